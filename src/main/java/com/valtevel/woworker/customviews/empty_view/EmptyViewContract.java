/*
 * Calls the presenter makes back into the view: show and hide loading, report completion, and
 * supply the Context used to build the loader.
 */
package com.valtevel.woworker.customviews.empty_view;

import android.content.Context;

public interface EmptyViewContract {

    void showLoading();

    void onDataLoaded();

    void finishLoading();

    Context getContext();

}
