/*
 * The view contract LegalPresenter drives: toolbar title, one document at a time, errors and
 * closing with a result. LegalActivity implements it and adds the acceptance prompts.
 */
package com.valtevel.woworker.ui.legal;

import com.valtevel.woworker.beans.Legal;
import com.valtevel.woworker.mvp.LoadingView;
import com.valtevel.woworker.utils.exceptions.HappyException;

public interface LegalScreen extends LoadingView {

    void setToolbar(String title, boolean hasStartPosition);

    void errorService(HappyException e);

    void showLegal(Legal legal, boolean requiresAcceptance, boolean isFullLegal);

    void acceptLegal(Legal legal);

    void finishWithResult();

    void promptAcceptance(Legal legal);
}
