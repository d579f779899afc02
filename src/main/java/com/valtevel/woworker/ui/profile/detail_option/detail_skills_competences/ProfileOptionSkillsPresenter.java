/*
 * Drives the profile option screen for either a profile's skills (origin_type 1) or its
 * competences (any other value), wiring together a view, a RecyclerView and the interactor.
 * initPresenter must run first. It creates the interactor, registers itself as its presenter,
 * loads the viewer's session and builds the matching adapter. Row clicks and the add button build
 * request bodies and send them through the interactor. The interactor calls back startLoading,
 * finishLoading, errorService or reloadProfile; these forward to the view or push the returned
 * list into the existing adapter. Whether the session id equals the profile id changes both click
 * behaviour and button visibility.
 */
package com.valtevel.woworker.ui.profile.detail_option.detail_skills_competences;

import android.content.DialogInterface;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.beans.Competence;
import com.valtevel.woworker.beans.Skill;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.model.UserProfile;
import com.valtevel.woworker.ui.profile.detail_option.ProfileOptionController;
import com.valtevel.woworker.ui.profile.detail_option.ProfileOptionView;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.RequestBodyBuilder;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.AppUtils;

import lib.strings.decoder.StringDecryptor;

import java.util.ArrayList;

public class ProfileOptionSkillsPresenter implements IProfileOptionSkillsPresenter, ProfileOptionController {
    private RecyclerView recyclerView;
    private final ProfileOptionView mView;
    private IProfileOptionSkillsInteractor mInteractor;
    /**
     * Created by the first load call; later loads only replace its data. Its concrete type follows
     * origin_type, and reloadProfile casts it on that basis.
     */
    private RecyclerView.Adapter mAdapter;
    private UserProfile profile;
    /**
     * 1 selects skills; any other value selects competences. It is checked both at init and on
     * reload, so the adapter cast matches the adapter that was built.
     */
    private int origin_type;
    /**
     * The viewer's session, set in initPresenter and used by every request builder and by
     * isMyProfile.
     */
    private UserSession userData;

    public ProfileOptionSkillsPresenter(final ProfileOptionView view, RecyclerView recyclerView,
                                        UserProfile profile, int origin_type) {
        mView = view;
        this.recyclerView = recyclerView;
        this.profile = profile;
        this.origin_type = origin_type;
    }

    /**
     * Compares the session id with equals against the shown profile's id, so userData and its id
     * must be set before the adapter is built or a row is clicked.
     */
    private boolean isMyProfile(){
        if (userData.getId().equals(profile.getId())){
            return true;
        }
        return false;
    }

    /**
     * A null list leaves the screen unchanged. The first call builds and attaches the adapter, and
     * later calls swap the data in place.
     */
    private void loadCompetencesData(ArrayList<Competence> data){

        if (data != null){
            if (mAdapter == null){
                mAdapter = new ProfileCompetencesAdapter(mView.getContext(), userData, data, new View.OnClickListener(){

                    @Override
                    public void onClick(View view) {
                        // On someone else's profile, tapping a validated competence sends a delete
                        // request. Otherwise it sends a validation with type 2. On one's own
                        // profile the tap does nothing.
                        Competence competence = (Competence) view.getTag();
                        if (!isMyProfile()){
                            if (competence.isValidated()){
                                sendDeleteSkill(competence.getId());
                            } else{
                                sendValidationSkill(competence.getName(), competence.getId(), 2);
                            }
                        }
                    }
                }, new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        Competence competence = (Competence) v.getTag();
                        // Opens the validator list only when at least one validation exists. The
                        // title comes from padCategoryCount, built from three localized strings
                        // and the count.
                        if (competence.getValidations().size() > 0){
                            DialogHelper.showCoworkerListDialog((BaseActivity) mView.getActivity(),
                                    WorkerUtils.padCategoryCount(LanguageManager.getString(StringDecryptor.decrypt(-6526492053112645206L)),
                                            LanguageManager.getString(StringDecryptor.decrypt(-6526492104652252758L)),LanguageManager.getString(StringDecryptor.decrypt(-6526492151896893014L)),
                                            competence.getValidations().size()),
                                    userData, competence.getValidations());
                        }
                    }
                }, isMyProfile());
                recyclerView.setAdapter((RecyclerView.Adapter)mAdapter);
            } else {
                ((ProfileCompetencesAdapter) mAdapter).setData(data);
            }
        }
    }

    /**
     * Same build-or-update pattern as loadCompetencesData, with a skills adapter and
     * skill-specific click rules.
     */
    private void loadSkillsData(ArrayList<Skill> data){

        if (data != null){
            if (mAdapter == null){
                mAdapter = new ProfileSkillsAdapter(mView.getContext(), userData, data, new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        final Skill skill = (Skill) v.getTag();
                        // On one's own profile, the tap asks for confirmation in a two-button
                        // dialog before deleting. On another's profile, validated == 1 sends a
                        // delete, and any other value sends a validation with type 1.
                        if (isMyProfile()){
                            DialogHelper.showTwoButtonDialog((BaseActivity) mView.getActivity(),
                                    LanguageManager.getString(StringDecryptor.decrypt(-6526492426774799958L)) +
                                            StringDecryptor.decrypt(-6526492456839571030L) + skill.getName(),
                                    LanguageManager.getString(StringDecryptor.decrypt(-6526492465429505622L)),
                                    LanguageManager.getString(StringDecryptor.decrypt(-6526492547033884246L)),
                                    LanguageManager.getString(StringDecryptor.decrypt(-6526492577098655318L)), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            sendDeleteSkill(skill.getId());
                                            dialog.dismiss();
                                        }
                                    });
                        } else{
                            if (skill.getValidated() == 1){
                                sendDeleteSkill(skill.getId());
                            } else{
                                sendValidationSkill(skill.getName(), skill.getId(), 1);
                            }
                        }
                    }
                }, new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        Skill skill = (Skill) v.getTag();
                        // Same validator-list dialog as for competences, with its own localized
                        // title strings.
                        if (skill.getValidations().size() > 0){
                            DialogHelper.showCoworkerListDialog((BaseActivity) mView.getActivity(),
                                    WorkerUtils.padCategoryCount(LanguageManager.getString(StringDecryptor.decrypt(-6526491610731013718L)),
                                            LanguageManager.getString(StringDecryptor.decrypt(-6526491662270621270L)),LanguageManager.getString(StringDecryptor.decrypt(-6526491709515261526L)),
                                            skill.getValidations().size()),
                                    userData, skill.getValidations());
                        }
                    }
                }, isMyProfile());
                recyclerView.setAdapter((RecyclerView.Adapter)mAdapter);
            } else {
                ((ProfileSkillsAdapter) mAdapter).setData(data);
            }
        }
    }

    @Override
    public void addActionButton() {
        // Lists skills from the local database for the viewer's company and user id. Choosing one
        // sends an add request for the shown profile. The chosen item is cast to Skill, so the
        // selector must be fed Skill objects.
        DialogHelper.showSkillSelector((BaseActivity) mView.getActivity(), LanguageManager.getString(StringDecryptor.decrypt(-6526492877746366038L)),
                mInteractor.getDataBase().getSkills(userData.getCompany().getId(), userData.getId()), new DialogHelper.ItemSelectedListener() {
                    @Override
                    public void onItemSelected(Object object, androidx.appcompat.app.AlertDialog dialog) {
                        Skill skill = (Skill) object;
                        sendAddSkill(skill);
                    }
        });
    }

    @Override
    public void errorService(HappyException e) {
        mView.errorService(e);
    }

    @Override
    public void finishLoading() {
        mView.finishLoading();
    }

    @Override
    public void initPresenter() {
        // Order matters here. The interactor needs this presenter before any request, and userData
        // must be loaded before the adapters and isMyProfile use it.
        mInteractor = new ProfileOptionSkillsInteractor(mView.getContext());

        mInteractor.setPresenter(this);
        userData = mInteractor.getUserData();
        if (origin_type == 1){
            loadSkillsData(profile.getSkills());
            mView.setFabColor(WorkerUtils.primaryColor);
            // For skills, the add button shows only when interaction is enabled and the viewer
            // either owns the profile or the config allows assigning skills. For example, viewing
            // another's profile with assignment off hides it.
            if (userData.getConfig().isInteractiveEnabled() && (isMyProfile() || userData.getConfig().isAssignSkillsEnabled())) {
                mView.setFabVisible(true);
            }else{
                mView.setFabVisible(false);
            }
        }else{
            // The competence list never shows the add button.
            mView.setFabVisible(false);
            loadCompetencesData(profile.getCompetences());
        }
    }

    private void sendAddSkill(Skill skill) {
        // The body holds the viewer's session id, the shown profile's id, the skill name and id,
        // the app version code, the saved user id and type 1. sendValidationSkill uses the same
        // builder with its caller's type, so adding and validating differ only in that value and
        // in the loading text.
        String data = RequestBodyBuilder.buildSixFieldBody6(userData.getSessionId(), profile.getId(), skill.getName() ,skill.getId(),
                AppUtils.getVersionCode(mView.getContext()), AppUtils.getSavedUserId(mView.getContext()), 1);
        mInteractor.sendAddSkill(data, LanguageManager.getString(StringDecryptor.decrypt(-6526492843386627670L)));
    }

    private void sendDeleteSkill(String id) {
        // The delete body carries the item id instead of a name, and 1 is passed as the last value
        // for both skills and competences.
        String data = RequestBodyBuilder.buildFieldWithIntBody(userData.getSessionId(), profile.getId(), id,
                AppUtils.getVersionCode(mView.getContext()), AppUtils.getSavedUserId(mView.getContext()), 1);
        mInteractor.sendDeleteSkill(data);
    }

    private void sendValidationSkill(String skillName, String id, int type){
        String data = RequestBodyBuilder.buildSixFieldBody6(userData.getSessionId(), profile.getId(), skillName ,id,
                AppUtils.getVersionCode(mView.getContext()), AppUtils.getSavedUserId(mView.getContext()), type);
        // Competences pass 2 and skills pass 1 as the type, so one builder serves both lists.
        mInteractor.sendAddSkill(data, LanguageManager.getString(StringDecryptor.decrypt(-6526492796141987414L)));
    }

    @Override
    public void reloadProfile(UserProfile updatedProfile) {
        // Called from the interactor's success callbacks. The cast follows origin_type, matching
        // the adapter chosen in initPresenter.
        if (origin_type == 1) {
            ((ProfileSkillsAdapter) mAdapter).setData(updatedProfile.getSkills());
        } else {
            ((ProfileCompetencesAdapter) mAdapter).setData(updatedProfile.getCompetences());
        }
    }

    @Override
    public void startLoading(String msg, boolean cancellable) {
        // The cancellable flag is dropped; the view receives only the message.
        mView.showLoading(msg);
    }
}
