/*
 * Data operations for the personal-groups screen: cached group and user loads that also start
 * network refreshes, paging, invitations and area lookups. Results go to the controller given to
 * attachView.
 */
package com.valtevel.woworker.ui.personal_groups;

import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.model.CompanyAreaGroups;
import com.valtevel.woworker.model.UserSession;

import java.util.ArrayList;

public interface PersonalGroupsPresenter {
    void sendInvitations(ArrayList<String> emails);
    void loadPage(int page);
    CompanyArea findArea(String areaId);

    CompanyAreaGroups loadGroups();
    void requestGroupInfo(String areaId);
    void attachView(PersonalGroupsController controller);
    CompanyAreaGroups loadUsers();
    UserSession getUserData();
}
