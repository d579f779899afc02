/*
 * Relays between EmptyViewContract and EmptyDataLoader. start builds the loader from the view's
 * context and registers this presenter as the loader's callback target. The three state callbacks
 * pass straight through to the view.
 */
package com.valtevel.woworker.customviews.empty_view;

import android.text.TextUtils;

public class EmptyViewPresenterImpl implements EmptyViewPresenter {

    private EmptyViewContract view;
    private EmptyDataLoader loader;

    @Override
    public void start() {
        // If no view is attached, no loader is made, and loadData then does nothing.
        if (this.view != null) {
            loader = new EmptyDataLoaderImpl(view.getContext());
            this.loader.attachView(this);
        }
    }

    @Override
    public void showLoading() {
        // There is no null check here. These callbacks come only from the loader, which exists
        // only after a view was attached.
        this.view.showLoading();
    }

    @Override
    public void onDataLoaded() {
        this.view.onDataLoaded();
    }

    @Override
    public void attachView(EmptyViewContract view) {
        this.view = view;
    }

    @Override
    public void loadData(String id) {
        // An empty or null id, or a missing loader, makes the call a silent no-op.
        if (TextUtils.isEmpty(id) || loader == null) return;
        loader.loadEmptyData(id);
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

}
