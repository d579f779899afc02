/*
 * Screen listing the users the current user has blocked or muted. onCreate inflates the layout,
 * binds the list and empty-state text, then creates a BlockUserPresenterImpl and asks it to load.
 * The presenter calls back through the BlockUserView methods to hand over the adapter, toggle the
 * empty message, show or dismiss progress and report errors. Picking an option in a row's dialog
 * makes the presenter fetch the list again.
 */
package com.valtevel.woworker.ui.settings.block_user;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.customviews.useroptions.OptionsDialog;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

public class BlockUserActivity extends BaseActivity implements BlockUserView {

    /**
     * Filled by ButterKnife.bind in onCreate and null before that.
     */
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.emptyTextView)
    TextView tvEmpty;

    /**
     * Created in onCreate after the views are bound, because its constructor and loadData call
     * straight back into this view.
     */
    private BlockUserPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.block_user_activity);
        // Must follow setContentView, since binding looks the views up in the layout just set.
        ButterKnife.bind(this);
        this.setupToolbar();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getSelf());
        // The layout manager is set before the presenter loads, so the adapter handed over from
        // the cached first load can be laid out at once.
        this.recyclerView.setLayoutManager(layoutManager);
        this.presenter = new BlockUserPresenterImpl(this);
        this.presenter.loadData();
    }

    public void setupToolbar() {
        // The title text comes from LanguageManager under the BLOCKED_USERS key and is drawn in
        // the app's primary colour.
        this.setToolbarTitleColor(LanguageManager.getString("BLOCKED_USERS"), WorkerUtils.primaryColor);
    }

    @Override
    public void showAdapter(BlockedUsersAdapter adapter) {
        this.recyclerView.setAdapter(adapter);
    }

    @Override
    public void showBlockDialog(UserSession currentUser, String blockedUserID, String userName, View anchor, boolean showMute, boolean showBlock) {
        // The dialog is anchored to the tapped row. Whatever its callback reports, the presenter
        // fetches the list again, and new rows arrive through the presenter callbacks.
        OptionsDialog dialog = new OptionsDialog(this, anchor, blockedUserID, userName, pair -> this.presenter.reloadData());
        dialog.showOptions(true, showMute, showBlock, false);
    }

    @Override
    public void showEmptyState() {
        this.tvEmpty.setVisibility(View.VISIBLE);
        // The text is set each time the empty state is shown, from the EMPTY_BLOCKED_USER key.
        this.tvEmpty.setText(LanguageManager.getString("EMPTY_BLOCKED_USER"));
    }

    @Override
    public void hideEmptyView() {
        this.tvEmpty.setVisibility(View.GONE);
    }

    @Override
    public void errorService(HappyException e) {
        this.handleException(e);
    }

    @Override
    public void showMessage(String title, String message) {
        DialogHelper.showMessageDialog(this.getSelf(), title, message);
    }

    @Override
    public void showLoading(String title) {
        // The message is set before the progress view is shown, so it appears with that text.
        this.setProgressMessage(title);
        this.showProgress();
    }

    @Override
    public void finishLoading() {
        this.dismissProgress();
    }

    @Override
    public Activity getActivity() {
        return this.getSelf();
    }

    @Override
    public Context getContext() {
        // Returns the application context, not this activity. The model and adapter use it for the
        // cache, image loading and resources.
        return this.getApplicationContext();
    }

    public BlockUserActivity getSelf() {
        return this;
    }
}
