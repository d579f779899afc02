/*
 * Binds the title, the group label and the answer field of a QuestionFreeAnswer.Holder by id,
 * failing if a view is missing or has the wrong type. unbind nulls all three fields and may run
 * only once.
 */
package com.valtevel.woworker.customviews.survey.question_view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;

public class QuestionFreeAnswer$Holder_ViewBinding implements Unbinder {
  private QuestionFreeAnswer.Holder target;

  public QuestionFreeAnswer$Holder_ViewBinding(QuestionFreeAnswer.Holder target, View source) {
    this.target = target;

    target.questionTitle = Utils.findRequiredViewAsType(source, R.id.questionTitle, "field 'questionTitle'", TextView.class);
    target.questionGroup = Utils.findRequiredViewAsType(source, R.id.question_group, "field 'questionGroup'", TextView.class);
    target.answer = Utils.findRequiredViewAsType(source, R.id.answer, "field 'answer'", EditText.class);
  }

  @Override
  public void unbind() {
    QuestionFreeAnswer.Holder target = this.target;
    // A repeated unbind throws here because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.questionTitle = null;
    target.questionGroup = null;
    target.answer = null;
  }
}
