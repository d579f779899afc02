/*
 * Callbacks asking the host to delete, edit or refresh an item.
 */
package com.valtevel.woworker.customviews.story;

public interface AdditionalInfoActions {
    public void onDeleteRequested();

    public void onEditRequested();

    public void onRefreshRequested();
}
