/*
 * Declares the data operations the schedule presenter calls. Server requests replace the
 * working-hours config: delete a day, reset, save timeslots and toggle a weekday. A local cache
 * read and write keep that config, and getUserData gives the current user session. Results go to
 * the presenter registered with setPresenter.
 */
package com.valtevel.woworker.ui.working_hours.wh_settings.wh_schedule;

import android.app.AlertDialog;

import com.valtevel.woworker.beans.Timeslot;
import com.valtevel.woworker.beans.WorkingHoursConfig;
import com.valtevel.woworker.model.UserSession;

import java.util.ArrayList;

interface ScheduleModel {

    void setPresenter(SchedulePresenter presenter);

    void deleteDay(String sessionId, int id);

    WorkingHoursConfig loadConfig();

    void resetSchedule(String sessionId);

    void saveConfigLocally(WorkingHoursConfig config);

    void saveTimeslots(String sessionId, ArrayList<Timeslot> timeslots, AlertDialog dialog);

    void toggleWeekday(String sessionId, int weekday, boolean enabled);

    UserSession getUserData();

}
