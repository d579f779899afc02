/*
 * Hosts the form for composing a vacation request: a free-text field, one bound period view, and
 * more period views that can be added at runtime into a linear layout. The send button hands the
 * text and the collected periods to the presenter. The presenter validates them and calls back
 * through VacationRequestView to show loading, show messages, ask the user to confirm a day count,
 * or close with RESULT_OK. Confirming the day count sends the same text and periods again through
 * presenter.sendRequest. Back and the toolbar home button both go through an exit confirmation
 * dialog.
 */
package com.valtevel.woworker.ui.profile.vacations.vacations_add_request;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.MultiAutoCompleteTextView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.beans.VacationRequest;
import com.valtevel.woworker.customviews.button_happy.ButtonView;
import com.valtevel.woworker.customviews.vacations.VacationPeriodView;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import encoded.strings.runtime.StringDecryptor;

import java.util.ArrayList;

public class AddVacationsActivity extends BaseActivity implements VacationRequestView {

    /**
     * Assigned by the binding class after setContentView; the fields are package-private so that
     * class can set them.
     */
    @BindView(R.id.additional_info)
    MultiAutoCompleteTextView etAdditionalInfo;
    @BindView(R.id.add_period)
    TextView tvAddPeriod;
    @BindView(R.id.send)
    ButtonView send;
    @BindView(R.id.layout_period)
    LinearLayout llPeriod;

    @BindView(R.id.period)
    VacationPeriodView periodView;

    private VacationRequestPresenter presenter;
    /**
     * Tracks the period views added with the add-period link. A removal takes a view out of both
     * this list and llPeriod, but collectPeriods reads llPeriod, not this list.
     */
    private ArrayList<View> periodViews;

    /**
     * Styles the action bar with the vacations colour, a white-tinted back arrow and a localized
     * HTML title; nothing happens when the activity has no support action bar.
     */
    private void setupToolbar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(Html.fromHtml(StringDecryptor.decrypt(-6526485486107649622L) + LanguageManager.getString(StringDecryptor.decrypt(-6526485584891897430L)) + StringDecryptor.decrypt(-6526485636431504982L)));
            Drawable upArrow = getResources().getDrawable(R.drawable.ic_action_back);
            // SRC_ATOP paints every opaque pixel of the arrow white and keeps its transparent
            // areas, so the arrow's shape is unchanged.
            upArrow.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            actionBar.setHomeAsUpIndicator(upArrow);
            actionBar.setDefaultDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setElevation(0.0F);
            // Masking with 0xffffff drops the alpha byte so only the RGB bits reach the format
            // string; for example 0xFF2A7B9C becomes 0x2A7B9C before it is formatted and parsed
            // back by Color.parseColor.
            final String hexColor = String.format(StringDecryptor.decrypt(-6526485670791243350L), (0xffffff & (int) ContextCompat.getColor(this, R.color.vacations_1)));
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(hexColor)));
            setStatusBarColor(getResources().getColor(R.color.vacations_1));
        }
    }

    /**
     * Applies localized texts and the shared vacations colour to the bound views; it must run
     * after ButterKnife.bind, because every field it uses is null before then.
     */
    private void setupViews() {
        etAdditionalInfo.setHint(LanguageManager.getString(StringDecryptor.decrypt(-6526485271359284822L)));
        tvAddPeriod.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526485391618369110L)));
        tvAddPeriod.setTextColor(getResources().getColor(R.color.vacations_1));

        send.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526485464632813142L)));
        send.setColorButton(getResources().getColor(R.color.vacations_1));

        periodView.setColor(getResources().getColor(R.color.vacations_1));

        WorkerUtils.styleEditTextWithHighlight(etAdditionalInfo, getResources().getColor(R.color.vacations_1));
    }


    /**
     * finish runs only from the listener handed to the dialog, so leaving this screen always needs
     * a choice in the dialog.
     */
    private void confirmExit() {
        DialogHelper.showTwoButtonDialog(
                this,
                LanguageManager.getString(StringDecryptor.decrypt(-6526485696561047126L)),
                LanguageManager.getString(StringDecryptor.decrypt(-6526485722330850902L)),
                LanguageManager.getString(StringDecryptor.decrypt(-6526485842589935190L)), LanguageManager.getString(StringDecryptor.decrypt(-6526485864064771670L)),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }
        );
    }

    /**
     * Starts from String.valueOf, so 3.0 becomes "3.0", then applies a regex replacement with
     * looked-up pattern and replacement strings.
     */
    private String formatDays(double days) {
        return String.valueOf(days).replaceAll(StringDecryptor.decrypt(-6526486211957122646L), StringDecryptor.decrypt(-6526486242021893718L));
    }

    /**
     * Builds the list from llPeriod children in layout order, casting each one to
     * VacationPeriodView. A null from getRequest is still added to the list, and validateRequest
     * then reports the whole list as invalid.
     */
    private ArrayList<VacationRequest> collectPeriods() {
        ArrayList<VacationRequest> vacs = new ArrayList<>();
        for (int i = 0; i < llPeriod.getChildCount(); i++) {
            VacationPeriodView periodView = (VacationPeriodView) llPeriod.getChildAt(i);
            if (periodView != null) {
                vacs.add(periodView.getRequest());
            }
        }

        return vacs;
    }

    /*
     * VacationRequestView interface functions
     */
    @Override
    public void showDaysConfirmation(double days) {
        // A positive count asks for confirmation before anything is sent. Zero or a negative count
        // shows a message dialog and sends nothing.
        if (days > 0) {
            DialogHelper.showTwoButtonDialog(
                    this,
                    LanguageManager.getString(StringDecryptor.decrypt(-6526485902719477334L)),
                    WorkerUtils.replaceOrDefault(LanguageManager.getString(StringDecryptor.decrypt(-6526485937079215702L)), formatDays(days)),
                    LanguageManager.getString(StringDecryptor.decrypt(-6526486018683594326L)), LanguageManager.getString(StringDecryptor.decrypt(-6526486053043332694L)),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Text and periods are read again at the moment of confirmation and
                            // sent through presenter.sendRequest, not submitRequest, so they are
                            // not validated again.
                            presenter.sendRequest(etAdditionalInfo.getText().toString(), collectPeriods());
                        }
                    }
            );
        } else {
            DialogHelper.showMessageDialog(
                    this,
                    LanguageManager.getString(StringDecryptor.decrypt(-6526486083108103766L)),
                    LanguageManager.getString(StringDecryptor.decrypt(-6526486117467842134L))
            );
        }
    }

    @Override
    public void finishWithSuccess() {
        // The result code is set before finish so that the calling activity receives RESULT_OK.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void errorService(HappyException e) {
        handleException(e);
    }
    /* End interface functions */

    /*
     * LoadingView interface functions
     */
    @Override
    public void finishLoading() {
        dismissProgress();
    }

    @Override
    public Context getContext() {
        // Returns the application context rather than the activity, so the model, which stores
        // this context, holds no reference to the activity.
        return getApplicationContext();
    }

    @Override
    public void showLoading(String message) {
        // The message is set first so the progress indicator appears with its text already in
        // place.
        setProgressMessage(message);
        showProgress();
    }

    @Override
    public void showMessage(String  title, String message) {
        // A finishing or destroyed activity cannot host a new dialog window, so messages that
        // arrive late are dropped.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        DialogHelper.showMessageDialog(this, title, message);
    }
    /* End interface functions */

    @Override
    public void onBackPressed() {
        confirmExit();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up every bound id in it.
        setContentView(R.layout.activity_add_vacations);
        ButterKnife.bind(this);
        setupToolbar();
        // The presenter reads the active years from this intent and loads the user session while
        // it is being constructed, so it must exist before setActiveYears is called below.
        presenter = new VacationRequestPresenterImpl(this, getIntent());
        // Created before the add-period listener, which adds to this list on every click.
        periodViews = new ArrayList<>();

        setupViews();
        periodView.setActiveYears(presenter.getActiveYears());

        tvAddPeriod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click appends one new period view to llPeriod, coloured and limited to the
                // same active years as the bound period view.
                VacationPeriodView periodView = new VacationPeriodView(AddVacationsActivity.this);
                periodView.setColor(getResources().getColor(R.color.vacations_1));
                periodView.setRemoveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the view handed to the remove listener from both the tracking
                        // list and the layout.
                        periodViews.remove(v);
                        llPeriod.removeView(v);
                    }
                });
                periodView.setActiveYears(presenter.getActiveYears());
                periodViews.add(periodView);
                llPeriod.addView(periodView);
            }
        });

        send.setButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through submitRequest, so validation runs before anything is sent.
                presenter.submitRequest(etAdditionalInfo.getText().toString(), collectPeriods());
            }
        });

        // hideKeyboard also runs in onStart, so the keyboard is hidden on creation and each time
        // the screen becomes visible again.
        hideKeyboard();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The toolbar home arrow takes the same confirmation path as the Back key.
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        hideKeyboard();
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
