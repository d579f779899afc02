/*
 * Shows a survey date question as a calendar and turns the chosen day into an answer and a
 * branching target. bind fills the title and group label, wires the calendar listener when
 * editable, sizes the calendar to the display and presets today for required questions. The chosen
 * day is kept as text in selectedDate. The listener, bind and setValueResponse write it, and
 * getAnswer and getDestination read it. bind must run first, because once a date is set both of
 * those methods dereference the question it stores.
 */
package com.valtevel.woworker.customviews.survey.question_view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.valtevel.woworker.utils.WorkerUtils;

import strings.decryption.support.StringDecryptor;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class QuestionDate extends LinearLayout implements QuestionView {

    private final QuestionCallback callback;
    private final Holder holder;
    private Question question;
    private String selectedDate;
    private ArrayList<Answer> answers;

    public QuestionDate(Context context, QuestionCallback callback) {
        super(context);

        this.callback = callback;

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(StringDecryptor.decrypt(-6526437210675242582L));
        View v = inflater.inflate(R.layout.question_date, this);
        holder = new Holder(v);
    }


    @Override
    public void bind(final Question question, SurveyGroup group, boolean editable) {
        this.question = question;
        holder.questionTitle.setText(question.getQuestion());
        holder.questionGroup.setText(group.getTitle());

        callback.showSurvey(false);


        // Color.parseColor throws IllegalArgumentException on text it cannot parse. A parsed
        // colour tints the label background, with white text on dark colours and black text
        // otherwise. Without a colour, the text takes the primary colour and the background is
        // left as it is.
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
            // Only an editable question gets a listener, so tapping a day on a read-only calendar
            // changes nothing.
            holder.calendarView.setClickCell(new OnDateSelectListener() {
                @Override
                public void onDateSelected(int year, int month, int day, CalendarSelection cellInfo) {
                    // The listener's month is shifted by one before padding, so month 0 and day 5
                    // give 01 and 05, joined to the year by decrypted separators.
                    selectedDate = year + StringDecryptor.decrypt(-6526438391791248982L) + WorkerUtils.padTwoDigits(month + 1) + StringDecryptor.decrypt(-6526438400381183574L) + WorkerUtils.padTwoDigits(day);
                    callback.onAnswerChanged(question, 0);

                    // The text is parsed back to mark the day on the calendar. A null result keeps
                    // the stored text but leaves the calendar where it was.
                    Date date = DateUtils.parseDate(selectedDate, StringDecryptor.decrypt(-6526438408971118166L));
                    if (date != null) {
                        holder.calendarView.setDate(date.getTime());
                        holder.calendarView.refreshGrid();
                    }
                }
            });
        }

        Display display = callback.getActivity().getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        // The calendar width is the display width less 24 dp. If dpToPx(24) gives 72, a 1080-pixel
        // display leaves 1008.
        int measureWidth = point.x - AppUtils.dpToPx(24);
        holder.calendarView.setColor(WorkerUtils.primaryColor);
        holder.calendarView.setWidth(measureWidth);
        holder.calendarView.refreshGrid();

        // Fecha por defecto
        if (question.getRequired() == 1) {
            selectedDate = DateUtils.formatDate(Calendar.getInstance().getTime(), StringDecryptor.decrypt(-6526437279394719318L));
            callback.onAnswerChanged(question, 0);
        }
    }

    @Override
    public ArrayList<Answer> getAnswer() {
        // A fresh list is built on each call: it is empty when no date is set, and otherwise holds
        // one answer with the question id and the date text.
        answers = new ArrayList<>();
        if (!TextUtils.isEmpty(selectedDate)) {
            Answer answer = new Answer();
            answer.setId(question.getId());
            answer.setFreeText(selectedDate);
            answers.add(answer);
        }
        return answers;
    }

    @Override
    public String getDestination() {
        // This decrypted default is returned when no date is set or no decision matches.
        String destination = StringDecryptor.decrypt(-6526437373883999830L);

        if(selectedDate != null) {
            // Decisions are checked in list order and the first match wins. Operator 0 needs the
            // same date, 1 a later one and 2 an earlier one than the decision's date, each
            // compared under a decrypted format. Other operators never match.
            for (Decision decision : question.getDecisions()) {
                if (decision.getOperator() == 0 && DateUtils.isSameDateWithFormat(selectedDate, decision.getValueDate(), StringDecryptor.decrypt(-6526437386768901718L))) {
                    destination = decision.getDestinationId();
                    break;
                } else if (decision.getOperator() == 1 &&  DateUtils.isAfterWithFormat(selectedDate, decision.getValueDate(), StringDecryptor.decrypt(-6526437434013541974L))) {
                    destination = decision.getDestinationId();
                    break;
                } else if (decision.getOperator() == 2 &&  DateUtils.isBeforeWithFormat(selectedDate, decision.getValueDate(), StringDecryptor.decrypt(-6526437481258182230L))) {
                    destination = decision.getDestinationId();
                    break;
                }
            }
        }

        return destination;
    }

    @Override
    public void setValueResponse(ArrayList<Answer> answers) {

        // Only the first answer is read, so an empty list throws IndexOutOfBoundsException. Empty
        // text leaves the calendar untouched.
        selectedDate = answers.get(0).getFreeText();

        if (!TextUtils.isEmpty(selectedDate)) {
            Date date = DateUtils.parseDate(selectedDate, StringDecryptor.decrypt(-6526437326639359574L));
            if (date != null) {
                holder.calendarView.setDate(date.getTime());
                holder.calendarView.refreshGrid();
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
         * Filled by ButterKnife.bind from the inflated question_date layout.
         */
        @BindView(R.id.questionTitle)
        TextView questionTitle;
        @BindView(R.id.question_group)
        TextView questionGroup;
        @BindView(R.id.calendar_view)
        CalendarEvents calendarView;

        public Holder(View view) {
            ButterKnife.bind(this, view);
        }
    }
    // </editor-fold>
}
