/*
 * Runs the login screen. It binds the views and passes each user action to a LoginPresenter
 * (LoginPresenter2), and it implements LoginView so the presenter can call back to show loading,
 * errors and messages or to open the main screen. A per-client config rebrands the screen and can
 * switch the login button to a client-code or SSO flow. That config either comes from the
 * presenter after start() or is returned by ClientCodeActivity. Without one, resetToDefaultConfig
 * restores email/password login. The static WorkerUtils.primaryColor is shared state, so it is set
 * before the styling steps that read it. Child screens report back through onActivityResult with
 * request codes 100, 101, 102 and 9000.
 */
package com.valtevel.woworker.ui.login.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff.Mode;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.MainLeftActivity;
import com.valtevel.woworker.customviews.ButtonViewCF;
import com.valtevel.woworker.customviews.EditTextCF;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.customviews.login.PasswordView;
import com.valtevel.woworker.data.SharedPrefs;
import com.valtevel.woworker.model.LoginConfigResponse;
import com.valtevel.woworker.ui.external_content.ExternalContentWebviewActivity;
import com.valtevel.woworker.ui.login.client_code.ClientCodeActivity;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.EditTextTint;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

public class LoginActivity extends BaseActivity implements LoginView {
   /**
    * Created in onCreate before any listener is attached, and every click handler and view
    * callback below dereferences it.
    */
   private LoginPresenter presenter;
   @BindView(R.id.email)
   EditTextCF email;
   @BindView(R.id.password)
   PasswordView password;
   @BindView(R.id.login)
   ButtonViewCF login;
   @BindView(R.id.forgotPassword)
   TextViewCF forgotPassword;
   @BindView(R.id.register)
   TextViewCF register;
   @BindView(R.id.codeClient)
   TextViewCF clientCode;
   @BindView(R.id.publicLogin)
   TextViewCF publicLogin;
   @BindView(R.id.login_logo)
   ImageView logo;
   @BindView(R.id.version)
   TextViewCF version;
   @BindView(R.id.language_es)
   TextViewCF tvLanguageEs;
   @BindView(R.id.language_va)
   TextViewCF tvLanguageVa;
   @BindView(R.id.language_en)
   TextViewCF tvLanguageEn;
   @BindView(R.id.language)
   LinearLayout llLanguage;
   @BindView(R.id.help)
   TextViewCF tvHelp;
   @BindView(R.id.manage_account)
   TextViewCF tvManageAccount;
   @BindView(R.id.loading)
   ProgressBar loadingProgressBar;
   // Set once the user has picked a client code in ClientCodeActivity
   private boolean clientCodeSelected;

   /**
    * Hides the view when the config flag is 0 and shows it for any other value. It then colours
    * the view with the current static primary colour, so callers must set that colour first.
    */
   private void styleTextView(TextViewCF textView, int enabled) {
      if(enabled == 0) {
         textView.setVisibility(View.GONE);
      } else {
         textView.setVisibility(View.VISIBLE);
      }

      textView.setTextColor(WorkerUtils.primaryColor);
   }

   @Override
   public void closeKeyboard() {
      this.hideKeyboard();
   }

   @Override
   public void applyInputStyles() {
      this.presenter.getStyler().setupInputs(this.email, this.password);
   }

   /**
    * Rebrands the screen from a client config. The login mode pushed to the presenter at the end
    * comes from config.getTypeLogin().
    */
   @Override
   public void bindClientConfig(final LoginConfigResponse config, int loginMode) {
      // An empty logo URL falls back to the config's bundled resource, shown with CENTER_INSIDE so
      // it is never scaled up. A URL is loaded remotely and fitted to the view.
      if(TextUtils.isEmpty(config.getLogo())) {
         this.localCache.id(this.logo);
         ((com.androidquery.AQuery) this.localCache).image(config.getLogoResource());
         this.logo.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
      } else {
         this.localCache.id(this.logo);
         ((com.androidquery.AQuery) this.localCache).image(config.getLogo(), true, true);
         this.logo.setScaleType(ImageView.ScaleType.FIT_CENTER);
      }

      // Set before styleTextView, styleInput and the colour filters below, because they all read
      // this static value. Color.parseColor throws IllegalArgumentException if the config colour
      // is not a valid colour string.
      WorkerUtils.primaryColor = Color.parseColor(config.getColor());
      this.styleTextView(this.forgotPassword, config.getRememberPassword());
      this.styleTextView(this.register, config.getRegistrationEnabled());
      // In public mode the public-login link keeps whatever visibility it already had.
      if(!this.presenter.isPublicMode()) {
         this.styleTextView(this.publicLogin, config.getPublicUser());
      }

      // Tells the styler whether a code was picked through ClientCodeActivity on this screen.
      this.presenter.getStyler().setupForgotLink(this.clientCodeSelected, this.clientCode);
      this.presenter.getStyler().setupInputs(this.email, this.password);
      this.presenter.getStyler().hideError(this.tvManageAccount);
      this.setStatusBarColor(WorkerUtils.primaryColor);
      // SRC_ATOP tints the button background with the brand colour while keeping the background's
      // own shape.
      this.login.getBackground().setColorFilter(WorkerUtils.primaryColor, Mode.SRC_ATOP);
      this.styleInput(this.email, config.getColor());
      this.styleInput(this.password, config.getColor());
      if(config.getRememberPassword() == 0) {
         this.forgotPassword.setVisibility(View.GONE);
      }

      if(config.getRegistrationEnabled() == 0) {
         this.register.setVisibility(View.GONE);
      }

      // Types 2 and 5 hide the credential fields and replace the login click handler. INVISIBLE
      // keeps the fields' space, so the layout does not shift. Any other type keeps the handler
      // set earlier in onCreate or resetToDefaultConfig.
      if(config.getTypeLogin() == 2) {
         this.email.setVisibility(View.INVISIBLE);
         this.password.setVisibility(View.INVISIBLE);
         this.login.setText(LanguageManager.getString(g.b.a.a_2.a(-6526594737190757974L)));
         this.login.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
               // Clicks are ignored while the progress bar is showing, so a request already in
               // flight is not started a second time.
               if(LoginActivity.this.loadingProgressBar.getVisibility() == View.GONE) {
                  LoginActivity.this.hideKeyboard();
                  LoginActivity.this.presenter.selectClientCode(config.getClientApi());
               }
            }
         });
      } else if(config.getTypeLogin() == 5) {
         // Type 5 sends the button to the presenter's SSO request for the client API instead of to
         // client-code selection.
         this.email.setVisibility(View.INVISIBLE);
         this.password.setVisibility(View.INVISIBLE);
         this.login.setText(LanguageManager.getString(g.b.a.a_2.a(-6526594835975005782L)));
         this.login.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
               if(LoginActivity.this.loadingProgressBar.getVisibility() == View.GONE) {
                  LoginActivity.this.hideKeyboard();
                  LoginActivity.this.presenter.requestSsoLogin(config.getClientApi());
               }
            }
         });
      }

      // Records the client's login type on the presenter; resetToDefaultConfig later sets it back
      // to 0.
      this.presenter.setLoginMode(config.getTypeLogin());
   }

   /**
    * Re-applies attributes on the inputs and the three links and refreshes the login button text.
    * The language links, help link and version label are not touched.
    */
   @Override
   public void refreshTexts() {
      this.email.applyAttributes();
      this.password.applyAttributes();
      this.login.refreshText();
      this.forgotPassword.applyAttributes();
      this.register.applyAttributes();
      this.clientCode.applyAttributes();
      this.publicLogin.applyAttributes();
   }

   /**
    * With no action bar nothing happens. A null or empty title hides the bar; otherwise the title
    * is shown with an accent-tinted back arrow and no elevation.
    */
   @Override
   public void setToolbarTitle(String title) {
      ActionBar actionBar = this.getSupportActionBar();
      if(actionBar != null) {
         if(!TextUtils.isEmpty(title)) {
            int color = this.getResources().getColor(R.color.colorAccent);
            actionBar.setTitle(title);
            Drawable backIcon = this.getResources().getDrawable(R.drawable.ic_action_back);
            backIcon.setColorFilter(color, Mode.SRC_ATOP);
            actionBar.setHomeAsUpIndicator(backIcon);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setElevation(0.0F);
         } else {
            actionBar.hide();
         }

      }
   }

   @Override
   public void errorService(HappyException exception) {
      this.handleException(exception);
   }

   @Override
   public void finishLoading() {
      this.loadingProgressBar.setVisibility(View.GONE);
   }

   /**
    * Returns the application context rather than the activity; getActivity supplies the activity
    * itself.
    */
   @Override
   public Context getContext() {
      return this.getApplicationContext();
   }

   /**
    * The message is ignored and only the progress bar is shown. While it is visible the login
    * handlers refuse clicks, until finishLoading or showMessage hides it again.
    */
   @Override
   public void showLoading(String message) {
      this.loadingProgressBar.setVisibility(View.VISIBLE);
   }

   /**
    * Clears a stored boolean preference and starts MainLeftActivity with the launching intent's
    * action, data and MIME type plus the flag. It then finishes this screen.
    */
   @Override
   public void openMainScreen(int screenType, boolean flag) {
      SharedPrefs.putBooleanValue(this, g.b.a.a_2.a(-6526594947644155478L), false);
      Bundle extras = this.getIntent().getExtras();
      Intent intent = new Intent(this.getApplicationContext(), MainLeftActivity.class);
      if(screenType == 1) {
         intent = new Intent(this.getApplicationContext(), MainLeftActivity.class);
      }

      intent.setAction(this.getIntent().getAction());
      intent.setData(this.getIntent().getData());
      intent.putExtra(g.b.a.a_2.a(-6526595016363632214L), this.getIntent().getType());
      intent.putExtra(g.b.a.a_2.a(-6526595063608272470L), flag);
      // setFlags replaces every flag on the intent instead of adding to the existing ones.
      intent.setFlags(268468224);
      // Extras from the launching intent are copied last, so any key they share with the two
      // values put above overrides those values.
      if(extras != null) {
         intent.putExtras(extras);
      }

      this.startActivity(intent);
      // Finishing here keeps the login screen off the back stack behind the main screen.
      this.finish();
   }

   @Override
   public void finishWithResult() {
      // -1 is the platform's RESULT_OK, reported to the activity that started this one for a
      // result.
      this.setResult(-1);
      this.finish();
   }

   @Override
   public void hidePublicLogin() {
      this.publicLogin.setVisibility(View.GONE);
   }

   // Restores the default branding and the email/password login when no client config is set
   public void resetToDefaultConfig() {
      this.setStatusBarColor(this.getResources().getColor(R.color.colorAccent));
      this.presenter.setClientConfig(null);
      this.localCache.id(this.logo);
      ((com.androidquery.AQuery) this.localCache).image(R.drawable.login_logo);
      // Masking with 0xffffff drops the alpha byte so only the RGB part is formatted; for example,
      // 0xFF3366CC becomes 0x3366CC. The resulting string must parse with Color.parseColor in
      // styleInput.
      String defaultColor = String.format(g.b.a.a_2.a(-6526594526737360470L),
              Integer.valueOf(ContextCompat.getColor(this, R.color.colorAccent) & 0xffffff));
      // Assigned before styleTextView and styleInput, which read this static value.
      WorkerUtils.primaryColor = this.getResources().getColor(R.color.colorAccent);
      this.styleTextView(this.forgotPassword, 1);
      this.styleTextView(this.register, 1);
      this.hidePublicLogin();
      this.clientCode.setText(LanguageManager.getString(g.b.a.a_2.a(-6526594552507164246L)));
      this.clientCode.setTextColor(WorkerUtils.primaryColor);
      // Opens the client-code picker, whose result comes back to onActivityResult as request code
      // 102.
      this.clientCode.setOnClickListener(new OnClickListener() {
         @Override
         public void onClick(View view) {
            Intent intent = new Intent(LoginActivity.this.getApplicationContext(), ClientCodeActivity.class);
            LoginActivity.this.startActivityForResult(intent, 102);
         }
      });
      this.login.getBackground().setColorFilter(WorkerUtils.primaryColor, Mode.SRC_ATOP);
      this.styleInput(this.email, defaultColor);
      this.styleInput(this.password, defaultColor);
      // Mode 0 is the plain email/password flow. It matches the handler re-installed below, which
      // replaces any type 2 or 5 handler left by an earlier config.
      this.presenter.setLoginMode(0);
      this.email.setVisibility(View.VISIBLE);
      this.email.setText(g.b.a.a_2.a(-6526594651291412054L));
      this.password.setVisibility(View.VISIBLE);
      this.login.setText(LanguageManager.getString(g.b.a.a_2.a(-6526594655586379350L)));
      this.login.setOnClickListener(new OnClickListener() {
         @Override
         public void onClick(View view) {
            if(LoginActivity.this.loadingProgressBar.getVisibility() == View.GONE) {
               LoginActivity.this.presenter.login(LoginActivity.this.email.getText().toString(), LoginActivity.this.password.getText().toString());
            }
         }
      });
   }

   /**
    * Each branch acts only when the result code equals its own request code, so RESULT_OK or a
    * cancel from the child screen shows nothing.
    */
   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      this.presenter.getClientConfig();
      if(requestCode == 100) {
         // Request 100 comes from the register link; a result of 100 shows a confirmation dialog
         // in the accent colour.
         if(resultCode == 100) {
            DialogHelper.showRegisterOkDialog(this, LanguageManager.getString(g.b.a.a_2.a(-6526593972686579286L)), LanguageManager.getString(g.b.a.a_2.a(-6526594075765794390L)), LanguageManager.getString(g.b.a.a_2.a(-6526594153075205718L)), this.getResources().getColor(R.color.colorAccent), null);
         }
      } else if(requestCode == 101) {
         // Request 101 is used by both the forgot-password and manage-account screens, so a 101
         // result from either one shows this same dialog.
         if(resultCode == 101) {
            DialogHelper.showRegisterOkDialog(this, LanguageManager.getString(g.b.a.a_2.a(-6526594200319845974L)), LanguageManager.getString(g.b.a.a_2.a(-6526594329168864854L)), LanguageManager.getString(g.b.a.a_2.a(-6526594432248079958L)), this.getResources().getColor(R.color.colorAccent), null);
         }
      } else if(requestCode == 102) {
         if(resultCode == 102) {
            // The picked config arrives as a serializable extra. clientCodeSelected is set before
            // bindClientConfig so that setupForgotLink receives true.
            LoginConfigResponse config = (LoginConfigResponse)data.getSerializableExtra(g.b.a.a_2.a(-6526594479492720214L));
            this.clientCodeSelected = true;
            this.presenter.setClientConfig(config);
            this.bindClientConfig(config, this.presenter.getLoginMode());
         }
      } else if(requestCode == 9000) {
         // Request 9000 carries the Google Sign-In result, and the presenter reads the account or
         // the failure from the task.
         Task<GoogleSignInAccount> signInTask = GoogleSignIn.getSignedInAccountFromIntent(data);
         this.presenter.handleSignInResult(signInTask);
      }

   }

   /**
    * super runs first and normally finishes this screen. Then, if a session exists, the company's
    * three colours are reapplied to the shared colour scheme.
    */
   @Override
   public void onBackPressed() {
      super.onBackPressed();
      if(this.session != null) {
         WorkerUtils.applyColorScheme(this.session.getCompany().getColor(), this.session.getCompany().getSecondColor(), this.session.getCompany().getThirdColor());
      }

   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The layout must be inflated before ButterKnife.bind, which throws if a bound view id is
      // missing from it.
      this.setContentView(R.layout.login);
      ButterKnife.bind(this);
      this.setStatusBarColor(this.getResources().getColor(R.color.colorAccent));
      // The presenter is built and started before listeners are attached and before its client
      // config is read below.
      this.presenter = new LoginPresenter2(this, this.getIntent());
      this.presenter.start();
      // Default credential login. bindClientConfig may replace this handler for login types 2 and
      // 5.
      this.login.setOnClickListener(new OnClickListener() {
         @Override
         public void onClick(View view) {
            if(LoginActivity.this.loadingProgressBar.getVisibility() == View.GONE) {
               LoginActivity.this.presenter.login(LoginActivity.this.email.getText().toString(), LoginActivity.this.password.getText().toString());
            }

         }
      });
      this.register.setOnClickListener(new OnClickListener() {
         @Override
         public void onClick(View view) {
            // The builder may return null, and in that case the click does nothing.
            Intent intent = LoginActivity.this.presenter.buildRegisterIntent(LoginActivity.this.presenter.getClientConfig());
            if(intent != null) {
               LoginActivity.this.startActivityForResult(intent, 100);
            }

         }
      });
      this.forgotPassword.setOnClickListener(new OnClickListener() {
         @Override
         public void onClick(View view) {
            Intent intent = LoginActivity.this.presenter.buildForgotPasswordIntent(LoginActivity.this.presenter.getClientConfig());
            if(intent != null) {
               LoginActivity.this.startActivityForResult(intent, 101);
            }

         }
      });
      this.clientCode.setOnClickListener(new OnClickListener() {
         @Override
         public void onClick(View view) {
            Intent intent = new Intent(LoginActivity.this.getApplicationContext(), ClientCodeActivity.class);
            LoginActivity.this.startActivityForResult(intent, 102);
         }
      });
      this.publicLogin.setOnClickListener(new OnClickListener() {
         @Override
         public void onClick(View view) {
            LoginActivity.this.presenter.onPublicLoginClicked();
         }
      });
      this.version.setText(AppUtils.getVersionName(this.getApplicationContext()));
      // The language links pass 1 for Es, 0 for En and 2 for Va.
      this.tvLanguageEs.setOnClickListener(new OnClickListener() {
         @Override
         public void onClick(View view) {
            LoginActivity.this.presenter.changeLanguage(1);
         }
      });
      this.tvLanguageEn.setOnClickListener(new OnClickListener() {
         @Override
         public void onClick(View view) {
            LoginActivity.this.presenter.changeLanguage(0);
         }
      });
      this.tvLanguageVa.setOnClickListener(new OnClickListener() {
         @Override
         public void onClick(View view) {
            LoginActivity.this.presenter.changeLanguage(2);
         }
      });
      // Only losing focus calls the presenter, passing the email text typed so far.
      this.email.setOnFocusChangeListener(new OnFocusChangeListener() {
         @Override
         public void onFocusChange(View view, boolean hasFocus) {
            if(!hasFocus) {
               LoginActivity.this.presenter.onEmailFocusLost(LoginActivity.this.email.getText().toString());
            }

         }
      });
      this.tvManageAccount.setOnClickListener(new OnClickListener() {
         @Override
         public void onClick(View view) {
            // Shares request code 101 with the forgot-password link, so both results land in the
            // same branch.
            Intent intent = LoginActivity.this.presenter.buildManageAccountIntent();
            LoginActivity.this.startActivityForResult(intent, 101);
         }
      });
      this.llLanguage.setVisibility(this.presenter.getLanguageVisibility());
      // A config the presenter already holds after start() rebrands the screen. Without one, the
      // default branding and email/password login are restored.
      if(this.presenter.getClientConfig() != null) {
         this.bindClientConfig(this.presenter.getClientConfig(), this.presenter.getLoginMode());
      } else {
         this.resetToDefaultConfig();
      }

      // The help link is shown only when the configured help string is non-empty. It opens
      // ExternalContentWebviewActivity with a fixed extra.
      if(TextUtils.isEmpty(g.b.a.a_2.a(-6526593856722462294L))) {
         this.tvHelp.setVisibility(View.GONE);
      } else {
         this.tvHelp.setVisibility(View.VISIBLE);
         this.tvHelp.setOnClickListener((view) -> {
            this.getActivity();
            Intent help = new Intent(this, ExternalContentWebviewActivity.class);
            help.putExtra(g.b.a.a_2.a(-6526595115147880022L), g.b.a.a_2.a(-6526595149507618390L));
            startActivity(help);
         });
      }
   }

   /**
    * Lets the presenter get the activity itself, unlike getContext, which returns the application
    * context.
    */
   @Override
   public Activity getActivity() {
      return this;
   }

    /**
     * Gives an input a pill-shaped background with 50 dp corners and a 1 dp stroke, with fill and
     * stroke colours derived from primaryColor by WorkerUtils.parseColorWithInsert. It then tints
     * the start icon with that colour and the end icon with black30. Color.parseColor throws
     * IllegalArgumentException if primaryColor is not a valid colour string.
     */
    public void styleInput(EditTextCF editText, String primaryColor) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(WorkerUtils.parseColorWithInsert(primaryColor, g.b.a.a_2.a(-6526595089378076246L)));
        gradientDrawable.setCornerRadius(AppUtils.dpToPx(50));
        gradientDrawable.setStroke(AppUtils.dpToPx(1), WorkerUtils.parseColorWithInsert(primaryColor, g.b.a.a_2.a(-6526595102262978134L)));
        editText.setBackground(gradientDrawable);

        WorkerUtils.tintStartDrawable(editText, Color.parseColor(primaryColor));
        WorkerUtils.tintEndDrawable(editText, this.getResources().getColor(R.color.black30));

        // The cursor tint and reflected drawables use the static WorkerUtils.primaryColor rather
        // than the argument, so callers set that field first. A tint failure is only logged, so
        // the last tint step still runs.
        try {
            EditTextTint.tint(editText, WorkerUtils.primaryColor);
        } catch (EditTextTint.EditTextTintError e) {
            e.printStackTrace();
        }

        WorkerUtils.tintReflectedDrawables(editText, WorkerUtils.primaryColor);
    }

   @Override
   public void showMessage(String title, String message) {
      // A dialog cannot be shown on a finishing or destroyed activity, so late presenter callbacks
      // are dropped. The progress bar is hidden first so the login handlers accept clicks again.
      if (!isFinishing() && !isDestroyed()) {
         loadingProgressBar.setVisibility(View.GONE);
         DialogHelper.showMessageDialog(this, title, message);
      }
   }
}
