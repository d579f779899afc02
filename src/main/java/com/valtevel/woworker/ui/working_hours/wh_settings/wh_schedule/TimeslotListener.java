/*
 * Calls that weekday views and the timeslot dialog use to hand user actions to the presenter. They
 * open the edit/delete popup, save slots along with the one they replace, switch a day on or off,
 * or add a slot.
 */
package com.valtevel.woworker.ui.working_hours.wh_settings.wh_schedule;

import android.app.AlertDialog;
import android.view.View;

import com.valtevel.woworker.beans.Timeslot;

import java.util.ArrayList;

public interface TimeslotListener {

    void showTimeslotOptions(View popupView, Timeslot timeslot, int position);

    void saveTimeslot(ArrayList<Timeslot> timeslots, Timeslot timeslot, AlertDialog dialog);

    void setWeekdayEnabled(int weekday, boolean enabled);

    void addTimeslot(int weekday);

}
