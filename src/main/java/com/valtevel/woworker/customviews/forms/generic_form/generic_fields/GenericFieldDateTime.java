/*
 * Form field view for picking a date and then a time slot. After setField, a tap calls
 * clearAnswer, which opens a date picker and keeps it in dateTimeDialog. onDateSelected stores the
 * date and gets that day's slots from the field's options through TicketScheduleHelper: with
 * exactly one slot it applies it at once, otherwise it opens a time picker. onTimeSelected
 * dismisses the date dialog, sets hour and minute on selectedDate and shows the result.
 * getFieldAnswer reports selectedDate in UTC, keyed by the field id.
 */
package com.valtevel.woworker.customviews.forms.generic_form.generic_fields;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.beans.GenericField;
import com.valtevel.woworker.beans.GenericFieldAnswer;
import com.valtevel.woworker.customviews.datetime.DatePickerDialogBuilder;
import com.valtevel.woworker.customviews.datetime.DateTimePickerListener;
import com.valtevel.woworker.customviews.datetime.TimePickerDialogBuilder;
import com.valtevel.woworker.customviews.forms.generic_form.GenericFieldView;
import com.valtevel.woworker.customviews.forms.generic_form.GenericSectionListener;
import com.valtevel.woworker.customviews.forms.generic_form.GenericSectionView;
import com.valtevel.woworker.ui.reports.add_ticket.TicketScheduleHelper;
import com.valtevel.woworker.utils.DateUtils;
import com.valtevel.woworker.utils.LanguageManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import strings.obfuscation.decoder.StringDecryptor;

public class GenericFieldDateTime extends LinearLayout implements GenericFieldView, DateTimePickerListener {

    private final Holder holder;
    private final GenericSectionListener host;
    private final GenericSectionView section;
    private GenericField genericField;
    /**
     * Set by clearAnswer and dismissed in onTimeSelected, so a time can be applied only after
     * clearAnswer has opened a date dialog.
     */
    private DatePickerDialogBuilder dateTimeDialog;
    /**
     * Holds the chosen day with its original time of day until onTimeSelected overwrites hour and
     * minute.
     */
    private Date selectedDate;

    public GenericFieldDateTime(Context context, GenericSectionListener host, GenericSectionView section) {
        super(context);
        this.host = host;
        this.section = section;
        LayoutInflater inflater =
                (LayoutInflater) getContext().getSystemService(StringDecryptor.decrypt(-6526405359197775446L));
        // Reuses the date layout, so Holder binds the same calendar, date and icon_delete views as
        // GenericFieldDate.
        View view = inflater.inflate(R.layout.generic_field_date, this);
        holder = new Holder(view);
    }

    @Override
    public boolean isValid() {
        // Uses the same test as hasAnswer: the field counts as valid exactly when getFieldAnswer
        // yields a value that is neither null nor zero length; setField must have run first.
        return !(TextUtils.isEmpty(getFieldAnswer().getValue()));
    }

    @Override
    public boolean hasAnswer() {
        return !TextUtils.isEmpty(getFieldAnswer().getValue());
    }

    @Override
    public void onTimeSelected(String time) {
        // This is the only place the date dialog is dismissed in this class; in the multi-slot
        // path it is not dismissed until a time is chosen.
        dateTimeDialog.dismissDialog();

        // The slot string must split into at least two numeric parts, hour of day and then minute;
        // otherwise parseInt or the array index throws.
        String[] timeParts = time.split(StringDecryptor.decrypt(-6526405595420976726L));
        int hour = Integer.parseInt(timeParts[0]);
        int minute = Integer.parseInt(timeParts[1]);

        // selectedDate must already hold the day, or setTime fails. Example: a day at 00:00:15
        // with parts 14 and 5 becomes 14:05:15 on that day, since only HOUR_OF_DAY and MINUTE are
        // set and seconds and milliseconds carry over.
        Calendar c = Calendar.getInstance();
        c.setTime(selectedDate);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        selectedDate = c.getTime();

        holder.date.setText(DateUtils.formatDate(selectedDate, StringDecryptor.decrypt(-6526405604010911318L)));
    }

    @Override
    public void setRemovable(boolean isRemovable) {
        if (isRemovable) {
            holder.iconDelete.setVisibility(VISIBLE);
        } else {
            holder.iconDelete.setVisibility(GONE);
        }
    }

    @Override
    public void onDateSelected(Date date) {
        this.selectedDate = date;

        // filterFieldsByDate narrows the option-based schedule to this date, and getTimeSlots
        // turns that into the time strings offered to the user.
        TicketScheduleHelper ticketScheduleHelper = new TicketScheduleHelper(genericField.getOptions());
        ArrayList<String> times = ticketScheduleHelper.getTimeSlots(ticketScheduleHelper.filterFieldsByDate(date),
                date);

        // A single available time is applied directly; otherwise the user picks one
        if (times.size() == 1) {
            onTimeSelected(times.get(0));
        } else {
            // Zero slots also end up here, so the time picker then opens with an empty list.
            TimePickerDialogBuilder timePickerDialogBuilder =
                    new TimePickerDialogBuilder((BaseActivity) getContext(),
                            LanguageManager.getString(StringDecryptor.decrypt(-6526405543881369174L)), this);

            timePickerDialogBuilder.setTimes(times);
            timePickerDialogBuilder.show();
        }
    }

    @Override
    public void setField(GenericField field) {
        this.genericField = field;
        holder.calendar.setColorFilter(this.host.getViewColor(), PorterDuff.Mode.SRC_ATOP);
        holder.date.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526405427917252182L)) + StringDecryptor.decrypt(-6526405457982023254L) + field.getName().toLowerCase());
        holder.date.setTextColor(this.host.getViewColor());
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                clearAnswer();
            }
        });
        holder.iconDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                host.onRemoveField(section, GenericFieldDateTime.this);
            }
        });
    }

    @Override
    public void clearAnswer() {
        host.setSelectedField(this);
        // Unlike GenericFieldDate, no earlier choice is passed to the picker via setSelectedDate.
        dateTimeDialog = new DatePickerDialogBuilder((BaseActivity) getContext(),
                genericField.getName(),
                this, false, host.getViewColor());
        dateTimeDialog.setEvents(new TicketScheduleHelper(genericField.getOptions()));
        dateTimeDialog.show();
    }

    @Override
    public ArrayList<GenericFieldAnswer> getFieldAnswers() {
        return null;
    }

    @Override
    public GenericField getField() {
        return genericField;
    }

    @Override
    public GenericFieldAnswer getFieldAnswer() {
        // With no date, the value is a fixed fallback string rather than a formatted one.
        String utcDate =
                selectedDate != null ? DateUtils.formatUtc(selectedDate) : StringDecryptor.decrypt(-6526405466571957846L);

        GenericFieldAnswer answer = new GenericFieldAnswer();
        answer.setFieldId(genericField.getId());
        answer.setValue(utcDate);

        return answer;
    }

    @Override
    public String getError() {
        return null;
    }

    @Override
    public void setAnswer(GenericFieldAnswer answer) {
        // Sets the fields directly instead of calling onDateSelected, which would look up time
        // slots and could open a time picker while an answer is being restored.
        this.selectedDate = DateUtils.parseDate(answer.getValue());
        holder.date.setText(DateUtils.formatDate(selectedDate, StringDecryptor.decrypt(-6526405470866925142L)));
    }

    @Override
    public View getView() {
        return this;
    }

    public class Holder {
        @BindView(R.id.icon_delete)
        ImageView iconDelete;
        @BindView(R.id.calendar)
        ImageView calendar;
        @BindView(R.id.date)
        TextView date;

        public Holder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
