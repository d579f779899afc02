/*
 * Contract for a loader that sends a request and reports its progress to an attached presenter.
 */
package com.valtevel.woworker.customviews.empty_view;

public interface EmptyDataLoader {

    void attachView(EmptyViewPresenter view);

    void loadEmptyData(String id);

}
