/*
 * Screen contract for the legal history: it shows the entry list, reports service errors, and gets
 * loading control from LoadingView.
 */
package com.valtevel.woworker.ui.settings.legal;

import com.valtevel.woworker.beans.LegalHistory;
import com.valtevel.woworker.mvp.LoadingView;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

public interface LegalView2 extends LoadingView {

    void showHistories(ArrayList<LegalHistory> histories);

    void errorService(HappyException exception);
}
