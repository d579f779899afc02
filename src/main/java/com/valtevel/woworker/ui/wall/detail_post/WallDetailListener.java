/*
 * Callback contract between the post detail screen and its adapter and binders. It covers click
 * and navigation events, the permission checks that decide which controls appear
 * (isInteractionAllowed, isCommentAllowed, isVotingAllowed, isReplyAllowed), and data lookups such
 * as getCompanyArea and parseLinkPreview.
 */
package com.valtevel.woworker.ui.wall.detail_post;

import android.view.View;

import com.valtevel.woworker.beans.Comment;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Hashtag;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.model.NewsItem;

public interface WallDetailListener {

    void onHashtagClick(Hashtag hashtag);

    void onStoryMenuAction(Story story, int menuItem);

    void onLoadMoreComments();

    boolean isVotingAllowed();

    void onDetailLoaded();

    void onStoryShare(Story story);

    void onAttachmentChanged(boolean state, int first, int second, String value);

    CompanyArea getCompanyArea();

    void onHashtagRemoved(Hashtag hashtag);

    void onDetailClosed();

    void onStoryClick(Story story);

    /**
     * Called while a comment row is being bound, so it returns the preview data directly rather
     * than through a callback.
     */
    NewsItem parseLinkPreview(String link);

    void showBlocked();

    void onVoteClick(Story story);

    boolean isCommentAllowed();

    void onLinkClick(String imageLink, String url);

    boolean isReplyAllowed();

    void openTextLink(String tag);

    void onStoryItemAction(Story story, int reaction);

    void onRefreshRequested2();

    void onCloseRequested();

    void onCommentClick(View view, Comment comment);

    void onTabSelected(int tab);

    void onCommentAvatarClick(View avatarView, Comment comment);

    boolean isReactionsVisible();

    void openUserProfile(String userId, String name, String lastName);

    boolean isInteractionAllowed();
}
