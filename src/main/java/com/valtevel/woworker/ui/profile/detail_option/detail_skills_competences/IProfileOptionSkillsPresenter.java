/*
 * Callbacks through which the interactor reports a request's progress and outcome to the
 * presenter: showing and hiding loading, delivering an updated profile, or passing on an error.
 */
package com.valtevel.woworker.ui.profile.detail_option.detail_skills_competences;

import com.valtevel.woworker.model.UserProfile;
import com.valtevel.woworker.utils.exceptions.HappyException;

public interface IProfileOptionSkillsPresenter {
    void startLoading(String msg, boolean cancel);

    void finishLoading();

    void reloadProfile(UserProfile userProfile);

    void errorService(HappyException e);
}
