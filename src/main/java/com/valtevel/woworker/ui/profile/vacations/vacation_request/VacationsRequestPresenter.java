/*
 * Exposes the list the activity forwards to the add-vacation screen.
 */
package com.valtevel.woworker.ui.profile.vacations.vacation_request;

import java.util.ArrayList;

interface VacationsRequestPresenter {
    ArrayList<String> getRequestIds();
}
