/*
 * The view side that OptionsViewAdapter drives. It adds result, service-error and popup delivery
 * to LoadingView's loading and context methods.
 */
package com.valtevel.woworker.customviews.useroptions;

import com.valtevel.woworker.model.CoworkersResponse;
import com.valtevel.woworker.mvp.LoadingView;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

public interface OptionsView extends LoadingView {
    void onResult(CoworkersResponse result);

    void errorService(HappyException e);

    void showPopup(final ArrayList<Object> options);
}
