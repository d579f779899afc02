/*
 * Handles the permission result for a DateDetailEvent. When permission is granted, it reads a
 * value stored under the row's position key and either shows a two-button dialog first or opens
 * the calendar chooser at once. Both paths end in chooseCalendar with the title and dates stored
 * by setDates.
 */
package com.valtevel.woworker.customviews.event_view;

import android.content.Context;

import com.gun0912.tedpermission.PermissionListener;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.cache.TextBuilder;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.LanguageManager;

import strings.security.decoder.StringDecryptor;

import java.util.ArrayList;

class CalendarPermissionListener implements PermissionListener {

    final CalendarClickListener clickListener;
    final Context context;

    CalendarPermissionListener(CalendarClickListener clickListener, Context context) {
        this.clickListener = clickListener;
        this.context = context;
    }

    @Override
    public void onPermissionGranted() {
        // The key is built from the event's position, the same key insertEvent writes after an
        // insert, so each row keeps its own stored value.
        String prefValue = clickListener.event.preferences.queryValue(TextBuilder.prefixValue(String.valueOf(clickListener.event.position)));
        // On a match, a two-button dialog is shown whose listener calls chooseCalendar. Otherwise
        // the chooser opens directly.
        if (StringDecryptor.decrypt(-6526444619493828182L).equals(prefValue)) {
            // The context must be a BaseActivity or this cast throws.
            DialogHelper.showTwoButtonDialog((BaseActivity) context,
                    LanguageManager.getString(StringDecryptor.decrypt(-6526444640968664662L)),
                    LanguageManager.getString(StringDecryptor.decrypt(-6526444675328403030L)),
                    LanguageManager.getString(StringDecryptor.decrypt(-6526444744047879766L)),
                    LanguageManager.getString(StringDecryptor.decrypt(-6526444761227748950L)),
                    new ConfirmCalendarDialogListener(this));
        } else {
            DateDetailEvent event = clickListener.event;
            // Title and dates come from fields set by setDates; if setDates was never called, they
            // are null.
            event.chooseCalendar(context, event.eventTitle, event.eventDateStart, event.eventDateFinish);
        }
    }

    @Override
    public void onPermissionDenied(ArrayList<String> deniedPermissions) {
    }

}
