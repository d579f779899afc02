/*
 * Wires the views of a QuestionFaces.Holder to the inflated layout and clears them again. The
 * constructor looks up the title, the group label and five face images by id in the source view.
 * Each lookup fails if that view is absent or has a different type. unbind then sets every field
 * back to null, and it may be called only once per binding.
 */
package com.valtevel.woworker.customviews.survey.question_view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;

public class QuestionFaces$Holder_ViewBinding implements Unbinder {
  private QuestionFaces.Holder target;

  public QuestionFaces$Holder_ViewBinding(QuestionFaces.Holder target, View source) {
    this.target = target;

    target.questionTitle = Utils.findRequiredViewAsType(source, R.id.questionTitle, "field 'questionTitle'", TextView.class);
    target.questionGroup = Utils.findRequiredViewAsType(source, R.id.question_group, "field 'questionGroup'", TextView.class);
    target.face1 = Utils.findRequiredViewAsType(source, R.id.option1, "field 'face1'", ImageView.class);
    target.face2 = Utils.findRequiredViewAsType(source, R.id.option2, "field 'face2'", ImageView.class);
    target.face3 = Utils.findRequiredViewAsType(source, R.id.option3, "field 'face3'", ImageView.class);
    target.face4 = Utils.findRequiredViewAsType(source, R.id.option4, "field 'face4'", ImageView.class);
    target.face5 = Utils.findRequiredViewAsType(source, R.id.option5, "field 'face5'", ImageView.class);
  }

  @Override
  public void unbind() {
    QuestionFaces.Holder target = this.target;
    // A second call finds target already null and throws, so each binding can be released at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.questionTitle = null;
    target.questionGroup = null;
    target.face1 = null;
    target.face2 = null;
    target.face3 = null;
    target.face4 = null;
    target.face5 = null;
  }
}
