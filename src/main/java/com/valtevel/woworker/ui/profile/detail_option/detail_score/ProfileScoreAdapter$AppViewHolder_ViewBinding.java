/*
 * Binds an AppViewHolder's two TextViewCF fields to views found by id in the row and clears them
 * on unbind. findRequiredViewAsType fails if a view is missing or has another type. A second
 * unbind throws, because the first one nulls target.
 */
package com.valtevel.woworker.ui.profile.detail_option.detail_score;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.TextViewCF;

public class ProfileScoreAdapter$AppViewHolder_ViewBinding implements Unbinder {

  private ProfileScoreAdapter.AppViewHolder target;

  public ProfileScoreAdapter$AppViewHolder_ViewBinding(ProfileScoreAdapter.AppViewHolder target,
      View source) {
    this.target = target;

    target.numFollowsMe = Utils.findRequiredViewAsType(source, R.id.numFollowsMe, "field 'numFollowsMe'", TextViewCF.class);
    target.text = Utils.findRequiredViewAsType(source, butterknife.R.id.text, "field 'text'", TextViewCF.class);
  }

  @Override
  public void unbind() {
    ProfileScoreAdapter.AppViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.numFollowsMe = null;
    target.text = null;
  }
}
