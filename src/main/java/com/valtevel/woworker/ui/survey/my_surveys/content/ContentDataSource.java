/*
 * Storage and network side of the survey list: it reads cached stories, area groups, the per-user
 * cached value and the session, and sends story requests whose results come back through the
 * listener given to setListener.
 */
package com.valtevel.woworker.ui.survey.my_surveys.content;

import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.cache.DatabaseHelper;
import com.valtevel.woworker.model.CompanyAreaGroups;
import com.valtevel.woworker.model.UserSession;

import java.util.ArrayList;

interface ContentDataSource {
    CompanyAreaGroups loadAreaConfig(String userId);

    String getCachedValue(String id);

    void saveCache(String pin, String id);

    ArrayList<Story> loadCachedStories(String id, int type);

    void requestStories(String sessionKey,
                        String userId,
                        int type,
                        int limit,
                        boolean showLoadingDialog);

    void setListener(ContentCallback callback);

    DatabaseHelper getDataBase();

    UserSession getUserData();
}
