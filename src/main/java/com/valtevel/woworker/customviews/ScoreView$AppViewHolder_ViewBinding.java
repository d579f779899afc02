/*
 * Butter Knife binder. The constructor finds both views in source by id and assigns them to the
 * holder's fields, throwing if either view is missing or has the wrong type. unbind clears the
 * fields again.
 */
package com.valtevel.woworker.customviews;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;

public class ScoreView$AppViewHolder_ViewBinding implements Unbinder {
  private ScoreView$AppViewHolder target;

  public ScoreView$AppViewHolder_ViewBinding(ScoreView$AppViewHolder target, View source) {
    this.target = target;

    target.numFollowsMe = Utils.findRequiredViewAsType(source, R.id.numFollowsMe, "field 'numFollowsMe'", TextViewCF.class);
    target.text = Utils.findRequiredViewAsType(source, butterknife.R.id.text, "field 'text'", TextViewCF.class);
  }

  @Override
  public void unbind() {
    ScoreView$AppViewHolder target = this.target;
    // target is nulled on the first unbind, so a second call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.numFollowsMe = null;
    target.text = null;
  }
}
