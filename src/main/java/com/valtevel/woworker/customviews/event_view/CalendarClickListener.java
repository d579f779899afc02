package com.valtevel.woworker.customviews.event_view;

import android.content.Context;
import android.view.View;

import com.gun0912.tedpermission.d_2;

import strings.security.decoder.StringDecryptor;

class CalendarClickListener implements View.OnClickListener {

    final DateDetailEvent event;

    CalendarClickListener(DateDetailEvent event) {
        this.event = event;
    }

    @Override
    public void onClick(View v) {
        final Context context = event.getContext();
        d_2 permRequest = new d_2(event.getContext());
        permRequest.c(new CalendarPermissionListener(this, context));
        permRequest.d(StringDecryptor.decrypt(-6526444263011542614L),
                StringDecryptor.decrypt(-6526444404745463382L));
        permRequest.a();
    }

}
