/*
 * Binds ChangePasswordActivity's logo, two password fields and button from a view tree and clears
 * them again. The one-argument constructor takes the window's decor view as the tree. Each lookup
 * with Utils.findRequiredViewAsType fails if the id is missing or the view has another type.
 * unbind works only once: it nulls target first, so a second call throws IllegalStateException.
 */
package com.valtevel.woworker.ui.login.forgot_password.change_password;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.ButtonViewCF;
import com.valtevel.woworker.customviews.login.PasswordView;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target, View source) {
    this.target = target;

    target.etPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'etPassword'", PasswordView.class);
    target.etRePassword = Utils.findRequiredViewAsType(source, R.id.rePassword, "field 'etRePassword'", PasswordView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'ivLogo'", ImageView.class);
    target.bChangePassword = Utils.findRequiredViewAsType(source, R.id.changePassword, "field 'bChangePassword'", ButtonViewCF.class);
  }

  @Override
  public void unbind() {
    ChangePasswordActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.etPassword = null;
    target.etRePassword = null;
    target.ivLogo = null;
    target.bChangePassword = null;
  }
}
