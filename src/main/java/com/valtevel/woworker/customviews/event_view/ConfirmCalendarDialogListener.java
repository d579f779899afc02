/*
 * Dialog button listener that opens the calendar chooser for the event reached through the
 * permission listener, using the context kept there.
 */
package com.valtevel.woworker.customviews.event_view;

import android.content.DialogInterface;

class ConfirmCalendarDialogListener implements DialogInterface.OnClickListener {

    final CalendarPermissionListener permissionListener;

    ConfirmCalendarDialogListener(CalendarPermissionListener permissionListener) {
        this.permissionListener = permissionListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is not checked, so any button wired to this listener leads to
        // chooseCalendar.
        DateDetailEvent event = permissionListener.clickListener.event;
        event.chooseCalendar(permissionListener.context, event.eventTitle, event.eventDateStart, event.eventDateFinish);
    }

}
