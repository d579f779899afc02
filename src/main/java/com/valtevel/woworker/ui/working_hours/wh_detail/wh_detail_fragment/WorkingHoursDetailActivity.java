/*
 * Activity screen showing one working-hours detail list, driven by a presenter built from the
 * launching Intent. onCreate binds the views and creates a WorkingHoursDetailPresenter with this
 * activity as both its view and its parent. It also wires pull-to-refresh and scroll-to-end
 * paging. The presenter drives the list, the empty state, the title and the progress dialog
 * through the view methods here. On back, the presenter's current data goes back to the caller as
 * the result.
 */
package com.valtevel.woworker.ui.working_hours.wh_detail.wh_detail_fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.beans.Interval;
import com.valtevel.woworker.model.WorkingHoursInfo;
import com.valtevel.woworker.workinghours.dialog.WorkingHoursView;
import com.valtevel.woworker.ui.working_hours.wh_detail.wh_detail_fragment.adapters.IntervalsAdapterContract;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import security.strings.decoder.StringDecryptor;

public class WorkingHoursDetailActivity extends BaseActivity implements WorkingHoursDetailView, WorkingHoursView {
    /**
     * Bound in onCreate by ButterKnife.bind, which uses the generated binding class. Using them
     * before that point fails.
     */
    @BindView(R.id.swipeRefreshLayout) SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    @BindView(R.id.empty_view) LinearLayout emptyView;
    @BindView(R.id.empty_image) ImageView emptyImage;

    /**
     * Paging gate: it starts true, the scroll listener sets it false when the end is reached, and
     * only setLoadMoreEnabled turns it back on.
     */
    private boolean loadMoreEnabled = true;
    /**
     * Assigned in onCreate; every callback that uses it must come after that.
     */
    private WorkingHoursDetailCallback presenter;

    @Override
    public void stopRefreshing() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void setLoadMoreEnabled(boolean pEnabled){
        loadMoreEnabled = pEnabled;
    }

    @Override
    public void onWorkingHoursLoaded(WorkingHoursInfo workingHours) {
        presenter.onWorkingHoursLoaded2(workingHours);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void showTitle(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title.substring(0, 1).toUpperCase() + title.substring(1));
            Drawable drawable = getResources().getDrawable(R.drawable.ic_action_back);
            drawable.setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
            actionBar.setHomeAsUpIndicator(drawable);
            actionBar.setDefaultDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setElevation(0);
        }
    }

    @Override
    public RecyclerView loadWorkingHours() {
        return  recyclerView;
    }

    @Override
    public void openIntervalDetail(Interval interval) {

    }

    @Override
    public void errorService(HappyException exception) {
        handleException(exception);
    }

    @Override
    public void finishLoading() {
        dismissProgress();
    }

    @Override
    public Context getContext() {
        return getApplicationContext();
    }

    @Override
    public void showLoading(String message) {
        setProgressMessage(message);
        showProgress();
    }

    @Override
    public void showEmptyState(boolean empty) {
        if (empty) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showMessage(String title, String message) {
        // Skips the dialog once the activity is finishing or destroyed, when a dialog window can
        // no longer be attached to it.
        if (!isFinishing() && !isDestroyed()) {
            DialogHelper.showMessageDialog(this, title, message);
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra(StringDecryptor.decrypt(-6526507235822036566L), presenter.getData());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.working_hours_detail_fragment);
        // Binding has to come before any use of the view fields below.
        ButterKnife.bind(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        Intent intent = getIntent();
        // Receives no callback and no arguments Bundle, so the presenter takes its input from the
        // Intent instead.
        presenter = new WorkingHoursDetailPresenter(this, this, null, null, intent);

        swipeRefreshLayout.setColorSchemeColors(WorkerUtils.primaryColor);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.onWorkingHoursLoaded2(presenter.getData());
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Only downward scrolls are checked. For example, 5 children visible with the
                // first at position 15 gives 5 + 15 = 20; with 20 items in total, 20 >= 20
                // triggers paging. The gate is cleared first so later scroll events do not fire it
                // again.
                if (dy > 0) //check for scroll down
                {
                    int visibleItemCount = recyclerView.getLayoutManager().getChildCount();
                    int totalItemCount = recyclerView.getLayoutManager().getItemCount();
                    int pastVisibleItems = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();

                    if (loadMoreEnabled && (visibleItemCount + pastVisibleItems) >= totalItemCount) {
                        loadMoreEnabled = false;
                        // When loadWorkingHours returns true, loadMore is skipped and the gate
                        // stays closed until setLoadMoreEnabled reopens it. The adapter must
                        // implement IntervalsAdapterContract or the cast fails.
                        if (!presenter.loadWorkingHours()) {
                            presenter.loadMore();
                            ((IntervalsAdapterContract) recyclerView.getAdapter()).setLoading(true);
                        }
                    }
                }
            }
        });
    }
}
