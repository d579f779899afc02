/*
 * Receives the filter's chosen option and overlay visibility changes.
 */
package com.valtevel.woworker.customviews.button_filter;

public interface FilterCallback {
    void onSelectionChanged(Object object);
    void onOverlayVisibilityChanged(boolean bool);
}
