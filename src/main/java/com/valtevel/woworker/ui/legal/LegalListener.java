/*
 * Callbacks LegalInteractor uses to report loading start and end, request failures, a fetched
 * document and a completed acceptance.
 */
package com.valtevel.woworker.ui.legal;

import com.valtevel.woworker.beans.Legal;
import com.valtevel.woworker.utils.exceptions.HappyException;

public interface LegalListener {
    void startLoading(String message, boolean cancellable);

    void finishLoading();

    void errorService(HappyException e);

    void onLegalLoaded(Legal legal);

    void onLegalAccepted();
}
