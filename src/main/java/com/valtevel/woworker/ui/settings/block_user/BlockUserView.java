/*
 * What the blocked-users presenter needs from its screen beyond LoadingView: showing the list
 * adapter, showing or hiding the empty message, reporting service errors, and opening a row's
 * block and mute options anchored to a view.
 */
package com.valtevel.woworker.ui.settings.block_user;

import android.view.View;

import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.mvp.LoadingView;
import com.valtevel.woworker.utils.exceptions.HappyException;

interface BlockUserView extends LoadingView {
    void showAdapter(BlockedUsersAdapter adapter);
    void showEmptyState();
    void hideEmptyView();
    void errorService(HappyException ex);
    void showBlockDialog(UserSession currentUser, String blockedUserID, String userName, View anchor, boolean showMute, boolean showBlock);
}
