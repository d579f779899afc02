/*
 * Callbacks the model uses to report loaded content, service errors, the end of loading and
 * progress messages back to the presenter.
 */
package com.valtevel.woworker.ui.settings.content_home;

import com.valtevel.woworker.model.GroupContentList;
import com.valtevel.woworker.utils.exceptions.HappyException;

interface ContentHomePresenter {

    void onContentLoaded(GroupContentList groups);

    void errorService(HappyException parsedException);

    void finishLoading();

    void showMessage(String message);
}
