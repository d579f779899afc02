/*
 * Connects the five view fields of QuestionNumeric.Holder to views in an inflated layout, and
 * clears them again later. The fields are the title, the group label, the left and right end
 * labels, and the layout that hosts the indicator seek bar. Each view is looked up by resource ID
 * as a required view of a given type. unbind nulls every field and can run only once, because a
 * second call finds no target and throws IllegalStateException.
 */
package com.valtevel.woworker.customviews.survey.question_view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.TextViewCF;
import com.warkiz.widget.IndicatorStayLayout;

public class QuestionNumeric$Holder_ViewBinding implements Unbinder {
  private QuestionNumeric.Holder target;

  public QuestionNumeric$Holder_ViewBinding(QuestionNumeric.Holder target, View source) {
    this.target = target;

    target.questionTitle = Utils.findRequiredViewAsType(source, R.id.questionTitle, "field 'questionTitle'", TextView.class);
    target.questionGroup = Utils.findRequiredViewAsType(source, R.id.question_group, "field 'questionGroup'", TextView.class);
    target.type2Left = Utils.findRequiredViewAsType(source, R.id.type2Left, "field 'type2Left'", TextViewCF.class);
    target.type2Right = Utils.findRequiredViewAsType(source, R.id.type2Right, "field 'type2Right'", TextViewCF.class);
    target.seekBarIndicator = Utils.findRequiredViewAsType(source, R.id.seekBarIndicator, "field 'seekBarIndicator'", IndicatorStayLayout.class);
  }

  @Override
  public void unbind() {
    QuestionNumeric.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.questionTitle = null;
    target.questionGroup = null;
    target.type2Left = null;
    target.type2Right = null;
    target.seekBarIndicator = null;
  }
}
