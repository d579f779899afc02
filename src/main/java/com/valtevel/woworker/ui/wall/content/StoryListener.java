package com.valtevel.woworker.ui.wall.content;

import androidx.fragment.app.Fragment;

import com.valtevel.woworker.beans.Story;

/**
 * The screen that shows a list of posts (wall, profile, surveys), as seen by its adapter.
 */
public interface StoryListener {

    /**
     * Opens the post (its detail or its own screen), with the comments shown when asked.
     */
    void openStory(Story story, boolean comments);

    /**
     * The fragment that starts the screens opened from the list.
     */
    Fragment getFragment();

    /**
     * Opens the wall of the group with this id.
     */
    void openWallById(int groupId);

    /**
     * Loads the first posts again, this many of them.
     */
    void loadStories(int page);

    /**
     * A banner was dismissed: shows the ones left.
     */
    void refreshBanners();

    /**
     * The mood card was answered: removes it from the list and from the stored wall.
     */
    void removeStoryFromCache();
}
