/*
 * Middle layer between the personal-groups fragment and its data presenter. The fragment forwards
 * lifecycle, search, FAB, menu and dialog events to it. PersonalGroupsPresenterImpl calls back
 * through it with loaded areas, user data, errors and loading completion.
 */
package com.valtevel.woworker.ui.personal_groups;

import android.os.Bundle;

import com.hlab.fabrevealmenu.model.FABMenuItem;

import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.model.CompanyAreaGroups;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

public interface PersonalGroupsController {
    void onCreate();
    void openArea(CompanyArea area, boolean shouldShowUsers);
    void onFabClick();
    void onCoworkerAdded(Coworker coworker);
    void onException(HappyException e);
    void errorService(HappyException e);
    void onAreaChanged(CompanyArea area);
    void finishLoading();
    void addArea(CompanyArea area);
    void showMessage(String message);
    void refreshList();
    void search(String s, boolean shouldLoad);
    /**
     * The fragment's validate asks this before it posts a non-refresh group load.
     */
    boolean isValidSearch(String search);
    void addAreaDirect(CompanyArea area);

    void loadArguments(Bundle arguments);
    void onDialogDismiss();
    void setAreas(ArrayList<CompanyArea> data);
    void loadGroups(boolean refresh);
    void onFabMenuItem(FABMenuItem item);
    void setUserData(CompanyAreaGroups data);
}
