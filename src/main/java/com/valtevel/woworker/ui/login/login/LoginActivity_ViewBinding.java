/*
 * Binds LoginActivity's view fields by looking up each id under a root view, and releases them
 * again. The one-argument constructor uses the activity window's decor view as the root. The
 * two-argument constructor assigns all sixteen fields, and each lookup fails if its view is
 * missing or of another type. unbind nulls the same sixteen fields and may be called only once.
 */
package com.valtevel.woworker.ui.login.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.ButtonViewCF;
import com.valtevel.woworker.customviews.EditTextCF;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.customviews.login.PasswordView;

public class LoginActivity_ViewBinding implements Unbinder {
   /**
    * Held until unbind; null afterwards marks the bindings as cleared.
    */
   private LoginActivity target;

   public LoginActivity_ViewBinding(LoginActivity activity) {
      // The decor view is the window's root, so every id in the content layout can be found from
      // it, provided the content view is already set.
      this(activity, activity.getWindow().getDecorView());
   }

   @Override
   public void unbind() {
      LoginActivity target = this.target;
      if(target == null) {
         // A second unbind throws instead of silently doing nothing.
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         // The target reference is cleared first, so a repeated call hits the check above.
         this.target = null;
         target.email = null;
         target.password = null;
         target.login = null;
         target.forgotPassword = null;
         target.register = null;
         target.clientCode = null;
         target.publicLogin = null;
         target.logo = null;
         target.version = null;
         target.tvLanguageEs = null;
         target.tvLanguageVa = null;
         target.tvLanguageEn = null;
         target.llLanguage = null;
         target.tvHelp = null;
         target.tvManageAccount = null;
         target.loadingProgressBar = null;
      }
   }

   public LoginActivity_ViewBinding(LoginActivity target, View view) {
      this.target = target;
      // findRequiredViewAsType throws IllegalStateException naming the field when the id is
      // absent, and it also fails when the view is not of the given class.
      target.email = Utils.findRequiredViewAsType(view, R.id.email, "field 'email'", EditTextCF.class);
      target.password = Utils.findRequiredViewAsType(view, R.id.password, "field 'password'", PasswordView.class);
      target.login = Utils.findRequiredViewAsType(view, R.id.login, "field 'login'", ButtonViewCF.class);
      target.forgotPassword = Utils.findRequiredViewAsType(view, R.id.forgotPassword, "field 'forgotPassword'", TextViewCF.class);
      target.register = Utils.findRequiredViewAsType(view, R.id.register, "field 'register'", TextViewCF.class);
      // The clientCode field is bound to the codeClient id even though the names differ.
      target.clientCode = Utils.findRequiredViewAsType(view, R.id.codeClient, "field 'clientCode'", TextViewCF.class);
      target.publicLogin = Utils.findRequiredViewAsType(view, R.id.publicLogin, "field 'publicLogin'", TextViewCF.class);
      target.logo = Utils.findRequiredViewAsType(view, R.id.login_logo, "field 'logo'", ImageView.class);
      target.version = Utils.findRequiredViewAsType(view, R.id.version, "field 'version'", TextViewCF.class);
      target.tvLanguageEs = Utils.findRequiredViewAsType(view, R.id.language_es, "field 'tvLanguageEs'", TextViewCF.class);
      target.tvLanguageVa = Utils.findRequiredViewAsType(view, R.id.language_va, "field 'tvLanguageVa'", TextViewCF.class);
      target.tvLanguageEn = Utils.findRequiredViewAsType(view, R.id.language_en, "field 'tvLanguageEn'", TextViewCF.class);
      target.llLanguage = Utils.findRequiredViewAsType(view, R.id.language, "field 'llLanguage'", LinearLayout.class);
      target.tvHelp = Utils.findRequiredViewAsType(view, R.id.help, "field 'tvHelp'", TextViewCF.class);
      target.tvManageAccount = Utils.findRequiredViewAsType(view, R.id.manage_account, "field 'tvManageAccount'", TextViewCF.class);
      target.loadingProgressBar = Utils.findRequiredViewAsType(view, R.id.loading, "field 'loadingProgressBar'", ProgressBar.class);
   }
}
