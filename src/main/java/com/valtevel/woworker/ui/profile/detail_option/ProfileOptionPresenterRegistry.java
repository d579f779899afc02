/*
 * Maps each supported option type to a presenter for the profile option screen. The constructor
 * builds all four presenters with the same activity, list, profile and option type, whether or not
 * they are used later. getPresenter then simply looks one up.
 */
package com.valtevel.woworker.ui.profile.detail_option;

import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.woworker.beans.DocumentProfile;
import com.valtevel.woworker.model.UserProfile;
import com.valtevel.woworker.ui.profile.detail_option.detail_documents.ProfileDocumentsPresenter2;
import com.valtevel.woworker.ui.profile.detail_option.detail_score.ProfileScorePresenter;
import com.valtevel.woworker.ui.profile.detail_option.detail_skills_competences.ProfileOptionSkillsPresenter;

import java.util.ArrayList;
import java.util.HashMap;

public class ProfileOptionPresenterRegistry {

    private final HashMap<Integer, ProfileOptionController> presenters = new HashMap<>();

    public ProfileOptionPresenterRegistry(ProfileOptionDetailActivity activity, RecyclerView recyclerView, UserProfile profile, ArrayList<DocumentProfile> documents, DocumentProfile document, int optionType) {
        // Keys 1 and 2 each hold their own ProfileOptionSkillsPresenter instance; they do not
        // share one.
        presenters.put(1, new ProfileOptionSkillsPresenter(activity, recyclerView, profile, optionType));
        presenters.put(2, new ProfileOptionSkillsPresenter(activity, recyclerView, profile, optionType));
        presenters.put(202, new ProfileDocumentsPresenter2(activity, recyclerView, profile, documents, document, optionType));
        presenters.put(203, new ProfileScorePresenter(activity, recyclerView, profile, optionType));
    }

    public ProfileOptionController getPresenter(int presenterId) {
        // HashMap.get returns null for a type with no entry, such as 0 or 205.
        return presenters.get(presenterId);
    }
}
