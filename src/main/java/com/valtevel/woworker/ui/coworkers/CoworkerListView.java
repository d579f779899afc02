/*
 * Callbacks a coworker list repository uses to push results, errors and loading state to its
 * presenter, plus queries for the area id, privacy and whether the user administers a personal
 * group.
 */
package com.valtevel.woworker.ui.coworkers;

import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

interface CoworkerListView {
    void errorService(HappyException e);

    void reload();

    void finishLoading();

    void filter(String query, boolean serverSearch);

    boolean isPersonalAdminGroup();

    void showCoworkers(ArrayList<Coworker> result);

    void updateCoworker(Coworker guestCoworker);

    void onCoworkerOption(Object item, Coworker coworker);

    String getAreaId();

    boolean isPrivate();

    void startLoading(String message, boolean showDialog);
}
