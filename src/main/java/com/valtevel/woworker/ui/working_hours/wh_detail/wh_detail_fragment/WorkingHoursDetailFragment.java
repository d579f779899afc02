/*
 * One tab page listing working-hours intervals, created through newInstance by the tabs presenter.
 * newInstance puts the title, type, load-more flag and data into the arguments, and sets the
 * parent and tab callback directly on fields. onCreateView builds a WorkingHoursDetailPresenter
 * from those values and wires refresh and paging. Tapping an interval opens
 * WorkingHoursDetailActivity with request code 427. Data returned from it goes to
 * presenter.updateWorkingHours, and updateData lets the tabs presenter push new data in.
 */
package com.valtevel.woworker.ui.working_hours.wh_detail.wh_detail_fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.BaseFragment;
import com.valtevel.woworker.beans.Interval;
import com.valtevel.woworker.model.WorkingHoursInfo;
import com.valtevel.woworker.workinghours.dialog.WorkingHoursView;
import com.valtevel.woworker.ui.working_hours.wh_detail.wh_detail_fragment.adapters.IntervalsAdapterContract;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import security.strings.decoder.StringDecryptor;

public class WorkingHoursDetailFragment extends BaseFragment implements WorkingHoursDetailView {

    /**
     * Page types, passed as 0, 1 and 2 by the tabs presenter in tab order. They are static but not
     * final, so they can be reassigned.
     */
    public static int TYPE_FIRST = 0;
    public static int TYPE_SECOND = 1;
    public static int TYPE_THIRD = 2;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    @BindView(R.id.empty_view) LinearLayout emptyView;
    @BindView(R.id.empty_image) ImageView emptyImage;

    /**
     * Paging gate: it starts true, the scroll listener sets it false at the end of the list, and
     * setLoadMoreEnabled reopens it.
     */
    private boolean loadMoreEnabled = true;

    /**
     * Created in onCreateView; null before then, which updateData checks.
     */
    private WorkingHoursDetailPresenter presenter;
    private WorkingHoursView parent;
    /**
     * Tab-level callback from the parent package, separate from the same-named presenter class in
     * this package.
     */
    private com.valtevel.woworker.ui.working_hours.wh_detail.WorkingHoursDetailPresenter callback;


    /**
     * title, type, enableLoadMore and data go into the arguments Bundle, and data must be
     * Serializable. parent and callback are set as plain fields.
     */
    public static WorkingHoursDetailFragment newInstance(String title, int type, boolean enableLoadMore, WorkingHoursInfo data, WorkingHoursView parent, com.valtevel.woworker.ui.working_hours.wh_detail.WorkingHoursDetailPresenter callback) {
        WorkingHoursDetailFragment fragment = new WorkingHoursDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(-6526508674636080726L), title);
        bundle.putInt(StringDecryptor.decrypt(-6526508717585753686L), type);
        bundle.putBoolean(StringDecryptor.decrypt(-6526508756240459350L), enableLoadMore);
        bundle.putSerializable(StringDecryptor.decrypt(-6526508816370001494L), data);
        fragment.setParent(parent);
        fragment.setCallback(callback);
        fragment.setArguments(bundle);

        return  fragment;
    }

    @Override
    public void stopRefreshing() {
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Calls made before onCreateView are dropped, because the presenter does not exist yet.
     */
    public void updateData(WorkingHoursInfo data) {
        if (presenter != null) {
            presenter.onWorkingHoursLoaded2(data);
        }
    }

    @Override
    public void setLoadMoreEnabled(boolean pEnabled){
        loadMoreEnabled = pEnabled;
    }

    public void setParent(WorkingHoursView parent) {
        this.parent = parent;
    }

    @Override
    public RecyclerView loadWorkingHours() {
        return recyclerView;
    }

    @Override
    public void openIntervalDetail(Interval interval) {
        Intent intent = new Intent(getActivity(), WorkingHoursDetailActivity.class);
        intent.putExtra(StringDecryptor.decrypt(-6526508996758627926L), interval);
        intent.putExtra(StringDecryptor.decrypt(-6526509035413333590L), presenter.getData());
        startActivityForResult(intent, 427);
    }

    public void setCallback(com.valtevel.woworker.ui.working_hours.wh_detail.WorkingHoursDetailPresenter callback) {
        this.callback = callback;
    }

    @Override
    public void showTitle(String title) {
    }

    @Override
    public void errorService(HappyException exception) {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).handleException(exception);
        }
    }

    @Override
    public void finishLoading() {
        dismissProgress();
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
        // Shown only while the fragment is attached, since the dialog needs the host activity.
        if (isAdded()) {
            DialogHelper.showMessageDialog((BaseActivity) getActivity(), title, message);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reacts only to request 427 finishing with RESULT_OK. A result without the data extra is
        // ignored.
        if (requestCode == 427 && resultCode == Activity.RESULT_OK) {
            WorkingHoursInfo data1 = (WorkingHoursInfo) data.getSerializableExtra(StringDecryptor.decrypt(-6526508906564314710L));
            if (data1 != null) {
                presenter.updateWorkingHours(data1);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.working_hours_detail_fragment, null);
        ButterKnife.bind(this, view);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // This page acts as the view, and the tab callback and arguments come along. It passes a
        // null Intent, so the presenter reads its input from the arguments.
        presenter = new WorkingHoursDetailPresenter(this, parent, callback, getArguments(), null);

        swipeRefreshLayout.setColorSchemeColors(WorkerUtils.primaryColor);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh re-feeds the presenter's current data instead of fetching new data.
                presenter.onWorkingHoursLoaded2(presenter.getData());
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Example: 6 children visible, the first at position 14, and 20 items in total
                // gives 6 + 14 = 20 >= 20, so paging triggers. The gate closes before the call, so
                // repeated scroll events do not duplicate it.
                if (dy > 0) //check for scroll down
                {
                    int visibleItemCount = recyclerView.getLayoutManager().getChildCount();
                    int totalItemCount = recyclerView.getLayoutManager().getItemCount();
                    int pastVisibleItems = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();

                    if (loadMoreEnabled && (visibleItemCount + pastVisibleItems) >= totalItemCount) {
                        loadMoreEnabled = false;
                        // If loadWorkingHours returns true, no page is requested, and the gate
                        // stays closed until setLoadMoreEnabled reopens it.
                        if (!presenter.loadWorkingHours()) {
                            presenter.loadMore();
                            ((IntervalsAdapterContract) recyclerView.getAdapter()).setLoading(true);
                        }
                    }
                }
            }
        });

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
