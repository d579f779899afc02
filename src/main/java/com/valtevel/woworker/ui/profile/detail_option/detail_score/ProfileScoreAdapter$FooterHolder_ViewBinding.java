/*
 * Binds the footer holder's text field to its TextViewCF by id and clears it on unbind. A second
 * unbind throws IllegalStateException, because the first one nulls target.
 */
package com.valtevel.woworker.ui.profile.detail_option.detail_score;

import android.view.View;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtevel.woworker.customviews.TextViewCF;

public class ProfileScoreAdapter$FooterHolder_ViewBinding implements Unbinder {

  private ProfileScoreAdapter.FooterHolder target;

  public ProfileScoreAdapter$FooterHolder_ViewBinding(ProfileScoreAdapter.FooterHolder target,
      View source) {
    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextViewCF.class);
  }

  @Override
  public void unbind() {
    ProfileScoreAdapter.FooterHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
  }
}
