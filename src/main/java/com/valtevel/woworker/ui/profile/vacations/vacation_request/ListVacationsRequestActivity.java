/*
 * Shows the vacation requests passed in through the launching Intent and opens the add-request
 * screen from the floating button. onCreate binds the views first. It then builds
 * VacationsRequestPresenterImpl, whose constructor calls back into setToolbarColor,
 * setAddButtonVisible and setRecyclerAdapter. Tapping the button starts AddVacationsActivity with
 * the presenter's getRequestIds list. When that screen returns RESULT_OK, this activity passes
 * RESULT_OK on to its caller and finishes.
 */
package com.valtevel.woworker.ui.profile.vacations.vacation_request;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.ui.profile.vacations.vacations_add_request.AddVacationsActivity;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.LanguageManager;

import generated.strings.decoder.StringDecryptor;

public class ListVacationsRequestActivity extends BaseActivity implements ListVacationsRequestView{

    @BindView(R.id.RecView)
    RecyclerView recyclerView;
    @BindView(R.id.fab)
    FloatingActionButton fab;

    private LinearLayoutManager layoutManager;

    private VacationsRequestPresenter presenter;

    /**
     * onActivityResult uses this request code to recognise the add-vacation screen's answer;
     * results with any other code are ignored here.
     */
    private static final int ADD_VACATION_CODE = 418;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_vacations_request);
        ButterKnife.bind(this);

        // Must come after ButterKnife.bind, because the presenter's constructor already calls
        // setToolbarColor, setAddButtonVisible and setRecyclerAdapter, which read actionBar, fab
        // and recyclerView.
        presenter = new VacationsRequestPresenterImpl(this, getIntent());
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        fab.setBackgroundTintList(ColorStateList.valueOf(getContext().getResources().getColor(R.color.vacations_1)));

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ListVacationsRequestActivity.this, AddVacationsActivity.class);
                // Sends the list from presenter.getRequestIds, which is the request's getYears
                // list, under the extra key returned by StringDecryptor.
                intent.putExtra(StringDecryptor.decrypt(-6526482887652435542L), presenter.getRequestIds());
                startActivityForResult(intent, ADD_VACATION_CODE);
            }
        });

    }

    @Override
    @SuppressWarnings("deprecation")
    public void setToolbarColor(int colorId) {
        // getSupportActionBar returns null when the theme has no action bar; in that case no
        // title, no colour and no status bar colour are applied.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {

            // The localized string sits between two fixed pieces. The result goes through
            // Html.fromHtml, so any tags in those pieces render as styling rather than as visible
            // text.
            String title = StringDecryptor.decrypt(-6526483806775436886L)
                    + LanguageManager.getString(StringDecryptor.decrypt(-6526483905559684694L))
                    + StringDecryptor.decrypt(-6526483944214390358L);
            actionBar.setTitle(Html.fromHtml(title));

            Drawable backArrowIcon = getResources().getDrawable(R.drawable.ic_action_back);
            // SRC_ATOP paints white only over the icon's opaque pixels, so the arrow keeps its
            // shape.
            backArrowIcon.setColorFilter(0xFFFFFFFF, PorterDuff.Mode.SRC_ATOP);
            actionBar.setHomeAsUpIndicator(backArrowIcon);

            actionBar.setDefaultDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setElevation(0);

            // strip the alpha channel before building the colour string
            int androidColorInInt = ContextCompat.getColor(this, colorId) & 0x00FFFFFF;
            // For example, a resolved colour of 0xFF2196F3 masks to 0x2196F3; the format string
            // then turns that int into the text that Color.parseColor reads back for the ActionBar
            // background.
            String colorHex = String.format(StringDecryptor.decrypt(-6526483978574128726L), androidColorInInt);

            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(colorHex)));
            // The status bar gets the resource colour unmasked, with its alpha, unlike the
            // ActionBar path above.
            this.setStatusBarColor(this.getResources().getColor(colorId));
        }
    }

    @Override
    public void setAddButtonVisible(boolean visible) {
        // FloatingActionButton.show and hide animate the change instead of setting visibility at
        // once.
        if (visible) {
            fab.show();
        } else {
            fab.hide();
        }
    }

    @Override
    public void setRecyclerAdapter(VacationsRequestAdapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void finishLoading() {
        dismissProgress();
    }

    @Override
    public Context getContext() {
        // Returns the application context rather than the activity. Anything that needs an
        // Activity, such as the adapter or dialogs, goes through getActivity instead.
        return getApplicationContext();
    }

    @Override
    public void showLoading(String message) {
        setProgressMessage(message);
        showProgress();
    }

    @Override
    public void showMessage(String title, String message) {
        // Android rejects a dialog window on a finishing or destroyed activity, so the message is
        // dropped in that case.
        if (!isFinishing() && !isDestroyed()) {
            DialogHelper.showMessageDialog(this, title, message);
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK from the add screen closes this list. A cancelled add screen leaves the
        // list open.
        if (requestCode == ADD_VACATION_CODE && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
