/*
 * Performs the view lookups behind ButterKnife.bind for VerificationCodeForgotActivity, filling
 * its four annotated fields from the layout and clearing them on unbind. Each lookup needs a view
 * of the given id and type and throws with the field name otherwise.
 */
package com.valtevel.woworker.ui.login.forgot_password.verification_code;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.ButtonViewCF;
import com.valtevel.woworker.customviews.EditTextCF;
import com.valtevel.woworker.customviews.TextViewCF;

public class VerificationCodeForgotActivity_ViewBinding implements Unbinder {
  private VerificationCodeForgotActivity target;

  public VerificationCodeForgotActivity_ViewBinding(VerificationCodeForgotActivity target) {
    // Without an explicit source it searches the window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public VerificationCodeForgotActivity_ViewBinding(VerificationCodeForgotActivity target,
      View source) {
    this.target = target;

    target.logo = Utils.findRequiredViewAsType(source, R.id.register_logo, "field 'logo'", ImageView.class);
    target.labelRegister = Utils.findRequiredViewAsType(source, R.id.labelRegister, "field 'labelRegister'", TextViewCF.class);
    target.verificationCode = Utils.findRequiredViewAsType(source, R.id.verificationCode, "field 'verificationCode'", EditTextCF.class);
    target.verify = Utils.findRequiredViewAsType(source, R.id.verify, "field 'verify'", ButtonViewCF.class);
  }

  @Override
  public void unbind() {
    VerificationCodeForgotActivity target = this.target;
    // Unbinding twice throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logo = null;
    target.labelRegister = null;
    target.verificationCode = null;
    target.verify = null;
  }
}
