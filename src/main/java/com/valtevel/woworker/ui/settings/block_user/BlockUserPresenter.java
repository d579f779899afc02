/*
 * The calls the model and screen make on the blocked-users presenter: loading and reloading the
 * list, receiving fetched data, and passing errors and progress changes on to the screen.
 */
package com.valtevel.woworker.ui.settings.block_user;

import com.valtevel.woworker.model.CoworkersResponse;
import com.valtevel.woworker.utils.exceptions.HappyException;

interface BlockUserPresenter {
    void loadData();
    void reloadData();
    void onDataLoaded(CoworkersResponse data);
    void errorService(HappyException ex);
    void startLoading(String message, boolean progressDialog);
    void finishLoading();
}
