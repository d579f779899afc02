/*
 * Contract for any object able to supply the current user session.
 */
package com.valtevel.woworker.mvp;

import com.valtevel.woworker.model.UserSession;

public interface UserDataProvider {

    UserSession getUserData();
}
