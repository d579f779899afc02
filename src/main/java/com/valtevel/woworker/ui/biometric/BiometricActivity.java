package com.valtevel.woworker.ui.biometric;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import c.a.a.a_2;
import c.a.a.d_2;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.mvp.auth.logout.LogoutPresenter;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.WorkerUtils;

public class BiometricActivity extends BaseActivity implements a_2 {

    private LogoutPresenter presenter;

    @BindView(R.id.tvTitle)
    TextViewCF tvTitle;

    @BindView(R.id.tvRetry)
    TextViewCF tvRetry;

    @BindView(R.id.tvLogOut)
    TextViewCF tvLogOut;

    d_2 dialog;

    public static boolean isShowing = false;

    @Override
    public void onBackPressed() {
        //No action on back pressed
    }

    private void showBiometricPrompt()
    {
        d_2.b_2 builder = new d_2.b_2(this);
        builder.j(getString(R.string.app_name));
        builder.i(getString(R.string.app_name) + " " + LanguageManager.translate("IS_LOCKED"));
        builder.g(LanguageManager.translate("UNLOCK_WITH_TOUCH_ID"));
        builder.h(LanguageManager.translate("CANCEL"));
        dialog = builder.f();
        dialog.i(this);
    }

    @Override
    public void O9() {

    }

    @Override
    public void W4() {

    }

    @Override
    public void d5() {

    }

    @Override
    public void g5() {

    }

    @Override
    public void G2(int errMsgId, CharSequence errString) {

    }

    @Override
    public void vb(int helpMsgId, CharSequence helpString) {

    }

    @Override
    public void Y7(String string) {

    }

    @Override
    public void i() {

    }

    @Override
    public void Y2() {
        isShowing = false;
        setResult(136);
        finish();
    }

    @Override
    public void i8() {
        dialog.j();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_biometric);
        ButterKnife.bind(this);

        isShowing = true;

        presenter = new LogoutPresenter(this, session, preferences);

        tvTitle.setText(getString(R.string.app_name) + " " + LanguageManager.translate("IS_LOCKED"));
        tvRetry.setTextColor(WorkerUtils.primaryColor);
        tvLogOut.setText(WorkerUtils.replaceOrDefault(LanguageManager.translate("BIO_LOGOUT"), String.valueOf(session.getName())));
        tvLogOut.setTextColor(WorkerUtils.primaryColor);

        tvRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBiometricPrompt();
            }
        });

        tvLogOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.confirmLogout();
            }
        });

        showBiometricPrompt();
    }

    @Override
    public void onUserSwitched(UserSession loggedUser) {
        isShowing = false;
        presenter.logout();
    }

    @Override
    public void onLogoutFinished() {
        isShowing = false;
    }
}
