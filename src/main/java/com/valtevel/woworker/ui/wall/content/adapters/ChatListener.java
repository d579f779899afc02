package com.valtevel.woworker.ui.wall.content.adapters;

import androidx.fragment.app.Fragment;

import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.model.NewsItem;

/**
 * A list of posts (wall or profile adapter), as seen by the binders that fill its rows
 * (StoryBinder, MoodBinder, BannerBinder): the actions a row starts.
 */
public interface ChatListener {

    /**
     * Menu of a post's comment counter: open the post or comment on it.
     */
    void showStoryMenu(Story story);

    /**
     * Menu of a post's reaction counter: open the post's reactions or react.
     */
    void showReactionMenu(Story story);

    /**
     * Menu of a post's vote counter: open the post or vote.
     */
    void showPollMenu(Story story);

    void openComments(Story story);

    void openReactions(Story story);

    void openProfile(String userId, String name, String lastName);

    /**
     * Asks whether the user goes to the event (one date or several).
     */
    void showEventDialog(boolean multiDate, Story eventStory);

    Fragment getFragment();

    /**
     * Whether the company lets users comment and react.
     */
    boolean isInteractive();

    /**
     * The stored data of a link preview.
     */
    NewsItem loadProfile(String url);

    /**
     * Stores a value under a key.
     */
    void saveSetting(String value, String key);

    void openSearch(String text);

    /**
     * The area a post belongs to, from the post's group, category and category type.
     */
    CompanyArea findCompanyArea(String companyAreaId, String categoryId, int categoryType);

    /**
     * The id of the area the list belongs to.
     */
    String getCompanyAreaId();

    /**
     * Opens the wall of the group with this id.
     */
    void scrollToPosition(int groupId);

    /**
     * Opens the post.
     */
    void updateStoryState(Story story, boolean comments);

    /**
     * The posts changed on the server (vote, event answer): loads them again.
     */
    void reloadStories();

    /**
     * The mood card was answered.
     */
    void onScrollEnd();

    /**
     * A banner was dismissed.
     */
    void onRefresh();
}
