/*
 * Connects the presenter's ActionView calls to an OptionsView, and forwards the view's requests to
 * an ActionPresenterImpl that it creates and attaches itself to. It also builds the list for the
 * options popup.
 */
package com.valtevel.woworker.customviews.useroptions;

import com.valtevel.woworker.beans.PopupOption;
import com.valtevel.woworker.model.CoworkersResponse;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

public class OptionsViewAdapter implements ActionView {

    private final OptionsView view;
    private final ActionPresenter presenter;

    /**
     * view.getContext must already be usable here, because the presenter is created with it.
     */
    public OptionsViewAdapter(OptionsView view) {
        this.view = view;
        this.presenter = new ActionPresenterImpl(view.getContext());
        presenter.attachView(this);
    }

    @Override
    public void showOptions(boolean showUnblock, boolean showSilence, boolean showBlock, boolean showReport) {
        // Prepare options
        final ArrayList<Object> options = new ArrayList<>();
        // Entries are added in the order unblock, silence, block, report, with types 0 to 3, and
        // OptionsDialog's click switch relies on those types. With every flag false, the list is
        // empty.
        if (showUnblock) {
            options.add(new PopupOption(0, LanguageManager.getString("UNBLOCK"), 0, WorkerUtils.primaryColor, 0, ""));
        }
        if (showSilence) {
            options.add(new PopupOption(1, LanguageManager.getString("OPTION_SILENCE_USER"), 0, WorkerUtils.primaryColor, 0, ""));
        }
        if (showBlock) {
            options.add(new PopupOption(2, LanguageManager.getString("OPTION_BLOCK_USER"), 0, WorkerUtils.primaryColor, 0, ""));
        }
        if (showReport) {
            options.add(new PopupOption(3, LanguageManager.getString("OPTION_REPORT_CONTENT"), 0, WorkerUtils.primaryColor, 0, ""));
        }

        view.showPopup(options);
    }

    @Override
    public void sendRequest(String userId, int type) {
        presenter.sendRequest(userId, type);
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    @Override
    public void showError(String message) {
        // The presenter sends its sending text through showError, and this shows it as a loading
        // message rather than as an error.
        view.showLoading(message);
    }

    @Override
    public void onResult(CoworkersResponse result) {
        view.onResult(result);
    }

    @Override
    public void errorService(HappyException e) {
        view.errorService(e);
    }
}
