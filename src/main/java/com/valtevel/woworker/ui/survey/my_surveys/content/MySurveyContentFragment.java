/*
 * Shows the user's surveys of one type in a pull-to-refresh list and leaves all data work to a
 * presenter built in onCreateView. The presenter calls back here to set the adapter, toggle the
 * empty view, show progress, errors and the PIN dialog, and open a survey or a wall. Scrolling to
 * the end, pulling to refresh and an answered-survey result each ask the presenter for a larger
 * page. The canLoadMore flag stops one scroll from sending a second request before finishLoading
 * runs.
 */
package com.valtevel.woworker.ui.survey.my_surveys.content;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.BaseFragment;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.customviews.EditTextCF;
import com.valtevel.woworker.ui.survey.SurveyActivity;
import com.valtevel.woworker.ui.wall.WallActivity;
import com.valtevel.woworker.ui.wall.content.adapters.StoriesAdapterRecycler;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

public class MySurveyContentFragment extends BaseFragment implements SurveyContentView {

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.RecView)
    RecyclerView recyclerView;
    @BindView(R.id.emptyView)
    LinearLayout emptyLayout;

    private ContentCallback presenter;
    /**
     * Cleared when an end-of-list load starts and set again only by finishLoading, so scroll
     * events during a request don't queue more loads.
     */
    private boolean canLoadMore = true;

    /**
     * The type is stored as a boxed Integer under "type"; the presenter reads it back with getInt
     * and falls back to 0 when it is absent.
     */
    public static BaseFragment newInstance(int type) {
        BaseFragment fragment = new MySurveyContentFragment();
        Bundle b = new Bundle();
        b.putSerializable("type", type);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void setStoriesAdapter(StoriesAdapterRecycler adapter) {
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showPinDialog() {
        DialogHelper.showPinEntryDialog((BaseActivity) getActivity(),
                LanguageManager.getString("PIN_TITLE"),
                LanguageManager.getString("SURVEY_PIN_TEXT"), LanguageManager.getString("PIN_CODE"),
                LanguageManager.getString("ACCEPT"),
                view -> {
                    // The dialog passes its input field as the clicked view; the raw text goes to
                    // the presenter, which hashes it with the user id before caching.
                    String textPin = ((EditTextCF) view).getText().toString();
                    presenter.savePin(textPin);
                }, (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                });
    }

    @Override
    public void errorService(HappyException error) {
        // Ignored once the fragment is detached, since the handler lives on the hosting activity.
        if (getActivity() != null)
            ((BaseActivity) getActivity()).handleException(error);
    }

    @Override
    public void finishLoading() {
        // Reopens end-of-list loading and stops both the swipe spinner and the progress dialog,
        // whichever one the request used.
        canLoadMore = true;
        swipeRefreshLayout.setRefreshing(false);
        dismissProgress();
    }

    @Override public void showLoading(String message) {
        setProgressMessage(message);
        showProgress();
    }

    @Nullable
    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public void openWall(CompanyArea area) {
        if (isAdded() && getActivity() != null) {
            Intent intent = new Intent(getActivity(), WallActivity.class);
            intent.putExtra("group", area);
            startActivity(intent);
        }
    }

    @Override
    public void showEmptyState(boolean hasData) {
        if (hasData) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void openSurvey(Story story) {
        // The guard keeps a late click from starting an activity without a host; 105 is the
        // request code that onActivityResult matches.
        if (isAdded() && getActivity() != null) {
            Intent intent = new Intent(getActivity(), SurveyActivity.class);
            intent.putExtra("survey_id", story.getId());
            startActivityForResult(intent, 105);
        }
    }

    @Override
    public void showMessage(String title, String dialogMessage) {
        DialogHelper.showMessageDialog((BaseActivity) getActivity(), title,
                dialogMessage);
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of 105 for request 105 with an Intent counts as an answered survey;
        // cancels and other results are ignored.
        if(requestCode == 105 && resultCode == 105 && data != null) {
            String end = "";
            if(data.getExtras() != null) {
                end = data.getExtras().getString("msg_end");
            }

            String msg;

            // An empty or missing msg_end falls back to the localized ANSWERS_SENT text.
            if(TextUtils.isEmpty(end))
                msg = LanguageManager.getString("ANSWERS_SENT");
            else
                msg = end;

            DialogHelper.showRegisterOkDialog((BaseActivity) getActivity(),
                    LanguageManager.getString("SURVEY_ANSWERED"),
                    msg,
                    LanguageManager.getString("UNDERSTOOD"),
                    WorkerUtils.primaryColor,
                    null);

            // Reloads the list; refresh doubles the page limit, e.g. 50 becomes 100.
            presenter.refresh();
        }
    }

    @Nullable
    @SuppressLint("InflateParams")
    @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                                       @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this frag and bind views
        View rootView = inflater.inflate(R.layout.fragment_my_surveys_content, null);
        // Views and the layout manager must be ready before the presenter is built, because its
        // constructor may show cached stories at once through setStoriesAdapter.
        ButterKnife.bind(this, rootView);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Set contract presenter with arguments
        presenter = new SurveyContentPresenter(this, getArguments());

        // Setup pull to refresh logic
        swipeRefreshLayout.setColorSchemeColors(WorkerUtils.primaryColor);
        swipeRefreshLayout.setOnRefreshListener(
                () -> {
                    presenter.refresh();
                }
        );

        // Setup scroll listener for "canLoadMore" behaviour
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls count, so upward scrolls and zero-distance layout passes
                // never trigger paging.
                if (dy > 0) { // checks for scroll down
                    int visibleItemCount = recyclerView.getLayoutManager().getChildCount();
                    int totalItemCount = recyclerView.getLayoutManager().getItemCount();
                    int firstVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();

                    // The end is reached when the visible rows cover the last item: with 8
                    // visible, first visible 42 and 50 items, 8 + 42 >= 50 fires.
                    if (canLoadMore && (visibleItemCount + firstVisibleItemPosition >= totalItemCount)) {
                        canLoadMore = false;
                        // The flag stays cleared even when the presenter has nothing more, so no
                        // new check happens until finishLoading runs.
                        if (presenter.canLoadMore()) {
                            // False keeps the progress dialog hidden; the adapter's loading footer
                            // shows the request instead.
                            presenter.reloadWithLimit(false);
                            if (recyclerView.getAdapter() != null) {
                                ((StoriesAdapterRecycler) recyclerView.getAdapter()).setLoading(true);
                            }
                        }
                    }
                }
            }
        });

        return rootView;
    }
}
