/*
 * Contract for the home-content data source: the presenter registers itself, reads the session
 * user, gets cached groups while a refresh starts, and saves a group's visibility.
 */
package com.valtevel.woworker.ui.settings.content_home;

import com.valtevel.woworker.beans.GroupContentHome;
import com.valtevel.woworker.model.GroupContentList;
import com.valtevel.woworker.model.UserSession;

interface ContentHomeModel {
    void setPresenter(ContentHomePresenter presenter);

    UserSession getUserData();

    GroupContentList loadHomeContent(UserSession user);

    void saveGroupContent(UserSession user, GroupContentHome group, boolean isVisible);
}
