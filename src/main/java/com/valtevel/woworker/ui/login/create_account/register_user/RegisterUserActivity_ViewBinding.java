/*
 * Connects RegisterUserActivity's annotated view fields to the views in its window and releases
 * them again. The one-argument constructor uses the activity's decor view as the root for every
 * lookup. Each lookup by id fails if the view is missing or has another type. unbind nulls every
 * field and may run only once.
 */
package com.valtevel.woworker.ui.login.create_account.register_user;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.ButtonViewCF;
import com.valtevel.woworker.customviews.EditTextCF;
import com.valtevel.woworker.customviews.RadioButtonCF;
import com.valtevel.woworker.customviews.TextViewCF;

public class RegisterUserActivity_ViewBinding implements Unbinder {
  private RegisterUserActivity target;

  public RegisterUserActivity_ViewBinding(RegisterUserActivity target) {
    // The decor view is the window's top view, so every id in the content layout can be found
    // beneath it.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterUserActivity_ViewBinding(RegisterUserActivity target, View source) {
    this.target = target;

    // The quoted field description is used only in the error raised when the id is absent or the
    // view has the wrong type.
    target.etName = Utils.findRequiredViewAsType(source, R.id.nombre, "field 'etName'", EditTextCF.class);
    target.etLastName = Utils.findRequiredViewAsType(source, R.id.apellidos, "field 'etLastName'", EditTextCF.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'etPassword'", EditTextCF.class);
    target.etRePassword = Utils.findRequiredViewAsType(source, R.id.rePassword, "field 'etRePassword'", EditTextCF.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'ivLogo'", ImageView.class);
    target.btRegister = Utils.findRequiredViewAsType(source, R.id.registrar, "field 'btRegister'", ButtonViewCF.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.labelRegister, "field 'tvDescription'", TextViewCF.class);
    target.rgSelectorSex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'rgSelectorSex'", RadioGroup.class);
    target.rbMale = Utils.findRequiredViewAsType(source, R.id.masculino, "field 'rbMale'", RadioButtonCF.class);
    target.rbFemale = Utils.findRequiredViewAsType(source, R.id.femenino, "field 'rbFemale'", RadioButtonCF.class);
  }

  @Override public void unbind() {
    RegisterUserActivity target = this.target;
    // A second unbind finds target already null and throws, which prevents a double release.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.etName = null;
    target.etLastName = null;
    target.etPassword = null;
    target.etRePassword = null;
    target.ivLogo = null;
    target.btRegister = null;
    target.tvDescription = null;
    target.rgSelectorSex = null;
    target.rbMale = null;
    target.rbFemale = null;
  }
}
