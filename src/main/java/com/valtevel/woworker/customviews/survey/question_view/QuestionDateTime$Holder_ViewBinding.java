/*
 * Fills six fields of a QuestionDateTime.Holder from a source view: the title, the group label,
 * the calendar, the time picker and the two captions for date and time. Each lookup throws through
 * ButterKnife's Utils when a required view is missing or of the wrong type. unbind nulls all six
 * and refuses a second call.
 */
package com.valtevel.woworker.customviews.survey.question_view;

import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.event_view.calendar.CalendarEvents;

public class QuestionDateTime$Holder_ViewBinding implements Unbinder {
  private QuestionDateTime.Holder target;

  public QuestionDateTime$Holder_ViewBinding(QuestionDateTime.Holder target, View source) {
    this.target = target;

    target.questionTitle = Utils.findRequiredViewAsType(source, R.id.questionTitle, "field 'questionTitle'", TextView.class);
    target.questionGroup = Utils.findRequiredViewAsType(source, R.id.question_group, "field 'questionGroup'", TextView.class);
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendar_view, "field 'calendarView'", CalendarEvents.class);
    target.timeView = Utils.findRequiredViewAsType(source, R.id.time_view, "field 'timeView'", TimePicker.class);
    target.titleDate = Utils.findRequiredViewAsType(source, R.id.title_date, "field 'titleDate'", TextView.class);
    target.titleTime = Utils.findRequiredViewAsType(source, R.id.title_time, "field 'titleTime'", TextView.class);
  }

  @Override
  public void unbind() {
    QuestionDateTime.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the guard throws IllegalStateException on any
    // later call.
    this.target = null;

    target.questionTitle = null;
    target.questionGroup = null;
    target.calendarView = null;
    target.timeView = null;
    target.titleDate = null;
    target.titleTime = null;
  }
}
