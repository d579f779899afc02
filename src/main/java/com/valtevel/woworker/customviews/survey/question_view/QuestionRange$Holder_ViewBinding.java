/*
 * Connects the five view fields of QuestionRange.Holder to views in an inflated layout, and clears
 * them again later. The fields are the title, the group label, the left and right end labels, and
 * a standard SeekBar. Each view is looked up by resource ID as a required view of a given type.
 * unbind nulls every field and can run only once, because a second call finds no target and throws
 * IllegalStateException.
 */
package com.valtevel.woworker.customviews.survey.question_view;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.TextViewCF;

public class QuestionRange$Holder_ViewBinding implements Unbinder {
  private QuestionRange.Holder target;

  public QuestionRange$Holder_ViewBinding(QuestionRange.Holder target, View source) {
    this.target = target;

    target.questionTitle = Utils.findRequiredViewAsType(source, R.id.questionTitle, "field 'questionTitle'", TextView.class);
    target.questionGroup = Utils.findRequiredViewAsType(source, R.id.question_group, "field 'questionGroup'", TextView.class);
    target.type2Left = Utils.findRequiredViewAsType(source, R.id.type2Left, "field 'type2Left'", TextViewCF.class);
    target.type2Right = Utils.findRequiredViewAsType(source, R.id.type2Right, "field 'type2Right'", TextViewCF.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
  }

  @Override
  public void unbind() {
    QuestionRange.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.questionTitle = null;
    target.questionGroup = null;
    target.type2Left = null;
    target.type2Right = null;
    target.seekBar = null;
  }
}
