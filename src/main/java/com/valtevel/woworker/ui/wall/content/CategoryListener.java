package com.valtevel.woworker.ui.wall.content;

import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.model.UserSession;

/**
 * The screen that holds the category tabs of an area (WallFragment), as seen by the content
 * it shows (wall list, external content, group settings …).
 */
public interface CategoryListener {

    /**
     * Shows the content of this category instead of the current one.
     */
    void onCategorySelected(Category category);

    /**
     * Starts a new post (or a new event, for the events category) in this category.
     */
    void newPostInCategory(Category category);

    /**
     * Starts a new post in the selected category (or in the only one that takes posts).
     */
    void showNewPostOptions();

    /**
     * The logged-in user's data changed (group settings).
     */
    void onUserUpdated(UserSession session);

    /**
     * The area changed (group settings).
     */
    void onAreaUpdated(CompanyArea companyArea);

    /**
     * Adds a tab for this category at this position.
     */
    void addCategory(Category category, int position);

    /**
     * Removes the tab at this position.
     */
    void removeCategory(int position);
}
