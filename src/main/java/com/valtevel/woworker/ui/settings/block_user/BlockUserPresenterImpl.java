/*
 * Mediates between the blocked-users screen and its model. loadData shows the cached list the
 * model returns right away, and onDataLoaded replaces it when a fetch brings a different list.
 * Both go through refreshList, which keeps a single adapter and swaps its data. Tapping a row
 * opens the block options for that coworker, and reloadData fetches again without touching the
 * shown list until the callback comes.
 */
package com.valtevel.woworker.ui.settings.block_user;

import android.view.View;

import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.model.CoworkersResponse;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.utils.exceptions.HappyException;

class BlockUserPresenterImpl implements BlockUserPresenter {

    private final BlockUserView view;
    private final BlockUserModel model;
    private final UserSession user;
    private CoworkersResponse result;
    /**
     * Created on the first non-empty list and reused afterwards, so the RecyclerView keeps the
     * same adapter.
     */
    private BlockedUsersAdapter adapter;

    public BlockUserPresenterImpl(BlockUserView view) {
        this.view = view;
        this.model = new BlockUserModelImpl(this.view.getContext());
        // The model needs the presenter before any load, so that its callbacks can reach this
        // object.
        this.model.setPresenter(this);
        this.user = this.model.getUserData();
    }

    @Override
    public void loadData() {
        this.result = this.model.loadUsers(this.user.getSessionId(), this.user.getId());
        // The cached list returned here is shown at once; the fresh list arrives later in
        // onDataLoaded.
        if (this.result != null) this.refreshList();
    }

    @Override
    public void reloadData() {
        // The return value is ignored, so new data reaches the screen only through onDataLoaded.
        this.model.loadUsers(this.user.getSessionId(), this.user.getId());
    }

    @Override
    public void onDataLoaded(CoworkersResponse data) {
        this.result = data;
        this.refreshList();
    }

    private void refreshList() {
        if (this.result.getCoworkers().isEmpty()) {
            // An existing adapter is emptied as well, so old rows do not stay in the list behind
            // the empty message.
            if (this.adapter != null) this.adapter.setData(this.result.getCoworkers());
            this.view.showEmptyState();
        } else {
            this.view.hideEmptyView();
            if (this.adapter == null) {
                this.adapter = new BlockedUsersAdapter(this.view.getContext(), this.result.getCoworkers(), item -> {
                    Coworker coworker = (Coworker)item.getTag();
                    if (coworker != null) {
                        // Options follow the coworker's current state: block type 1 hides the mute
                        // option and type 2 hides the block option. For example, a coworker with
                        // type 1 gets showMute false and showBlock true, and any other type shows
                        // both.
                        boolean showMute = coworker.getBlockType() != 1;
                        boolean showBlock = coworker.getBlockType() != 2;
                        this.view.showBlockDialog(this.user, coworker.getId(), coworker.getCompleteName(), item, showMute, showBlock);
                    }
                });
            } else {
                this.adapter.setData(this.result.getCoworkers());
            }

            this.view.showAdapter(this.adapter);
        }
    }

    @Override
    public void finishLoading() {
        this.view.finishLoading();
    }

    @Override
    public void errorService(HappyException e) {
        this.view.errorService(e);
    }

    @Override
    public void startLoading(String message, boolean progressDialog) {
        // Only the message is passed on to the view's progress display.
        this.view.showLoading(message);
    }
}
