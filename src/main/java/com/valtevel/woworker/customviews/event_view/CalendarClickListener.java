/*
 * Click handler on a DateDetailEvent that requests two runtime permissions through TedPermission.
 * The result goes to a CalendarPermissionListener, which keeps this listener so it can reach the
 * event and its fields.
 */
package com.valtevel.woworker.customviews.event_view;

import android.content.Context;
import android.view.View;

import com.gun0912.tedpermission.TedPermission;

import strings.security.decoder.StringDecryptor;

class CalendarClickListener implements View.OnClickListener {

    final DateDetailEvent event;

    CalendarClickListener(DateDetailEvent event) {
        this.event = event;
    }

    @Override
    public void onClick(View v) {
        // The context captured here goes to the permission listener, which later uses it to show
        // dialogs and query calendars.
        final Context context = event.getContext();
        TedPermission permRequest = new TedPermission(event.getContext());
        permRequest.setPermissionListener(new CalendarPermissionListener(this, context));
        permRequest.setPermissions(StringDecryptor.decrypt(-6526444263011542614L),
                StringDecryptor.decrypt(-6526444404745463382L));
        // The outcome arrives only through the permission listener's callbacks.
        permRequest.check();
    }

}
