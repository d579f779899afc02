/*
 * Builds the schedule block for one weekday. It shows a header with the day name and, when the day
 * has work time, its total duration. For config type 1 it adds a switch and an add-timeslot link,
 * and it adds one WHScheduleTimeslotView for each timeslot the WorkingHoursConfig holds for that
 * day. The constructor fills dayNames before setupView, because showTotalDuration indexes it.
 * setupView calls loadTimeslots last, since enableDay and disableDay overwrite the switch state
 * and link visibility that setupSwitch set. Switch, link and per-slot icon actions all go to the
 * shared TimeslotListener.
 */
package com.valtevel.woworker.customviews.working_hours.wh_settings;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.beans.Timeslot;
import com.valtevel.woworker.beans.WorkingHoursConfig;
import com.valtevel.woworker.customviews.SwitchCF;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.ui.working_hours.wh_settings.wh_schedule.TimeslotListener;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.WorkerUtils;

import java.util.ArrayList;

import app.strings.decoder.StringDecryptor;

public class WHScheduleWeekdayView extends LinearLayout {
    private Activity activity;
    private int day;
    private WorkingHoursConfig config;
    /**
     * Indexed with day - 1, so day must be 1 to 7; any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    private String[] dayNames;
    private TimeslotListener listener;
    @BindView(R.id.weekday_text)
    TextView weekdayText;
    @BindView(R.id.weekday_switch)
    SwitchCF weekdaySwitch;
    @BindView(R.id.container)
    LinearLayout container;
    @BindView(R.id.add_timeslot)
    TextViewCF addTimeslot;

    public WHScheduleWeekdayView(Activity activity, WorkingHoursConfig config, int day, TimeslotListener listener) {
        super(activity);
        this.activity = activity;
        this.config = config;
        this.day = day;
        this.listener = listener;

        dayNames = new String[]{
                LanguageManager.getString(StringDecryptor.decrypt(-6526429264985744982L)),
                LanguageManager.getString(StringDecryptor.decrypt(-6526429295050516054L)),
                LanguageManager.getString(StringDecryptor.decrypt(-6526429329410254422L)),
                LanguageManager.getString(StringDecryptor.decrypt(-6526429372359927382L)),
                LanguageManager.getString(StringDecryptor.decrypt(-6526429411014633046L)),
                LanguageManager.getString(StringDecryptor.decrypt(-6526429441079404118L)),
                LanguageManager.getString(StringDecryptor.decrypt(-6526429479734109782L))
        };

        setupView();
    }

    private void loadTimeslots() {
        // day is converted through WorkerUtils.nextDay and then toZeroBasedDay before the lookup,
        // the same conversion showTotalDuration uses, while each child row still receives the
        // unconverted day.
        ArrayList<Timeslot> timeslots = config.getTimeslotsByDay(WorkerUtils.toZeroBasedDay(WorkerUtils.nextDay(day)));

        // A day counts as enabled exactly when it has at least one timeslot, whatever the config
        // type.
        if (timeslots.size() > 0) {
            enableDay();  // When timeslots are loaded, day is enabled

            for (Timeslot t : timeslots) {
                // Each row gets the config type, so its options icon follows the same type rule as
                // this block's switch.
                WHScheduleTimeslotView view = new WHScheduleTimeslotView(activity, t, day, config.getType(), listener);
                container.addView(view);
            }
        } else {
            disableDay();
        }
    }

    private void setupView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(StringDecryptor.decrypt(-6526429509798880854L));
        View view = inflater.inflate(R.layout.working_hours_settings_schedule_weekday, this);
        ButterKnife.bind(view);

        showTotalDuration();
        setupSwitch();
        loadTimeslots();
    }

    private void showTotalDuration() {
        long duration = config.getTotalDayDuration(WorkerUtils.toZeroBasedDay(WorkerUtils.nextDay(day)));

        // A total of zero or less shows only the day name; otherwise the name, a separator,
        // WorkerUtils.formatDuration(duration) and a closing string are joined.
        if (duration > 0)
            weekdayText.setText(dayNames[day - 1] + StringDecryptor.decrypt(-6526429578518357590L)
                    + WorkerUtils.formatDuration(duration) + StringDecryptor.decrypt(-6526429591403259478L));
        else
            weekdayText.setText(dayNames[day - 1]);
    }

    private void setupSwitch() {
        if (config.getType() == 1) {
            weekdaySwitch.setVisibility(VISIBLE);

            weekdaySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Only the switch tint changes here before the listener is told; the label
                    // color and the slot rows stay as they are.
                    if (isChecked) {
                        WorkerUtils.tintSwitch(weekdaySwitch, WorkerUtils.primaryColor);
                    } else {
                        WorkerUtils.tintSwitch(weekdaySwitch, Color.GRAY);
                    }

                    listener.setWeekdayEnabled(day, isChecked);
                }
            });

            addTimeslot.setVisibility(VISIBLE);
            // The label is a fixed prefix followed by a localized text.
            String addTimeslotText = StringDecryptor.decrypt(-6526429599993194070L)
                    + LanguageManager.getString(StringDecryptor.decrypt(-6526429612878095958L));
            addTimeslot.setText(addTimeslotText);

            addTimeslot.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.addTimeslot(day);
                }
            });
        } else {
            // For any other type the day is view-only, with neither the switch nor the add link
            // shown.
            weekdaySwitch.setVisibility(GONE);

            addTimeslot.setVisibility(GONE);
        }
    }

    private void disableDay() {
        weekdayText.setTextColor(Color.GRAY);
        weekdaySwitch.setCheckedSilently(false, false);
        WorkerUtils.tintSwitch(weekdaySwitch, Color.GRAY);
        // This also hides the add link that setupSwitch showed, so under type 1 a day without
        // timeslots shows the switch off and no link.
        addTimeslot.setVisibility(GONE);
    }

    private void enableDay() {
        weekdayText.setTextColor(WorkerUtils.primaryColor);
        weekdaySwitch.setCheckedSilently(true, false);
        WorkerUtils.tintSwitch(weekdaySwitch, WorkerUtils.primaryColor);
        // Leaves visibility alone, so the link stays as setupSwitch chose for the config type.
        addTimeslot.setTextColor(WorkerUtils.primaryColor);
    }
}
