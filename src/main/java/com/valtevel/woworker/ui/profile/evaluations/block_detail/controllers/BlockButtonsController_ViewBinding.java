/*
 * Fills and clears BlockButtonsController's two button fields for ButterKnife; the one-argument
 * constructor looks the views up inside the controller itself.
 */
package com.valtevel.woworker.ui.profile.evaluations.block_detail.controllers;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;

public class BlockButtonsController_ViewBinding implements Unbinder {

  private BlockButtonsController target;

  public BlockButtonsController_ViewBinding(BlockButtonsController target) {
    this(target, target);
  }

  public BlockButtonsController_ViewBinding(BlockButtonsController target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is missing or the
    // view has another type.
    target.sendChanges = Utils.findRequiredViewAsType(source, R.id.send_changes, "field 'sendChanges'", LinearLayout.class);
    target.sendAnswers = Utils.findRequiredViewAsType(source, R.id.send_answers, "field 'sendAnswers'", LinearLayout.class);
  }

  @Override public void unbind() {
    BlockButtonsController target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sendChanges = null;
    target.sendAnswers = null;
  }
}
