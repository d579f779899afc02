/*
 * Hosts one profile option screen with a collapsing app bar, a list and a floating action button,
 * and acts as the view for whichever option presenter applies. onCreate inflates and binds the
 * layout, installs the toolbar, lets ProfileOptionIntentData parse the intent and style the
 * header, then takes the presenter registered for the parsed option type and initialises it.
 * Presenters drive the screen back through the ProfileOptionView methods: header colours, app bar
 * collapse, the button's colour and visibility, and loading and error display. Leaving through
 * back or the home arrow restyles the toolbar before the transition-aware finish.
 */
package com.valtevel.woworker.ui.profile.detail_option;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

public class ProfileOptionDetailActivity extends BaseActivity implements ProfileOptionView {

    @BindView(R.id.fab)
    FloatingActionButton fab;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout toolbarLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;


    /**
     * Read only by resetToolbar. Presenters can turn it off through setBackEnabled, which leaves
     * the bar and button unchanged when the screen closes.
     */
    private boolean backEnabled = true;
    private ProfileOptionDataSource dataSource;
    private ProfileOptionPresenterRegistry presenterFactory;
    private ProfileOptionController presenter;


    /**
     * Runs just before the exit transition so that the header is restyled while the screen
     * animates away. When backEnabled is false it does nothing.
     */
    private void resetToolbar() {
        if (backEnabled) {
            Drawable upArrow = getResources().getDrawable(R.drawable.ic_action_back);
            upArrow.setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
            getSupportActionBar().setHomeAsUpIndicator(upArrow);
            toolbarLayout.setStatusBarScrimColor(Color.TRANSPARENT);
            toolbarLayout.setContentScrimColor(Color.TRANSPARENT);
            toolbar.setVisibility(View.GONE);
            setFabVisible(false);
        }
    }


    @Override
    public void showHeader(String title, int[] drawableResource) {
        Drawable upArrow = getResources().getDrawable(R.drawable.ic_action_back);
        upArrow.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        GradientDrawable grad = (GradientDrawable) appBar.getBackground();
        grad.setOrientation(GradientDrawable.Orientation.BL_TR);
        grad.setColors(drawableResource);

        toolbarLayout.setCollapsedTitleTextColor(Color.WHITE);
        toolbarLayout.setExpandedTitleColor(Color.WHITE);

        toolbarLayout.setStatusBarScrimColor(drawableResource[0]);
        toolbarLayout.setContentScrimColor(drawableResource[0]);
        toolbarLayout.setTitle(title);
        resetStatusBarColor();

    }

    @Override
    public void showAuthError(String msg) {
        super.showAuthError(msg);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void setFabColor(int colorId) {
        fab.setBackgroundTintList(ColorStateList.valueOf(colorId));
    }

    @Override
    public void openPlayStoreUpdate() {
        super.openPlayStoreUpdate();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void errorService(HappyException error) {
        handleException(error);
    }

    @Override
    public void finishLoading() {
        dismissProgress();
    }

    @Override
    public Context getContext() {
        // Returns the application context rather than the activity. ProfileOptionIntentData uses
        // it to read colours and calls getActivity when it needs the activity itself.
        return getApplicationContext();
    }

    @Override
    public void showLoading(String msg) {
        setProgressMessage(msg);
        showProgress();
    }

    @Override
    public void setBackEnabled(boolean backEnabled) {
        this.backEnabled = backEnabled;
    }

    @Override
    public void collapseAppBar() {
        appBar.setExpanded(false);
        // Stops the list from driving nested scrolling, so scrolling it no longer pulls the app
        // bar back open after the collapse.
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);
    }

    @Override
    public void setFabVisible(boolean visible) {
        if (visible) {
            fab.show();
        } else {
            fab.hide();
        }
    }

    @Override
    public void showMessage(String title, String message) {
        // Skips the dialog once the activity is finishing or destroyed, when its window can no
        // longer host one.
        if (!isFinishing() && !isDestroyed()) {
            DialogHelper.showMessageDialog(this, title, message);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        resetToolbar();
        supportFinishAfterTransition();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested after
        // content is added.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        setContentView(R.layout.activity_profile_option_detail);
        ButterKnife.bind(this);
        // Must come before ProfileOptionIntentData is built, because its constructor calls
        // showHeader, which uses getSupportActionBar and would find no action bar otherwise.
        setSupportActionBar(toolbar);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        dataSource = new ProfileOptionIntentData(this, getIntent());
        presenterFactory = dataSource.getPresenterFactory();
        // Picks the presenter registered under the parsed option type; the registry holds entries
        // for 1, 2, 202 and 203.
        presenter = presenterFactory.getPresenter(dataSource.getOptionType());
        presenter.initPresenter();
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.addActionButton();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();


        // The home arrow closes the screen the same way back does, but without calling
        // super.onBackPressed.
        if (id == android.R.id.home) {
            resetToolbar();
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
