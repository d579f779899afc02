/*
 * Assigns the single container view of PollQuestionsView's holder from a source view and clears it
 * on unbind. A second unbind throws IllegalStateException.
 */
package com.valtevel.woworker.customviews.poll;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;

public class PollQuestionsView$AppViewHolder_ViewBinding implements Unbinder {
  private PollQuestionsView.AppViewHolder target;

  public PollQuestionsView$AppViewHolder_ViewBinding(PollQuestionsView.AppViewHolder target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PollQuestionsView.AppViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
  }
}
