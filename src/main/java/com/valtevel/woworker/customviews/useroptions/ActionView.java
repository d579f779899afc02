/*
 * Callbacks the presenter uses to drive the options UI. OptionsViewAdapter implements them, and it
 * shows showError's text as a progress message, not as an error.
 */
package com.valtevel.woworker.customviews.useroptions;

import com.valtevel.woworker.model.CoworkersResponse;
import com.valtevel.woworker.utils.exceptions.HappyException;

public interface ActionView {
    void showOptions(boolean showUnblock, boolean showSilence, boolean showBlock, boolean showReport);

    void sendRequest(String userId, int type);

    void finishLoading();

    void showError(String sending);

    void errorService(HappyException e);

    void onResult(CoworkersResponse result);
}
