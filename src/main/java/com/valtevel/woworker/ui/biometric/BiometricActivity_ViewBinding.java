/*
 * Looks up BiometricActivity's three labels by id in a view tree and assigns them to its fields,
 * and unbind clears them again. The one-argument constructor uses the window's decor view as that
 * tree.
 */
package com.valtevel.woworker.ui.biometric;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.TextViewCF;

public class BiometricActivity_ViewBinding implements Unbinder {
  private BiometricActivity target;

  public BiometricActivity_ViewBinding(BiometricActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BiometricActivity_ViewBinding(BiometricActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted name
    // identifies the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextViewCF.class);
    target.tvRetry = Utils.findRequiredViewAsType(source, R.id.tvRetry, "field 'tvRetry'", TextViewCF.class);
    target.tvLogOut = Utils.findRequiredViewAsType(source, R.id.tvLogOut, "field 'tvLogOut'", TextViewCF.class);
  }

  @Override
  public void unbind() {
    BiometricActivity target = this.target;
    // unbind may run once; nulling target makes a second call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvRetry = null;
    target.tvLogOut = null;
  }
}
