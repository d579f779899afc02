/*
 * Callbacks through which the interactor reports loading state, errors and a successful document
 * creation.
 */
package com.valtevel.woworker.ui.wall.documentary_area.add_document;

import com.valtevel.woworker.utils.exceptions.HappyException;

public interface DocumentLoadListener {

    void errorService(HappyException exception);

    void finishLoading();

    void startLoading(String message, boolean cancellable);

    void onSuccess();
}
