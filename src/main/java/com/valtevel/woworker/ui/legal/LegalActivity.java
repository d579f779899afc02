/*
 * Shows legal documents one at a time and collects the user's answer, while LegalPresenter decides
 * what comes next. onCreate binds the scroll container and then builds the presenter. The
 * presenter calls back through LegalScreen to set the toolbar, swap in a LegalView, show or hide
 * progress, report errors and close with a result. A user's accept action runs through
 * promptAcceptance, confirmAcceptance and acceptLegal to presenter.requestAcceptance.
 */
package com.valtevel.woworker.ui.legal;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.beans.Legal;
import com.valtevel.woworker.customviews.legal.LegalView;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.mvp.auth.logout.LogoutView;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import obfuscation.strings.decoder.StringDecryptor;

public class LegalActivity extends BaseActivity implements LegalScreen, LogoutView {

    @BindView(R.id.container)
    ScrollView container;

    private LegalPresenter presenter;

    /**
     * This is the last dialog before the request: only the positive button proceeds, and
     * dismissing it sends nothing. The title reuses the toolbar title set by setToolbar.
     */
    private void confirmAcceptance(final Legal legal) {
        DialogHelper.showTwoButtonDialog(this, getSupportActionBar().getTitle().toString(), LanguageManager.getString(StringDecryptor.decrypt(-6526619025230816854L)), LanguageManager.getString(StringDecryptor.decrypt(-6526619089655326294L)), LanguageManager.getString(StringDecryptor.decrypt(-6526619119720097366L)), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                acceptLegal(legal);
            }
        });
    }

    @Override
    public void promptAcceptance(final Legal legal) {
        // A mandatory document gets an extra dialog first, so the user passes two positive buttons
        // before the request; an optional one goes straight to confirmation.
        if (legal.isMandatory()) {
            DialogHelper.showTwoButtonDialog(this, getSupportActionBar().getTitle().toString(), LanguageManager.getString(StringDecryptor.decrypt(-6526619420367808086L)), LanguageManager.getString(StringDecryptor.decrypt(-6526619519152055894L)), LanguageManager.getString(StringDecryptor.decrypt(-6526619549216826966L)), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    confirmAcceptance(legal);
                }
            });
        } else {
            confirmAcceptance(legal);
        }
    }

    @Override
    public void acceptLegal(Legal legal) {
        presenter.requestAcceptance(legal);
    }


    @Override
    public void setToolbar(String title, boolean hasStartPosition) {
        // The title is wrapped between two fixed strings and parsed as HTML before it is shown.
        String titleStyle = StringDecryptor.decrypt(-6526619227094279766L) + title + StringDecryptor.decrypt(-6526619325878527574L);
        getSupportActionBar().setTitle((Html.fromHtml(titleStyle)));

        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(WorkerUtils.primaryColor));
        setStatusBarColor(WorkerUtils.primaryColor);


        // The intent action is matched against a fixed string; a match, like a start position,
        // enables the white back arrow.
        boolean fromNotification = getIntent() != null && StringDecryptor.decrypt(-6526619360238265942L).equals(getIntent().getAction());
        if (hasStartPosition || fromNotification) {
            Drawable upArrow = getResources().getDrawable(R.drawable.ic_action_back);
            upArrow.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            getSupportActionBar().setHomeAsUpIndicator(upArrow);
            getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void errorService(HappyException e) {
        handleException(e);
    }

    @Override
    public void finishLoading() {
        dismissProgress();
    }

    @Override
    public Activity getActivity() {
        return this;
    }


    @Override
    public Context getContext() {
        // Returns the application context, which LegalPresenter hands to LegalInteractor for
        // storage and building requests.
        return getApplicationContext();
    }

    @Override
    public void showLoading(String message) {
        setProgressMessage(message);
        showProgress();
    }

    @Override
    public void showLegal(Legal legal, boolean requiresAcceptance, boolean isFullLegal) {
        // Only one LegalView is kept: the old one is removed and the scroll goes back to the top,
        // so each document starts at its beginning.
        container.removeAllViews();
        LegalView view = new LegalView(this, legal, this, requiresAcceptance, isFullLegal);

        container.addView(view);
        container.fullScroll(View.FOCUS_UP);
    }

    @Override
    public void showMessage(String title, String message) {
        DialogHelper.showMessageDialog(this, title, message);
    }


    @Override
    public void onBackPressed() {
        // Back is ignored unless the screen has a start position or came from that notification
        // action, so back never leaves the sequential list.
        boolean fromNotification = getIntent() != null && StringDecryptor.decrypt(-6526619166964737622L).equals(getIntent().getAction());
        if (presenter.hasStartPosition() || fromNotification) {
            super.onBackPressed();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_legal);
        // Binding must come before the presenter is built, because the presenter's constructor may
        // call showLegal at once, and showLegal uses container.
        ButterKnife.bind(this);
        presenter = new LegalPresenter(this, getIntent());
    }

    @Override
    public void finishWithResult() {
        // Reached after the last document in the list, or after the one start-position document is
        // answered.
        setResult(135);
        finish();
    }

    @Override
    public void onUserSwitched(UserSession switchedUserSession) {
        // A user switch sends the app to the main screen through the presenter's LogoutPresenter.
        presenter.getAcceptor().goToMain();
    }

    @Override
    public void onLogoutFinished() {
        // LogoutPresenter has already opened the login screen and finished this one
    }

}
