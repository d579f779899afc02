package com.valtevel.woworker.ui.login.create_account.register;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.ButtonViewCF;
import com.valtevel.woworker.customviews.EditTextCF;
import com.valtevel.woworker.customviews.TextViewCF;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    target.logo = Utils.findRequiredViewAsType(source, R.id.register_logo, "field 'logo'", ImageView.class);
    target.labelRegister = Utils.findRequiredViewAsType(source, R.id.labelRegister, "field 'labelRegister'", TextViewCF.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", EditTextCF.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", ButtonViewCF.class);
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logo = null;
    target.labelRegister = null;
    target.email = null;
    target.next = null;
  }
}
