/*
 * Connects the three view fields of QuestionMultiple.Holder to views in an inflated layout, and
 * clears them again later. The constructor looks up each view by resource ID as a required view of
 * a given type. unbind nulls the same fields and can run only once, because a second call finds no
 * target and throws IllegalStateException.
 */
package com.valtevel.woworker.customviews.survey.question_view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;

public class QuestionMultiple$Holder_ViewBinding implements Unbinder {
  private QuestionMultiple.Holder target;

  public QuestionMultiple$Holder_ViewBinding(QuestionMultiple.Holder target, View source) {
    this.target = target;

    target.questionTitle = Utils.findRequiredViewAsType(source, R.id.questionTitle, "field 'questionTitle'", TextView.class);
    target.questionGroup = Utils.findRequiredViewAsType(source, R.id.question_group, "field 'questionGroup'", TextView.class);
    target.multiOptions = Utils.findRequiredViewAsType(source, R.id.multiOptions, "field 'multiOptions'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    QuestionMultiple.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.questionTitle = null;
    target.questionGroup = null;
    target.multiOptions = null;
  }
}
