/*
 * Carries out skill add, validate and delete requests for the presenter and relays their
 * asynchronous results back to it. Each send method first shows a loading message through the
 * presenter. It then hands a prebuilt body to the request class, with this object as the callback.
 * The success callbacks hide loading and then either pass on the updated profile or report a
 * ConnectionServiceException with a fixed code when no profile came back. setPresenter must run
 * before any request, because every path uses the stored presenter.
 */
package com.valtevel.woworker.ui.profile.detail_option.detail_skills_competences;

import android.content.Context;
import android.text.TextUtils;

import com.valtevel.woworker.cache.DatabaseHelper;
import com.valtevel.woworker.cache.TextBuilder;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.model.UserProfile;
import com.valtevel.woworker.utils.api.requests2.RemoveSkillRequest;
import com.valtevel.woworker.utils.api.requests2.AddSkillRequest;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.LanguageManager;

import lib.strings.decoder.StringDecryptor;

public class ProfileOptionSkillsInteractor implements IProfileOptionSkillsInteractor, AddSkillRequest.SkillCallback,
        RemoveSkillRequest.RemoveSkillCallback {

    private final Context mContext;

    private IProfileOptionSkillsPresenter mPresenter;

    private final DatabaseHelper mDb;

    public ProfileOptionSkillsInteractor(final Context context) {
        mContext = context;
        mDb = DatabaseHelper.getInstance(mContext);
    }

    @Override
    public void addSkillSuccess(UserProfile updatedProfile) {
        mPresenter.finishLoading();
        if (updatedProfile != null){
            mPresenter.reloadProfile(updatedProfile);
        }else{
            HappyException e = new ConnectionServiceException();
            e.setCode(-1134);
            mPresenter.errorService(e);
        }
    }

    @Override
    public void failureCall(HappyException e) {
        mPresenter.finishLoading();
        if(mPresenter != null){
            mPresenter.errorService(e);
        }
    }

    @Override
    public DatabaseHelper getDataBase() {
        return this.mDb;
    }

    /**
     * Uses the stored value under the TextBuilder key as a presence check. If that value is null
     * or empty, the method returns null; otherwise it loads the full session from the same
     * database.
     */
    @Override
    public UserSession getUserData() {
        UserSession user = null;

        final String userId = mDb.queryValue(TextBuilder.defaultTextEight());

        if (!TextUtils.isEmpty(userId)) {
            user = UserSession.loadUser(mDb, mContext);
        }

        return user;
    }

    @Override
    public void removeSkillSuccess(UserProfile updatedProfile) {
        mPresenter.finishLoading();
        if (updatedProfile != null){
            mPresenter.reloadProfile(updatedProfile);
        }else{
            HappyException e = new ConnectionServiceException();
            e.setCode(-1135);
            mPresenter.errorService(e);
        }
    }

    @Override
    public void sendAddSkill(String data, String loadingMessage) {
        mPresenter.startLoading(loadingMessage, false);
        AddSkillRequest.request(data, this);
    }

    @Override
    public void sendDeleteSkill(String data) {
        mPresenter.startLoading(LanguageManager.getString(StringDecryptor.decrypt(-6526491984393168470L)), false);
        RemoveSkillRequest.removeSkill(data, this);
    }

    @Override
    public void setPresenter(IProfileOptionSkillsPresenter presenter) {
        this.mPresenter = presenter;
    }
}
