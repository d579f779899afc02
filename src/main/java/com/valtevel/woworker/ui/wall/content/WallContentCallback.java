package com.valtevel.woworker.ui.wall.content;

import com.valtevel.woworker.beans.Story;

/**
 * The content of one category tab of the wall (wall list, chat, documents, external content …),
 * as seen by WallFragment.
 */
public interface WallContentCallback {

    /**
     * The tab holder, told of category changes and new posts.
     */
    void setPresenter(CategoryListener presenter);

    /**
     * Loads the content again.
     */
    void reload();

    /**
     * A post was just created in this area.
     */
    void addStory(Story story);
}
