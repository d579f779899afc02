/*
 * Fills the title, group label and calendar fields of a QuestionDate.Holder from a source view and
 * clears them on unbind. Each lookup goes through ButterKnife's Utils, which throws when a
 * required view is missing or not of the expected type. Calling unbind a second time throws
 * IllegalStateException.
 */
package com.valtevel.woworker.customviews.survey.question_view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.event_view.calendar.CalendarEvents;

public class QuestionDate$Holder_ViewBinding implements Unbinder {
  private QuestionDate.Holder target;

  public QuestionDate$Holder_ViewBinding(QuestionDate.Holder target, View source) {
    this.target = target;

    target.questionTitle = Utils.findRequiredViewAsType(source, R.id.questionTitle, "field 'questionTitle'", TextView.class);
    target.questionGroup = Utils.findRequiredViewAsType(source, R.id.question_group, "field 'questionGroup'", TextView.class);
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendar_view, "field 'calendarView'", CalendarEvents.class);
  }

  @Override
  public void unbind() {
    QuestionDate.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.questionTitle = null;
    target.questionGroup = null;
    target.calendarView = null;
  }
}
