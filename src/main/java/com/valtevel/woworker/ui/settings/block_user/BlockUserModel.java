/*
 * Data access for the blocked-users screen: it sets the presenter that receives results, gives the
 * stored user session, and loads the blocked-users list for a session and user.
 */
package com.valtevel.woworker.ui.settings.block_user;

import com.valtevel.woworker.model.CoworkersResponse;
import com.valtevel.woworker.model.UserSession;

interface BlockUserModel {
    void setPresenter(BlockUserPresenter presenter);
    UserSession getUserData();
    CoworkersResponse loadUsers(String sessionKey, String userId);
}
