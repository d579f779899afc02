/*
 * Sits between the view and the loader and relays loading state both ways. attachView must be
 * called before start.
 */
package com.valtevel.woworker.customviews.empty_view;

public interface EmptyViewPresenter {

    void start();

    void loadData(String id);

    void showLoading();

    void onDataLoaded();

    void finishLoading();

    void attachView(EmptyViewContract view);

}
