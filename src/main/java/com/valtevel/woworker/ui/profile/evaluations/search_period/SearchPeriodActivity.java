package com.valtevel.woworker.ui.profile.evaluations.search_period;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.customviews.ClearableEditText;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.exceptions.HappyException;

/**
 * The evaluatees of one evaluation period for their evaluator (extras "period", "period_item_type",
 * "eval_source"): search by name or state, only the active ones, pull to refresh; a row opens the
 * evaluatee's period.
 */
public class SearchPeriodActivity extends BaseActivity implements SearchPeriodView {

    private static final int PERIOD_DETAIL_CODE = 424;

    private ClearableEditText searchText;
    private CheckBox activeFilter;
    private SwipeRefreshLayout refresher;
    private RecyclerView recyclerView;
    private TextView emptyView;

    private SearchPeriodContract presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_period);
        searchText = findViewById(R.id.search_text);
        activeFilter = findViewById(R.id.active_filter);
        refresher = findViewById(R.id.refresher);
        recyclerView = findViewById(R.id.recycler_view);
        emptyView = findViewById(R.id.empty_view);

        setupActionBar();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        refresher.setColorSchemeColors(getResources().getColor(R.color.other_evaluations_1));

        presenter = new SearchPeriodPresenter(this, getIntent());
        presenter.setupListeners();

        refresher.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.loadPeriods();
            }
        });
        activeFilter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    presenter.filterActivePeriods();
                } else {
                    presenter.reloadPeriods();
                }
            }
        });
    }

    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        Drawable backArrow = getResources().getDrawable(R.drawable.ic_action_back);
        backArrow.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        actionBar.setHomeAsUpIndicator(backArrow);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);

        int color = ContextCompat.getColor(this, R.color.other_evaluations_1);
        actionBar.setBackgroundDrawable(new ColorDrawable(color));
        setStatusBarColor(color);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PERIOD_DETAIL_CODE) {
            presenter.loadPeriods();
        }
    }

    @Override
    public void setTitle(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(Html.fromHtml("<font color='#ffffff'>" + TextUtils.htmlEncode(title) + "</font>"));
        }
    }

    @Override
    public void showContent() {
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyView() {
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setAdapter(SearchPeriodAdapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean isActiveFilterSelected() {
        return activeFilter.isChecked();
    }

    @Override
    public ClearableEditText getSearchEditText() {
        return searchText;
    }

    @Override
    public SwipeRefreshLayout getRefresher() {
        return refresher;
    }

    @Override
    public void errorService(HappyException exception) {
        handleException(exception);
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
