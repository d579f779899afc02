/*
 * Shows a survey date-and-time question, where a calendar picks the day and a 24-hour TimePicker
 * picks the time. The two parts are kept as text in selectedDate and selectedTime, and each pick
 * rebuilds dateTime from them. getAnswer returns dateTime and getDestination branches on it. bind
 * sets up the labels, listeners and calendar size, and must run before the other methods use the
 * question. setValueResponse splits a stored answer back into the two parts and moves both widgets
 * to it.
 */
package com.valtevel.woworker.customviews.survey.question_view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.os.Build;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.beans.Answer;
import com.valtevel.woworker.beans.Decision;
import com.valtevel.woworker.beans.Question;
import com.valtevel.woworker.beans.SurveyGroup;
import com.valtevel.woworker.customviews.event_view.calendar.CalendarEvents;
import com.valtevel.woworker.customviews.event_view.calendar.CalendarSelection;
import com.valtevel.woworker.customviews.event_view.calendar.OnDateSelectListener;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.DateUtils;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.WorkerUtils;

import strings.decryption.support.StringDecryptor;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class QuestionDateTime extends LinearLayout implements QuestionView {

    private final QuestionCallback callback;
    private final Holder holder;
    private Question question;
    /**
     * Both parts start from decrypted values, so picking only the day or only the time still
     * combines with the other part's initial text.
     */
    private String selectedDate = StringDecryptor.decrypt(-6526437528502822486L);
    private String selectedTime = StringDecryptor.decrypt(-6526437532797789782L);
    /**
     * The combined text that is answered and compared. It stays null until a pick, a required
     * default or a restored answer sets it.
     */
    private String dateTime;
    private ArrayList<Answer> answers;

    public QuestionDateTime(Context context, QuestionCallback callback) {
        super(context);

        this.callback = callback;

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(StringDecryptor.decrypt(-6526437537092757078L));
        View v = inflater.inflate(R.layout.question_date_time, this);
        holder = new Holder(v);
    }

    @Override
    public void bind(final Question question, SurveyGroup group, boolean editable) {
        this.question = question;

        holder.questionTitle.setText(question.getQuestion());
        holder.questionGroup.setText(group.getTitle());

        callback.showSurvey(false);

        if (!TextUtils.isEmpty(group.getColor())) {
            int color = Color.parseColor(group.getColor());
            if (WorkerUtils.isDarkColor(color)) {
                holder.questionGroup.setTextColor(Color.WHITE);
            } else {
                holder.questionGroup.setTextColor(Color.BLACK);
            }
            holder.questionGroup.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        } else {
            holder.questionGroup.setTextColor(WorkerUtils.primaryColor);
        }

        // Calendario
        if (editable) {
            holder.calendarView.setClickCell(new OnDateSelectListener() {
                @Override
                public void onDateSelected(int year, int month, int day, CalendarSelection cellInfo) {
                    selectedDate = year + StringDecryptor.decrypt(-6526438031013996118L) + WorkerUtils.padTwoDigits(month + 1) + StringDecryptor.decrypt(-6526438039603930710L) + WorkerUtils.padTwoDigits(day);
                    // dateTime is rebuilt from the new day and the current time, and the callback
                    // hears of it only when both parts are non-empty.
                    dateTime = selectedDate + StringDecryptor.decrypt(-6526438048193865302L) + selectedTime;
                    if (!TextUtils.isEmpty(selectedDate) && !TextUtils.isEmpty(selectedTime))
                        callback.onAnswerChanged(question, 0);

                    // The combined text is parsed to move the calendar, and a null result leaves
                    // the calendar where it was.
                    Date date = DateUtils.parseDate(dateTime, StringDecryptor.decrypt(-6526438056783799894L));
                    if (date != null) {
                        holder.calendarView.setDate(date.getTime());
                        holder.calendarView.refreshGrid();
                    }
                }
            });
        } else {
            // A read-only question gives the calendar no listener and disables the time picker for
            // input.
            holder.timeView.setEnabled(false);
        }

        holder.titleDate.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526437605812233814L)));
        holder.titleTime.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526437657351841366L)));

        Display display = callback.getActivity().getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        int measureWidth = point.x - AppUtils.dpToPx(24);
        holder.calendarView.setColor(WorkerUtils.primaryColor);
        holder.calendarView.setWidth(measureWidth);
        holder.calendarView.refreshGrid();

        // The 24-hour view matches the hour of day that setValueResponse restores, and the time
        // listener is attached whether or not the question is editable.
        holder.timeView.setIs24HourView(true);
        holder.timeView.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                // Hour 9 and minute 5 give 09 and 05 joined by a decrypted separator, and dateTime
                // is then rebuilt with the current day part.
                selectedTime = WorkerUtils.padTwoDigits(hourOfDay) + StringDecryptor.decrypt(-6526436970157074006L) + WorkerUtils.padTwoDigits(minute);
                dateTime = selectedDate + StringDecryptor.decrypt(-6526436978747008598L) + selectedTime;
                if (!TextUtils.isEmpty(selectedDate) && !TextUtils.isEmpty(selectedTime))
                    callback.onAnswerChanged(question, 0);
            }
        });

        // Fecha por defecto
        if (question.getRequired() == 1) {
            // A required question starts with the current moment formatted straight into dateTime.
            // selectedDate and selectedTime keep their values, so a later day or time pick
            // rebuilds dateTime from those parts instead.
            dateTime = DateUtils.formatDate(Calendar.getInstance().getTime(), StringDecryptor.decrypt(-6526437708891448918L));
            callback.onAnswerChanged(question, 0);
        }
    }

    @Override
    public ArrayList<Answer> getAnswer() {
        answers = new ArrayList<>();
        // Returns an empty list when no combined value is set, and otherwise one answer with the
        // question id and the dateTime text.
        if (!TextUtils.isEmpty(dateTime)) {
            Answer answer = new Answer();
            answer.setId(question.getId());
            answer.setFreeText(dateTime);
            answers.add(answer);
        }
        return answers;
    }

    @Override
    public String getDestination() {
        // This decrypted default is returned when dateTime is null or no decision matches.
        String destination = StringDecryptor.decrypt(-6526437799085762134L);

        if(dateTime != null) {
            // Decisions are checked in list order and the first match wins. Operator 0 needs the
            // same minute, 1 a later moment and 2 an earlier one than the decision's date, each
            // compared under a decrypted format.
            for (Decision decision : question.getDecisions()) {
                if (decision.getOperator() == 0 && DateUtils.isSameMinuteWithFormat(dateTime, decision.getValueDate(), StringDecryptor.decrypt(-6526437811970664022L))) {
                    destination = decision.getDestinationId();
                    break;
                } else if (decision.getOperator() == 1 &&  DateUtils.isAfterWithFormat(dateTime, decision.getValueDate(), StringDecryptor.decrypt(-6526437884985108054L))) {
                    destination = decision.getDestinationId();
                    break;
                } else if (decision.getOperator() == 2 &&  DateUtils.isBeforeWithFormat(dateTime, decision.getValueDate(), StringDecryptor.decrypt(-6526437957999552086L))) {
                    destination = decision.getDestinationId();
                    break;
                }
            }
        }

        return destination;
    }

    @Override
    public void setValueResponse(ArrayList<Answer> answers) {

        // Only the first answer is read, so an empty list throws IndexOutOfBoundsException.
        dateTime = answers.get(0).getFreeText();

        if (!TextUtils.isEmpty(dateTime)) {
            // If parseCalendar returns null, dateTime is still replaced, but the two parts and
            // both widgets stay unchanged.
            Calendar calendar = DateUtils.parseCalendar(dateTime);
            if (calendar != null) {
                // The date part is the text before the first occurrence of one decrypted
                // delimiter. The time part starts one character past the first occurrence of
                // another, so the stored text must contain both.
                selectedDate = dateTime.substring(0, dateTime.indexOf(StringDecryptor.decrypt(-6526437781905892950L)));
                selectedTime = dateTime.substring(dateTime.indexOf(StringDecryptor.decrypt(-6526437790495827542L)) + 1);

                holder.calendarView.setDate(calendar.getTimeInMillis());
                holder.calendarView.refreshGrid();

                // setHour and setMinute exist from API 23, and older devices use setCurrentHour
                // and setCurrentMinute. Both take the same 0 to 23 hour of day.
                if (Build.VERSION.SDK_INT >= 23) {
                    holder.timeView.setHour(calendar.get(Calendar.HOUR_OF_DAY));
                    holder.timeView.setMinute(calendar.get(Calendar.MINUTE));
                } else {
                    holder.timeView.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
                    holder.timeView.setCurrentMinute(calendar.get(Calendar.MINUTE));
                }
            }
        }

    }

    @Override
    public View getView() {
        return this;
    }

    // <editor-fold defaultstate="collapsed" desc="Holder">
    public class Holder {
        /**
         * Filled by ButterKnife.bind from the inflated question_date_time layout.
         */
        @BindView(R.id.questionTitle)
        TextView questionTitle;
        @BindView(R.id.question_group)
        TextView questionGroup;
        @BindView(R.id.calendar_view)
        CalendarEvents calendarView;
        @BindView(R.id.time_view)
        TimePicker timeView;
        @BindView(R.id.title_date)
        TextView titleDate;
        @BindView(R.id.title_time)
        TextView titleTime;

        public Holder(View view) {
            ButterKnife.bind(this, view);
        }
    }
    // </editor-fold>
}
