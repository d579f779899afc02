/*
 * Presenter contract: attachView sets who receives results, and sendRequest sends one action for a
 * user.
 */
package com.valtevel.woworker.customviews.useroptions;

public interface ActionPresenter {
    void attachView(ActionView view);

    void sendRequest(String userId, int type);
}
