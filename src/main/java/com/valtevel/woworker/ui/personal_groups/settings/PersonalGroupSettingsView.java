/*
 * Defines the calls a personal group settings screen must support, so that other code can drive it
 * without knowing its widgets. It reads and writes the group name and company area, and switches
 * the save button and selection states. It also shows loading and refresh indicators and sends
 * feedback through several message channels.
 */
package com.valtevel.woworker.ui.personal_groups.settings;

import android.view.View;

import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.model.UserProfile;
import com.valtevel.woworker.utils.exceptions.HappyException;

public interface PersonalGroupSettingsView {

    void showMembers(UserProfile user);

    void setSaveEnabled(boolean enabled);

    String getGroupName();

    /**
     * The check and the clear come as a pair, so the caller can test for an area selection before
     * removing it.
     */
    boolean isAreaSelected();
    void clearAreaSelection();

    void setGroupName(String name);

    void showMessage(String message);

    /**
     * Takes an int identifier instead of ready text, unlike showMessage.
     */
    void showMessageRes(int idRes);

    void exitGroup();

    void showInfo(String message);

    void setRefreshing(boolean refresh);

    void showSnackbar(View view, String text, String action);

    void errorService(HappyException ex);

    void finishLoading();

    void clearSelection();

    boolean isEditable();

    void setCompanyArea(CompanyArea companyArea);

    CompanyArea getCompanyArea();

    String getLeaveQuestion();

    void showToast(String message);

    void startLoading(String message, boolean cancelable);

    void showPopup(View view);
}
