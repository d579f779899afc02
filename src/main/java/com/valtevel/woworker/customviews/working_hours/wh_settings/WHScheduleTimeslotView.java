/*
 * Builds one row of a weekly schedule that shows a timeslot's start and end hours as a single
 * label with its first letter capitalized. When the schedule type is 1, the row also shows an
 * options icon that reports clicks to a TimeslotListener. The constructor stores its inputs before
 * calling setupView, which inflates the layout into this view, binds the views and fills them in
 * one pass.
 */
package com.valtevel.woworker.customviews.working_hours.wh_settings;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.beans.Timeslot;
import com.valtevel.woworker.ui.working_hours.wh_settings.wh_schedule.TimeslotListener;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.WorkerUtils;

import app.strings.decoder.StringDecryptor;

public class WHScheduleTimeslotView extends LinearLayout {
    private Activity activity;
    private Timeslot slot;
    /**
     * day and type are only passed through: day goes back to the listener on click, and type
     * decides whether the options icon is shown.
     */
    private int day, type;
    private TimeslotListener listener;
    @BindView(R.id.timeslot)
    TextView timeslot;
    @BindView(R.id.options)
    ImageView options;

    public WHScheduleTimeslotView(Activity activity, Timeslot slot, int day, int type, TimeslotListener listener) {
        super(activity);
        this.activity = activity;
        this.slot = slot;
        this.day = day;
        this.type = type;
        this.listener = listener;
        setupView();
    }

    private void setupView() {
        // The service name comes from StringDecryptor, and both the cast and the inflate call rely
        // on it resolving to the layout inflater service.
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(StringDecryptor.decrypt(-6526429110366922326L));
        // Passing this as the root attaches the inflated views as children of this LinearLayout.
        View view = inflater.inflate(R.layout.working_hours_settings_schedule_timeslot, this);
        ButterKnife.bind(view);

        // Each hour is put into a localized template through WorkerUtils.replaceOrDefault, and the
        // two parts are joined by a separator string.
        String timeslotText = WorkerUtils.replaceOrDefault(LanguageManager.getString(StringDecryptor.decrypt(-6526429179086399062L)), slot.getHourIn())
                + StringDecryptor.decrypt(-6526429222036072022L)
                + WorkerUtils.replaceOrDefault(LanguageManager.getString(StringDecryptor.decrypt(-6526429230626006614L)), slot.getHourOut());
        // Upper-cases only the first character and assumes timeslotText is not empty, since
        // substring(0, 1) throws on an empty string.
        String timeslotTextFormatted = timeslotText.substring(0, 1).toUpperCase() + timeslotText.substring(1);

        this.timeslot.setText(timeslotTextFormatted);

        if (type == 1) {
            options.setVisibility(VISIBLE);

            // SRC_ATOP paints the text_normal color only over the icon's visible pixels, keeping
            // its shape.
            options.setColorFilter(activity.getResources().
                    getColor(R.color.text_normal), PorterDuff.Mode.SRC_ATOP);

            options.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hands the clicked icon view, the slot and the day to the listener; this row
                    // changes nothing itself.
                    listener.showTimeslotOptions(v, slot, day);
                }
            });
        } else {
            // GONE rather than INVISIBLE, so the missing icon takes no space.
            options.setVisibility(GONE);
        }
    }
}
