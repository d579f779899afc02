/*
 * Connects the legal-history screen to LegalModel and relays every model callback to the view. The
 * constructor shows any cached entries immediately and starts a network refresh. Results from that
 * refresh arrive through onHistoryLoaded.
 */
package com.valtevel.woworker.ui.settings.legal;

import com.valtevel.woworker.beans.LegalHistory;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

public class LegalPresenter implements LegalCallback {

    ArrayList<LegalHistory> histories = new ArrayList<>();
    private final LegalView2 view;
    private final LegalModel model;
    /**
     * Becomes true only in the constructor, and only when the cache was non-empty. Later refreshes
     * then pass true and skip the loading indicator.
     */
    private boolean loaded = false;

    public LegalPresenter(LegalView2 view) {

        this.view = view;

        this.model = new LegalModel(view.getContext());
        // Registered before loadHistory so the model can request the indicator and deliver
        // results.
        this.model.setCallback(this);

        histories = this.model.loadHistory(loaded);

        if (histories.size() > 0) {

            view.showHistories(histories);
            loaded = true;
        }
    }

    public void refresh() {

        // The cached list returned here is ignored; the view is updated only when onHistoryLoaded
        // runs.
        model.loadHistory(loaded);
    }

    @Override
    public void onHistoryLoaded(ArrayList<LegalHistory> histories) {

        view.finishLoading();

        this.histories = histories;
        view.showHistories(this.histories);
    }

    @Override
    public void errorService(HappyException exception) {

        view.errorService(exception);
    }

    @Override
    public void finishLoading() {

        view.finishLoading();
    }

    @Override
    public void startLoading(String message, boolean isCompleteMessage) {

        view.showLoading(message);
    }
}
