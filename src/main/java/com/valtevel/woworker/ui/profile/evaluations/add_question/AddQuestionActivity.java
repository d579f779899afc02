/*
 * Shows a form for creating or editing a question with a title and a description, and returns the
 * result to the calling screen. The presenter is built from the launching intent and pushes the
 * toolbar title and any existing question into the form through the view methods. The save button
 * asks the presenter to validate the input; a valid save ends in returnResult, which puts the
 * built question and an is-new flag into the result intent. Pressing back with edited text asks
 * the user to confirm before the changes are discarded.
 */
package com.valtevel.woworker.ui.profile.evaluations.add_question;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.beans.BlockQuestion;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.LanguageManager;

import static runtime.strings.decoder.StringDecryptor.decrypt;

public class AddQuestionActivity extends BaseActivity implements AddQuestionView {

    @BindView(butterknife.R.id.title) EditText title;
    @BindView(R.id.description) EditText description;
    @BindView(R.id.save) RelativeLayout save;

    private AddQuestionPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_question);
        ButterKnife.bind(this);
        // Must come after ButterKnife.bind: the presenter's constructor already calls
        // setToolbarTitle, showQuestion and the text getters, which need the bound fields.
        presenter = new AddQuestionPresenterImpl(this, getIntent());
        title.setHint(decrypt(-6526470715715118678L) + LanguageManager.getString(decrypt(-6526470724305053270L)) + decrypt(-6526470767254726230L));
        description.setHint(decrypt(-6526470775844660822L) + LanguageManager.getString(decrypt(-6526470784434595414L)) + decrypt(-6526470827384268374L));
        save.getBackground().setColorFilter(getResources().getColor(R.color.other_evaluations_1), PorterDuff.Mode.SRC_ATOP);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.save();
            }
        });
    }

    /**
     * The confirm action calls the superclass onBackPressed directly, because calling this class's
     * override would check for changes again and reopen the same dialog.
     */
    private void showDiscardDialog() {
        DialogHelper.showTwoButtonDialog(this, LanguageManager.getString(decrypt(-6526470835974202966L)), LanguageManager.getString(decrypt(-6526470870333941334L)), LanguageManager.getString(decrypt(-6526470939053418070L)), LanguageManager.getString(decrypt(-6526470960528254550L)), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                hideKeyboard();
                AddQuestionActivity.super.onBackPressed();
            }
        });
    }

    @Override
    public void setToolbarTitle(String title) {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(Html.fromHtml(decrypt(-6526470990593025622L) + title + decrypt(-6526471089377273430L)));
        Drawable icon = getResources().getDrawable(R.drawable.ic_action_back);
        icon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        actionBar.setHomeAsUpIndicator(icon);
        actionBar.setDefaultDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        // Masking with 0x00FFFFFF drops the alpha bits so only the RGB part is formatted into the
        // colour string, which is then parsed back into the action bar colour.
        String colorStr = String.format(decrypt(-6526471123737011798L), (Integer.valueOf(ContextCompat.getColor(this, R.color.other_evaluations_1)) & 0x00FFFFFF));
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(colorStr)));
        setStatusBarColor(getResources().getColor(R.color.other_evaluations_1));
    }

    @Override
    public void showQuestion(BlockQuestion question) {
        title.setText(question.getTitle());
        description.setText(question.getDescription());
    }

    @Override
    public String getDescriptionText() {
        return description.getText().toString();
    }

    @Override
    public String getTitleText() {
        return title.getText().toString();
    }

    @Override
    public void finishLoading() {
        dismissProgress();
    }

    /**
     * Returns the application context, not this activity; callers that need the activity use
     * getActivity.
     */
    @Override
    public Context getContext() {
        return getApplicationContext();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void showLoading(String message) {
        setProgressMessage(message);
        showProgress();
    }

    @Override
    public void returnResult() {
        // The result carries the built question and a flag for whether it has an id of -1. Result
        // code 139 is the value the caller gets from setResult.
        Intent data = new Intent();
        data.putExtra(decrypt(-6526471149506815574L), presenter.buildQuestion());
        // A question without an id has just been created
        data.putExtra(decrypt(-6526471213931325014L), (presenter.buildQuestion().getId() == -1));
        setResult(139, data);
        finish();
    }

    @Override
    public void showMessage(String title, String message) {
        // Skips the dialog when the activity is finishing or destroyed, because a dialog can no
        // longer be shown on that window.
        if (isFinishing() || isDestroyed())
            return;
        DialogHelper.showMessageDialog(this, title, message);
    }

    @Override
    public void onBackPressed() {
        // Changes are measured against the text present when the presenter was created, so a
        // prefilled but unedited question closes without the dialog.
        if (presenter.hasChanges()) {
            showDiscardDialog();
        } else {
            hideKeyboard();
            finish();
        }
    }
}
