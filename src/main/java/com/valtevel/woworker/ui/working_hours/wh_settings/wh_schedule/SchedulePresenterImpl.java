/*
 * Drives the weekly schedule screen. It holds the current working-hours config, draws one weekday
 * view per day from it, and turns actions from those views and their dialogs into model requests.
 * Each config the model returns replaces the field and is written to the local cache. It then
 * updates the reset item's visibility and the toolbar title with the week's total duration, and
 * the days are redrawn. The first config comes from the cache in the constructor, before any
 * request is made.
 */
package com.valtevel.woworker.ui.working_hours.wh_settings.wh_schedule;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.beans.PopupOption;
import com.valtevel.woworker.beans.Timeslot;
import com.valtevel.woworker.beans.WorkingHoursConfig;
import com.valtevel.woworker.customviews.working_hours.wh_settings.WHScheduleWeekdayView;
import com.valtevel.woworker.ui.working_hours.wh_settings.wh_schedule.dialog.TimeslotDialog;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import obfuscated.strings.decoder.StringDecryptor;

import java.util.ArrayList;

class SchedulePresenterImpl implements SchedulePresenter, TimeslotListener {

    private final ScheduleView view;
    private final ScheduleModel model;

    /**
     * Replaced on every successful reply. canEdit, saveTimeslot and the weekday views all read it.
     */
    private WorkingHoursConfig config;

    public SchedulePresenterImpl(ScheduleView view, Intent intent) {
        this.view = view;

        this.model = new ScheduleModelImpl(this.view.getContext());
        this.model.setPresenter(this);
        // The constructor needs a config cached for this user, because the title below reads its
        // total week duration at once.
        this.config = this.model.loadConfig();

        view.setToolbarTitle(LanguageManager.getString(StringDecryptor.decode(-6526512364012987990L)) + StringDecryptor.decode(-6526512428437497430L) + WorkerUtils.formatDuration(config.getTotalWeekDuration()) + StringDecryptor.decode(-6526512441322399318L));

        refreshWeekdays();
    }

    private void refreshWeekdays() {
        // Clearing first keeps repeated refreshes from stacking a second set of days.
        this.view.getContainer().removeAllViews();
        // Days are numbered 1 to 7 here. Each view gets this presenter as its TimeslotListener, so
        // its taps come back to the methods below.
        for (int i = 1; i <= 7; i++) {
            WHScheduleWeekdayView v = new WHScheduleWeekdayView(this.view.getActivity(), config, i, this);
            this.view.getContainer().addView(v);
        }
    }

    private void confirmDeleteDay(final int id) {
        DialogHelper.showTwoButtonDialog(
                (BaseActivity) view.getActivity(),
                LanguageManager.getString(StringDecryptor.decode(-6526512677545600598L)),
                LanguageManager.getString(StringDecryptor.decode(-6526512707610371670L)),
                LanguageManager.getString(StringDecryptor.decode(-6526512776329848406L)),
                LanguageManager.getString(StringDecryptor.decode(-6526512806394619478L)),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The deleteDay reply comes back through ConfigFetcher into
                        // onConfigLoaded.
                        model.deleteDay(model.getUserData().getSessionId(), id);
                    }
                });
    }

    private void editTimeslot(Timeslot timeslot, int position) {
        final TimeslotDialog dialog = new TimeslotDialog(this.view.getActivity(), position, timeslot, this);
        dialog.show();
    }


    @Override
    public void onResetClicked() {
        this.model.resetSchedule(this.model.getUserData().getSessionId());
    }

    @Override
    public void showTimeslotOptions(View popupView, final Timeslot timeslot, final int position) {
        // Option type 1 means edit and 2 means delete, and the click handler below switches on
        // these same numbers.
        final ArrayList<Object> options = new ArrayList<>();

        // Add edit option
        options.add(new PopupOption(1, LanguageManager.getString(StringDecryptor.decode(-6526512621711025750L)), R.drawable.edit_icon, WorkerUtils.primaryColor));

        // Add delete option
        options.add(new PopupOption(2, LanguageManager.getString(StringDecryptor.decode(-6526512643185862230L)), R.drawable.wow_icon_delete, R.color.survey_finished));

        // Show options
        DialogHelper.showPopupList((BaseActivity) this.view.getActivity(), popupView, options, StringDecryptor.decode(-6526512673250633302L), 150, false, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int itemPosition, long id) {
                Object option = options.get(itemPosition);

                if (option instanceof PopupOption) {
                    int optionType = ((PopupOption) option).getType();

                    switch (optionType) {
                        case 1:
                            SchedulePresenterImpl.this.editTimeslot(timeslot, position);
                            break;
                        case 2:
                            // Deleting goes through a confirmation dialog and sends the timeslot's
                            // id, not its list position.
                            confirmDeleteDay(timeslot.getId());
                            break;
                    }
                }

            }
        });
    }

    @Override
    public void saveTimeslot(ArrayList<Timeslot> editedTimeSlot, Timeslot previousTimeSlot, AlertDialog dialog) {
        // The server receives the full slot list for each weekday touched: each edited slot,
        // followed by all slots the current config already has on that weekday.
        ArrayList<Timeslot> combinedTimeslots = new ArrayList<>();
        for (Timeslot editedTimeslot : editedTimeSlot) {
            combinedTimeslots.add(editedTimeslot);

            ArrayList<Timeslot> repeatedDays = new ArrayList<>();
            repeatedDays = config.getTimeslotsByDay(editedTimeslot.getWeekday());
            if (repeatedDays.size() > 0) {
                combinedTimeslots.addAll(repeatedDays);
            }


        }

        // Removal walks a copy, because removing from the list being iterated would throw
        // ConcurrentModificationException. Each entry whose id equals previousTimeSlot's id is
        // removed. For example, take edited slot A on weekday 2 where the config holds B (id 5)
        // and C (id 6), with B as the previous slot: the list is [A, B, C] and becomes [A, C],
        // provided A's id is not 5. For a new slot previousTimeSlot is null and nothing is
        // removed.
        ArrayList<Timeslot> deletedTimeslots = new ArrayList<>();
        deletedTimeslots.addAll(combinedTimeslots);
        if (previousTimeSlot != null) {
            for (Timeslot deletedTimeslot : deletedTimeslots) {
                if (deletedTimeslot.getId() == previousTimeSlot.getId()) {
                    combinedTimeslots.remove(deletedTimeslot);
                }
            }
        }

        // The dialog is passed along so the model can dismiss it once a config comes back.
        this.model.saveTimeslots(this.model.getUserData().getSessionId(), combinedTimeslots, dialog);
    }

    @Override
    public void onConfigLoaded(WorkingHoursConfig config) {
        this.config = config;

        // Caching here means loadConfig returns the latest server reply the next time the screen
        // opens.
        this.model.saveConfigLocally(config);

        this.view.setMenuTypeVisible(this.canEdit());

        this.view.setToolbarTitle(LanguageManager.getString(StringDecryptor.decode(-6526512535811679830L)) + StringDecryptor.decode(-6526512600236189270L) + WorkerUtils.formatDuration(config.getTotalWeekDuration()) + StringDecryptor.decode(-6526512613121091158L));

        refreshWeekdays();
    }

    @Override
    public void setWeekdayEnabled(int weekday, boolean enabled) {
        this.model.toggleWeekday(this.model.getUserData().getSessionId(), weekday, enabled);
    }

    @Override
    public void errorService(HappyException e) {
        this.view.errorService(e);
    }

    @Override
    public boolean canEdit() {
        // Both values must equal 1; any other combination hides the reset item.
        return (this.config.getTimeslotModified() == 1 && this.config.getType() == 1);
    }

    @Override
    public void finishLoading() {
        this.view.finishLoading();
    }

    @Override
    public void addTimeslot(int weekday) {
        // A null timeslot marks a new slot, and the weekday takes the argument slot that
        // editTimeslot fills with the list position.
        final TimeslotDialog dialog = new TimeslotDialog(this.view.getActivity(), weekday, null, this);
        dialog.show();
    }

    @Override
    public void onWeekdayUpdated(WorkingHoursConfig config, int weekday, boolean enabled) {
        this.config = config;

        this.model.saveConfigLocally(config);

        this.view.setMenuTypeVisible(this.canEdit());

        this.view.setToolbarTitle(LanguageManager.getString(StringDecryptor.decode(-6526512449912333910L)) + StringDecryptor.decode(-6526512514336843350L) + WorkerUtils.formatDuration(config.getTotalWeekDuration()) + StringDecryptor.decode(-6526512527221745238L));

        // Enabling a day that has no timeslots in the new config opens the add dialog at once. The
        // day is converted with nextDay and toZeroBasedDay, the same way toggleWeekday converts it
        // for the server.
        if (enabled && this.config.getTimeslotsByDay(WorkerUtils.toZeroBasedDay(WorkerUtils.nextDay(weekday))).size() == 0) {
            addTimeslot(weekday);
        }
        refreshWeekdays();
    }

    @Override
    public void startLoading(String msg, boolean blockView) {
        this.view.showLoading(msg);
    }
}
