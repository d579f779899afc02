/*
 * Registration screen that shows the client's branding and collects name, last name, a password
 * with its confirmation, and sex. All decisions are left to RegisterPresenterImpl. Choosing a
 * radio button sends 0 for male or 1 for female to the presenter. The register button reads the
 * four text fields and submits them. On success the activity returns result code 100 and closes.
 */
package com.valtevel.woworker.ui.login.create_account.register_user;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.customviews.ButtonViewCF;
import com.valtevel.woworker.customviews.EditTextCF;
import com.valtevel.woworker.customviews.RadioButtonCF;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import strings.codec.runtime.StringDecoder;

public class RegisterUserActivity extends BaseActivity implements RegisterView {

  private RegisterPresenter presenter;

  @BindView(R.id.apellidos)           EditTextCF etLastName;
  @BindView(R.id.nombre)              EditTextCF etName;
  @BindView(R.id.femenino)            RadioButtonCF rbFemale;
  @BindView(R.id.masculino)           RadioButtonCF rbMale;
  @BindView(R.id.password)            EditTextCF etPassword;
  @BindView(R.id.rePassword)          EditTextCF etRePassword;
  @BindView(R.id.labelRegister)       TextViewCF tvDescription;
  @BindView(R.id.logo)                ImageView ivLogo;
  @BindView(R.id.registrar)           ButtonViewCF btRegister;
  @BindView(R.id.sex)                 RadioGroup rgSelectorSex;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.register_user);
    // Binding must come before the presenter is created, because the presenter's constructor can
    // call showUserData, which uses the bound views.
    ButterKnife.bind(this);
    this.setStatusBarColor(getResources().getColor(R.color.colorAccent));
    setupToolbar();

    presenter = new RegisterPresenterImpl(this, getIntent());

    rgSelectorSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
        // When one button is chosen, the other is unchecked explicitly. A check change to any
        // other id is ignored and leaves the stored sex unchanged.
        if (rbMale.getId() == checkedId) {
          presenter.setSex(0);
          rbFemale.setChecked(false);
        } else if (rbFemale.getId() == checkedId) {
          presenter.setSex(1);
          rbMale.setChecked(false);
        }
      }
    });

    btRegister.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        final String name = etName.getText().toString();
        final String lastName = etLastName.getText().toString();
        final String password = etPassword.getText().toString();
        final String rePassword = etRePassword.getText().toString();
        presenter.register(name, lastName, password, rePassword);
      }
    });
  }

  /**
   * Only non-empty values overwrite the fields, so missing config values leave the layout's own
   * text in place.
   */
  private void fillFields(String name, String lastName, String description) {
    if (!TextUtils.isEmpty(name)) {
      etName.setText(name);
    }

    if (!TextUtils.isEmpty(lastName)) {
      etLastName.setText(lastName);
    }

    if (!TextUtils.isEmpty(description)) {
      tvDescription.setText(description);
    }
  }

  /**
   * Stores the parsed color in the static WorkerUtils.primaryColor before styling the edit texts,
   * then tints both radio buttons and the register button background with it. Color.parseColor
   * throws on an unrecognised color string.
   */
  private void applyTheme(String color) {
    WorkerUtils.primaryColor = Color.parseColor(color);
    WorkerUtils.styleEditText(etName);
    WorkerUtils.styleEditText(etLastName);
    WorkerUtils.styleEditText(etPassword);
    WorkerUtils.styleEditText(etRePassword);

    // Lollipop and later use the platform button tint; older versions use the support tint method
    // of the custom radio button.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
      rbMale.setButtonTintList(ColorStateList.valueOf(WorkerUtils.primaryColor));
      rbFemale.setButtonTintList(ColorStateList.valueOf(WorkerUtils.primaryColor));
    } else {
      rbMale.setSupportButtonTintList(ColorStateList.valueOf(WorkerUtils.primaryColor));
      rbFemale.setSupportButtonTintList(ColorStateList.valueOf(WorkerUtils.primaryColor));
    }

    btRegister.getBackground().setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
  }

  @Override public void showUserData(String logo, String color, String name, String lastName,
      String description) {
    // Points the shared AQuery instance at the logo view, then loads the logo URL into it with
    // memory and file caching enabled.
    localCache.id(ivLogo);
    ((com.androidquery.AQuery) localCache).image(logo, true, true);
    applyTheme(color);
    fillFields(name, lastName, description);
  }

  @Override public void onRegisterSuccess() {
    // Result code 100 tells the caller that registration completed.
    setResult(100);
    finish();
  }

  @Override public void showAuthError(String msg) {
    super.showAuthError(msg);
  }

  @Override public void openPlayStoreUpdate() {
    super.openPlayStoreUpdate();
  }

  @Override public void errorService(HappyException bException) {
    handleException(bException);
  }

  @Override public void finishLoading() {
    dismissProgress();
  }

  /**
   * The interactor keeps this application context and uses it for the database helper and saved
   * app values.
   */
  @Override public Context getContext() {
    return getApplicationContext();
  }

  @Override public void showLoading(String message) {
    setProgressMessage(message);
    showProgress();
  }

  public void setupToolbar() {
    androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
    if (null != actionBar) {
      actionBar.setTitle(LanguageManager.getString(StringDecoder.decode(-6526599423000077910L)));
      Drawable upArrow = getResources().getDrawable(R.drawable.ic_action_back);
      upArrow.setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
      actionBar.setHomeAsUpIndicator(upArrow);
      actionBar.setDefaultDisplayHomeAsUpEnabled(true);
      actionBar.setDisplayShowHomeEnabled(true);
      actionBar.setDisplayHomeAsUpEnabled(true);
    }
  }

  /**
   * The toolbar's up arrow closes the screen without setting a result here.
   */
  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override public void showMessage(String title, String message) {
    // Skips the dialog once the activity is finishing or destroyed, since attaching a window then
    // can fail. Otherwise the loading indicator is closed before the message appears.
    if(!isFinishing() && !isDestroyed()) {
      dismissProgress();
      DialogHelper.showMessageDialog(this, title, message);
    }
  }

  @Override public Activity getActivity() {
    return this;
  }
}
