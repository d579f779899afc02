/*
 * Contract for a screen that exposes its context and activity and reports loading, messages and
 * completion.
 */
package com.valtevel.woworker.mvp;

import android.app.Activity;
import android.content.Context;

public interface LoadingView {

    Context getContext();

    Activity getActivity();

    void showLoading(String message);

    void showMessage(String title, String errorMessage);

    void finishLoading();
}
