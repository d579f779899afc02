/*
 * Screen operations the home-content presenter needs beyond LoadingView: emptying the list,
 * reporting a service error and appending one group row.
 */
package com.valtevel.woworker.ui.settings.content_home;

import com.valtevel.woworker.beans.GroupContentHome;
import com.valtevel.woworker.mvp.LoadingView;
import com.valtevel.woworker.utils.exceptions.HappyException;

interface ContentHomeView extends LoadingView {
    void clearContent();

    void errorService(HappyException happyException);

    void addGroup(GroupContentHome content);
}
