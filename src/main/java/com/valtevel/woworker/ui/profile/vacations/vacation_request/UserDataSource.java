/*
 * Supplies the current UserSession; VacationsRequestPresenterImpl reads it once in its
 * constructor.
 */
package com.valtevel.woworker.ui.profile.vacations.vacation_request;

import com.valtevel.woworker.model.UserSession;

interface UserDataSource {
    UserSession getUserData();
}
