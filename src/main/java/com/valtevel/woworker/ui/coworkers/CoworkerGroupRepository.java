/*
 * Data source for a coworker list: it reports to an attached CoworkerListView and removes group
 * members or grants admin rights.
 */
package com.valtevel.woworker.ui.coworkers;

import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.mvp.UserDataProvider;

interface CoworkerGroupRepository extends UserDataProvider {
    void attachView(CoworkerListView view);

    void removeFromGroup(String sessionId, String groupId, String userId, Coworker coworker);

    void makeAdmin(String sessionId, String areaId, String userId);
}
