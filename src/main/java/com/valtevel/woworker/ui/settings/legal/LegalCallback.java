/*
 * Callbacks through which the legal-history model reports loaded entries, service errors, and when
 * a loading indicator should start or finish.
 */
package com.valtevel.woworker.ui.settings.legal;

import com.valtevel.woworker.beans.LegalHistory;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

public interface LegalCallback {

    void onHistoryLoaded(ArrayList<LegalHistory> histories);

    void errorService(HappyException exception);

    void finishLoading();

    void startLoading(String message, boolean isCompleteMessage);

}
