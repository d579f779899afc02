/*
 * Shows a form of filter fields for a ticket list and returns the chosen answers as the activity
 * result. onCreate binds the views, builds the presenter, and styles the action bar and buttons.
 * The presenter reads the intent and may request field definitions, then hands the built form back
 * through addFormView. Apply goes through the presenter's onCancel, which validates and then calls
 * finishWithFilters. Remove calls finishWithFilters directly with an empty list.
 */
package com.valtevel.woworker.ui.reports.list_tickets.filter_tickets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.beans.GenericField;
import com.valtevel.woworker.beans.GenericFieldAnswer;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.customviews.button_happy.ButtonView;
import com.valtevel.woworker.customviews.forms.generic_form.GenericContainerView;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.exceptions.HappyException;

import protection.strings.decoder.StringDecryptor;

import java.util.ArrayList;

public class FilterTicketsActivity extends BaseActivity implements FilterTicketsView {

    @BindView(R.id.scroll_view) ScrollView scrollView;

    @BindView(R.id.form_container) LinearLayout formContainer;
    @BindView(R.id.container) LinearLayout container;
    @BindView(R.id.apply_filters) ButtonView applyFilters;
    @BindView(R.id.remove_filters) TextViewCF removeFilters;
    @BindView(R.id.empty_view) LinearLayout emptyView;

    /**
     * Set in onCreate and used by both click handlers and by onActivityResult; it calls back into
     * this activity through the FilterTicketsView methods.
     */
    private FilterTicketsPresenterView presenter;

    // region Override Methods
    // ----------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_tickets);

        // Binding comes before the presenter is built, so container is already set when the
        // presenter's field callback calls addFormView.
        ButterKnife.bind(this);
        presenter  = new FilterTicketsPresenterImpl(this, getIntent());
        setupActionBar();
        applyButtonStyles();

        // onCancel is the submit path. It shows validation errors in a dialog and does nothing
        // while uploads are pending; otherwise it ends the screen with the form's answers.
        applyFilters.setButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.getFormListener().onCancel();
            }
        });

        // An empty list still gives RESULT_OK, so the caller gets a result holding zero filters
        // rather than a cancel.
        removeFilters.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishWithFilters(new ArrayList<GenericFieldAnswer>());
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Field chosen in a selection screen opened from the form
        if(requestCode == 430 && resultCode == 146){
            // Only this request and result code pair is handled. The returned field is passed to
            // the form through the presenter's onFieldChanged.
            GenericField updatedField = (GenericField) data.getSerializableExtra(StringDecryptor.decrypt(-6526531562516801110L));
            presenter.getFormListener().onFieldChanged(updatedField);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow acts like back, so the activity finishes with the default
        // RESULT_CANCELED and no answers.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        setupActionBar();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    // ----------------------------
    // endregion

    // region Public Methods
    // ----------------------------
    @Override
    public void finishWithFilters(ArrayList<GenericFieldAnswer> answers){
        // The form's photos are released through the presenter before the result is set and the
        // activity finishes.
        presenter.getFormListener().onAddRequested();

        Intent intent = new Intent();
        intent.putExtra(StringDecryptor.decrypt(-6526531884639348310L), answers);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
    // ----------------------------
    // endregion

    // region Private Methods
    // ----------------------------
    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            Drawable upArrow = getResources().getDrawable(com.clubdecampo.k7.R.drawable.ic_action_back);
            actionBar.setTitle(Html.fromHtml(StringDecryptor.decrypt(-6526531669890983510L) + LanguageManager.getString(StringDecryptor.decrypt(-6526531768675231318L)) + StringDecryptor.decrypt(-6526531824509806166L)));

            upArrow.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            // Masking with 0x00FFFFFF drops the alpha byte, so 0xFF1A2B3C becomes 0x1A2B3C. It is
            // then formatted into a string that Color.parseColor reads back.
            String color = String.format(StringDecryptor.decrypt(-6526531858869544534L), ContextCompat.getColor(this, R.color.profile_incidences_1) & 0x00FFFFFF);
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(color)));
            setStatusBarColor(getResources().getColor(R.color.profile_incidences_1));

            actionBar.setHomeAsUpIndicator(upArrow);
            actionBar.setDefaultDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setElevation(0);
        }
    }

    private void applyButtonStyles(){
        applyFilters.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526531609761441366L)));
        applyFilters.setColorButton(getResources().getColor(R.color.profile_incidences_1));
        removeFilters.setTextColor(getResources().getColor(R.color.profile_incidences_1));
    }
    // ----------------------------
    // endregion

    // region Interfaces
    // ----------------------------
    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Context getContext() {
        // Returns the application context, not this activity. The presenter uses getActivity for
        // the model and form view, and this only to read a color.
        return getApplicationContext();
    }

    @Override
    public void showLoading(String message) {
        setProgressMessage(message);
        showProgress();
    }

    @Override
    public void finishLoading() {
        dismissProgress();
    }

    @Override
    public void addFormView(GenericContainerView genericContainerView) {
        // Each call appends to container, so every field load adds another form view.
        container.addView(genericContainerView);
    }

    @Override
    public void errorService(HappyException happyException) {
        handleException(happyException);
    }

    @Override
    public void showMessage(String title, String message) {
        // The dialog is skipped once the activity is finishing or destroyed, since a dialog cannot
        // be shown on such a window.
        if (!isFinishing() && !isDestroyed()) {
            DialogHelper.showMessageDialog(this, title, message);
        }
    }
    // ----------------------------
    // endregion
}
