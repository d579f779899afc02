/*
 * Declares the operations the skills presenter asks of its model layer: sending add and delete
 * requests with prebuilt bodies, reading the local database and stored session, and registering
 * the presenter that receives results.
 */
package com.valtevel.woworker.ui.profile.detail_option.detail_skills_competences;

import com.valtevel.woworker.cache.DatabaseHelper;
import com.valtevel.woworker.model.UserSession;

public interface IProfileOptionSkillsInteractor {
    void sendAddSkill(String data, String loadingMessage);
    void sendDeleteSkill(String data);
    DatabaseHelper getDataBase();
    UserSession getUserData();
    void setPresenter(IProfileOptionSkillsPresenter presenter);
}
