/*
 * Form field view for picking a single date. setField must run first: it stores the GenericField,
 * shows a prompt label and makes a tap on the whole view call clearAnswer, which opens a date
 * picker fed with events from the field's options. The picker reports back through onDateSelected,
 * which stores selectedDate and shows it formatted. getFieldAnswer turns selectedDate into a UTC
 * string keyed by the field id, and isValid and hasAnswer both judge that string. The host is told
 * which field is selected before each picker opens, and it handles removal through the delete
 * icon.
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
import com.valtevel.woworker.customviews.forms.generic_form.GenericFieldView;
import com.valtevel.woworker.customviews.forms.generic_form.GenericSectionListener;
import com.valtevel.woworker.customviews.forms.generic_form.GenericSectionView;
import com.valtevel.woworker.ui.reports.add_ticket.TicketScheduleHelper;
import com.valtevel.woworker.utils.DateUtils;
import com.valtevel.woworker.utils.LanguageManager;

import java.util.ArrayList;
import java.util.Date;

import strings.obfuscation.decoder.StringDecryptor;

public class GenericFieldDate extends LinearLayout implements GenericFieldView, DateTimePickerListener {

    private final Holder holder;
    private final GenericSectionListener host;
    private final GenericSectionView section;
    private GenericField genericField;
    /**
     * Null until a date is picked or setAnswer runs; it drives both the picker's preselection and
     * the answer value.
     */
    private Date selectedDate;

    public GenericFieldDate(Context context, GenericSectionListener host, GenericSectionView section) {
        super(context);
        this.host = host;
        this.section = section;
        // Inflates generic_field_date into this layout itself, so the Holder binds views that are
        // children of this view.
        LayoutInflater inflater =
                (LayoutInflater) getContext().getSystemService(StringDecryptor.decrypt(-6526405917543523926L));
        View view = inflater.inflate(R.layout.generic_field_date, this);
        holder = new Holder(view);
    }

    @Override
    public boolean isValid() {
        // Uses the same test as hasAnswer: TextUtils.isEmpty is true for null or zero length, so
        // the result depends only on the value getFieldAnswer builds. This needs setField to have
        // run, because getFieldAnswer reads genericField.
        return !(TextUtils.isEmpty(getFieldAnswer().getValue()));
    }

    @Override
    public boolean hasAnswer() {
        return !TextUtils.isEmpty(getFieldAnswer().getValue());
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
        // setAnswer also goes through here, so a restored answer and a picked date are stored and
        // shown the same way.
        holder.date.setText(DateUtils.formatDate(date, StringDecryptor.decrypt(-6526406029212673622L)));
    }

    @Override
    public void onTimeSelected(String time) {
    }

    @Override
    public void setField(GenericField field) {
        this.genericField = field;
        holder.calendar.setColorFilter(this.host.getViewColor(), PorterDuff.Mode.SRC_ATOP);
        // Until a date is chosen, the label is a localized string, a joining string and the field
        // name in lower case; field.getName() must be non-null.
        holder.date.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526405986263000662L)) + StringDecryptor.decrypt(-6526406016327771734L) + field.getName().toLowerCase());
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
                host.onRemoveField(section, GenericFieldDate.this);
            }
        });
    }

    /**
     * Despite its name, this opens the date picker and clears nothing; selectedDate keeps its
     * value until a new date arrives through onDateSelected.
     */
    @Override
    public void clearAnswer() {
        host.setSelectedField(this);

        DatePickerDialogBuilder datePickerDialogBuilder =
                new DatePickerDialogBuilder((BaseActivity) getContext(), genericField.getName(), this, true,
                        host.getViewColor());

        // Event data for the picker is built from the field's options, the same source
        // GenericFieldDateTime uses.
        TicketScheduleHelper ticketScheduleHelper = new TicketScheduleHelper(genericField.getOptions());

        datePickerDialogBuilder.setEvents(ticketScheduleHelper);

        // Preselects the previous choice when there is one; on the first open nothing is passed to
        // setSelectedDate.
        if (selectedDate != null) {
            datePickerDialogBuilder.setSelectedDate(selectedDate);
        }

        datePickerDialogBuilder.show();
    }

    @Override
    public ArrayList<GenericFieldAnswer> getFieldAnswers() {
        // Returns null; this field reports its single value through getFieldAnswer.
        return null;
    }

    @Override
    public GenericField getField() {
        return genericField;
    }

    @Override
    public GenericFieldAnswer getFieldAnswer() {
        // With no date, the value is a fixed fallback string. The UTC format here is separate from
        // the display format used in onDateSelected.
        String utcDate =
                selectedDate != null ? DateUtils.formatUtc(selectedDate) : StringDecryptor.decrypt(-6526406024917706326L);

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
        // The stored value is parsed back with DateUtils.parseDate and routed through
        // onDateSelected, which sets selectedDate and the label together.
        Date date = DateUtils.parseDate(answer.getValue());
        onDateSelected(date);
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
