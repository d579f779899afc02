/*
 * Calls the profile-info screen makes on its presenter, and calls the interactor makes back to
 * report loading, results and errors.
 */
package com.valtevel.woworker.ui.profile.detail_option.detail_information;

import com.valtevel.woworker.beans.UserInfo;
import com.valtevel.woworker.model.UserInfoResponse;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

public interface ProfileInfoPresenter {

    void initPresenter();

    void showInfoList(ArrayList<UserInfo> response);

    void errorService(HappyException e);

    /**
     * Receives the item of the tapped row.
     */
    void onChildSelected(UserInfo info);

    void startLoading(String message, boolean cancelable);

    void finishLoading();

    void showProfile(UserInfoResponse user);

    void addActionButton();
}
