/*
 * Binds the footer holder's single text view from the row's view tree when constructed, and clears
 * that reference on unbind. unbind works once: a second call finds the target already null and
 * throws IllegalStateException.
 */
package com.valtevel.woworker.ui.profile;

import android.view.View;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtevel.woworker.customviews.TextViewCF;

public class ProfileAdapterRecycler$FooterHolder_ViewBinding implements Unbinder {
  private ProfileAdapterRecycler.FooterHolder target;

  public ProfileAdapterRecycler$FooterHolder_ViewBinding(ProfileAdapterRecycler.FooterHolder target,
      View source) {
    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextViewCF.class);
  }

  @Override
  public void unbind() {
    ProfileAdapterRecycler.FooterHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
  }
}
