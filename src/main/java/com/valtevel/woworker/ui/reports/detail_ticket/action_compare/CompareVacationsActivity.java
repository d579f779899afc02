package com.valtevel.woworker.ui.reports.detail_ticket.action_compare;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.customviews.button_filter.ButtonFilter;
import com.valtevel.woworker.customviews.button_filter.FilterCallback;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

/**
 * The absences of a vacation request's requester beside those of the coworkers of a group
 * (extra "ticket"), for the manager who approves it; the group is chosen with the filter.
 */
public class CompareVacationsActivity extends BaseActivity implements CompareVacationsScreen, FilterCallback {

    private TextView periodText;
    private LinearLayout headerContainer;
    private RecyclerView recyclerView;
    private TextView emptyView;
    private ProgressBar progressBar;
    private FrameLayout filterContainer;

    private ButtonFilter buttonFilter;
    private CompareVacationsView presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compare_vacations);
        periodText = findViewById(R.id.period);
        headerContainer = findViewById(R.id.header_container);
        recyclerView = findViewById(R.id.recycler_view);
        emptyView = findViewById(R.id.empty_view);
        progressBar = findViewById(R.id.progress);
        filterContainer = findViewById(R.id.filter_container);

        setupActionBar();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        presenter = new CompareVacationsPresenter2(this, getIntent());
    }

    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        actionBar.setTitle(Html.fromHtml("<font color='#ffffff'>" + LanguageManager.getString("VACATIONS") + "</font>"));
        Drawable backArrow = getResources().getDrawable(R.drawable.ic_action_back);
        backArrow.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        actionBar.setHomeAsUpIndicator(backArrow);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);

        int color = ContextCompat.getColor(this, R.color.profile_incidences_1);
        actionBar.setBackgroundDrawable(new ColorDrawable(color));
        setStatusBarColor(color);
    }

    @Override
    public void onBackPressed() {
        if (buttonFilter == null || buttonFilter.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void setPeriodText(String text) {
        periodText.setText(text);
    }

    @Override
    public void onLoadFinished() {
        progressBar.setVisibility(View.GONE);
    }

    // The groups to compare with; the first one is loaded at once
    @Override
    public void setFilterItems(ArrayList<Object> items) {
        filterContainer.removeAllViews();
        buttonFilter = new ButtonFilter(this, items, this, getResources().getColor(R.color.profile_incidences_1));
        filterContainer.addView(buttonFilter);
        buttonFilter.setInitialOption(items.get(0));
    }

    @Override
    public void onSelectionChanged(Object object) {
        String query = object instanceof CompanyArea ? ((CompanyArea) object).getId() : String.valueOf(object);
        presenter.refresh(query);
    }

    @Override
    public void onOverlayVisibilityChanged(boolean shouldShowOverlay) {
    }

    @Override
    public void setAdapter(CompareVacationsAdapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    @Override
    public LinearLayout getContainer() {
        return headerContainer;
    }

    @Override
    public void showComparisonList() {
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyView() {
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void errorService(HappyException e) {
        progressBar.setVisibility(View.GONE);
        handleException(e);
    }

    @Override
    public ButtonFilter getButtonFilter() {
        return buttonFilter;
    }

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
    public void showMessage(String title, String errorMessage) {
        if (isActivityAlive()) {
            DialogHelper.showMessageDialog(this, title, errorMessage);
        }
    }

    @Override
    public void finishLoading() {
        dismissProgress();
    }
}
