/*
 * Sits between the profile screen's presenter and the network requests and local store. Each fetch
 * or save starts a request with this object as its callback. Each callback passes its result to
 * the presenter and ends the loading indicator. A successful save also writes the request params
 * to the local store under the current user's id, which loadStoredProfile later reads back and
 * parses.
 */
package com.valtevel.woworker.ui.profile.detail_option.detail_information;

import android.content.Context;
import android.text.TextUtils;

import com.valtevel.woworker.beans.UserInfo;
import com.valtevel.woworker.cache.DatabaseHelper;
import com.valtevel.woworker.cache.TextBuilder;
import com.valtevel.woworker.model.UserInfoResponse;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.RequestBodyBuilder;
import com.valtevel.woworker.utils.ResponseParser;
import com.valtevel.woworker.utils.api.requests2.EntityDetailLoader;
import com.valtevel.woworker.utils.api.requests2.UserListRequest;
import com.valtevel.woworker.utils.api.requests2.UserSearchRequest;
import com.valtevel.woworker.utils.exceptions.HappyException;

import protection.strings.decoder.StringDecryptor;

import java.util.ArrayList;

public class ProfileInfoInteractor implements UserListRequest.UserListCallback,
        UserSearchRequest.UserSearchCallback, EntityDetailLoader.Callback {

    private final DatabaseHelper session;
    private final Context context;

    /**
     * Set after construction through setPresenter. While it is null, callbacks drop their results
     * and no loading indicator is shown or closed.
     */
    private ProfileInfoPresenter presenter;

    public ProfileInfoInteractor(Context context) {
        this.context = context;
        this.session = DatabaseHelper.getInstance(this.context);
    }

    /**
     * A parse failure is printed and swallowed, and the method returns an empty UserInfoResponse
     * instead of null.
     */
    public UserInfoResponse loadStoredProfile(String userId) {
        String storedProfileJson = session.queryValue(TextBuilder.prefixMode(userId));
        UserInfoResponse response = new UserInfoResponse();
        try {
            response = ResponseParser.parseUserInfo(storedProfileJson);
        } catch (HappyException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Returns null when no session value is stored; otherwise UserSession.loadUser rebuilds the
     * session.
     */
    public UserSession loadStoredUser() {
        String storedSessionJson = session.queryValue(TextBuilder.defaultTextEight());
        if (!TextUtils.isEmpty(storedSessionJson)) {
            return UserSession.loadUser(session, context);
        }
        return null;
    }

    public void saveUserInfo(String userJson) {
        String params =
                RequestBodyBuilder.buildTwoFieldBody7(userJson,
                        AppUtils.getVersionCode(context),
                        AppUtils.getSavedUserId(context));

        // The outcome arrives at onEntityLoaded or at failureCall.
        EntityDetailLoader.load(params, this);
    }

    public void fetchProfile(String userId) {
        if (presenter != null) {
            // Loading starts before the request, so the callback's finishLoading has an indicator
            // to close.
            presenter.startLoading(LanguageManager.getString(StringDecryptor.decrypt(-6526490992255723094L)), false);
        }

        UserSearchRequest.searchUsers(userId, this);
    }

    @Override
    public void onUsersLoaded(java.util.ArrayList<UserInfo> users) {
        if (presenter != null) {
            // An empty result list leaves the shown list as it is and only ends loading;
            // onUsersFound does the same.
            if (users.size() > 0) {
                presenter.showInfoList(users);
            }
            presenter.finishLoading();
        }
    }

    public void fetchUserInfo(String resource) {
        if (presenter != null) {
            presenter.startLoading(LanguageManager.getString(StringDecryptor.decrypt(-6526490957895984726L)), false);
        }
        UserListRequest.fetchUsers(resource, this);
    }

    public void setPresenter(ProfileInfoPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Shared error path for every request this class starts: report the error, then end loading.
     */
    @Override
    public void failureCall(HappyException e) {
        if (presenter != null) {
            presenter.errorService(e);
            presenter.finishLoading();
        }
    }

    @Override
    public void onUsersFound(java.util.ArrayList<UserInfo> users) {
        if (presenter != null) {
            if (users.size() > 0) {
                presenter.showInfoList(users);
            }
            presenter.finishLoading();
        }
    }

    @Override
    public void onEntityLoaded(UserInfoResponse userInfoResponse, String params) {
        if (presenter != null) {
            presenter.showProfile(userInfoResponse);

            // A stored session must exist here, because its id is the key for the saved params.
            // The params are stored only when a presenter is attached.
            UserSession user = loadStoredUser();
            session.putValue(TextBuilder.prefixMode(user.getId()), params);
            presenter.finishLoading();
        }

    }
}
