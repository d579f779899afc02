/*
 * Callback that lets outside code learn that the view's request finished successfully.
 */
package com.valtevel.woworker.customviews.empty_view;

public interface EmptyViewListener {

    void onDataLoaded();

}
