/*
 * Fills the six view fields of a BlockQuestionLike.Holder: the title, description and optional
 * label, the options icon, and the like and dislike icons. Each is found by id in source with a
 * required, typed lookup. unbind sets them all to null and detaches the holder, so a second unbind
 * throws an IllegalStateException.
 */
package com.valtevel.woworker.customviews.questions.question_types;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;

public class BlockQuestionLike$Holder_ViewBinding implements Unbinder {
  private BlockQuestionLike.Holder target;

  /**
   * There is no one-argument form, so both the holder and the inflated view it reads from must be
   * supplied; Holder's constructor does this with ButterKnife.bind(this, view).
   */
  public BlockQuestionLike$Holder_ViewBinding(BlockQuestionLike.Holder target, View source) {
    this.target = target;

    target.questionTitle = Utils.findRequiredViewAsType(source, R.id.question_title, "field 'questionTitle'", TextView.class);
    target.questionDescription = Utils.findRequiredViewAsType(source, R.id.question_description, "field 'questionDescription'", TextView.class);
    target.questionOptional = Utils.findRequiredViewAsType(source, R.id.question_optional, "field 'questionOptional'", TextView.class);
    target.questionOptions = Utils.findRequiredViewAsType(source, R.id.question_options, "field 'questionOptions'", ImageView.class);
    target.questionLike = Utils.findRequiredViewAsType(source, R.id.question_like, "field 'questionLike'", ImageView.class);
    target.questionDislike = Utils.findRequiredViewAsType(source, R.id.question_dislike, "field 'questionDislike'", ImageView.class);
  }

  @Override
  public void unbind() {
    BlockQuestionLike.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.questionTitle = null;
    target.questionDescription = null;
    target.questionOptional = null;
    target.questionOptions = null;
    target.questionLike = null;
    target.questionDislike = null;
  }
}
