/*
 * Supplies home-content groups from a per-user cached JSON value and refreshes or updates them
 * through FetchWorkplace and MemberFetcher, whose callbacks this class implements. loadHomeContent
 * returns the cached list at once and starts a workplace fetch. onWorkplaceLoaded stores the new
 * JSON under the same user key and hands the list to the presenter. saveGroupContent posts a
 * group's flag, and onMemberLoaded overwrites the cache with the returned JSON. Every callback
 * does nothing while no presenter is set, so setPresenter must come first for results to reach the
 * screen.
 */
package com.valtevel.woworker.ui.settings.content_home;

import android.content.Context;

import com.valtevel.woworker.beans.GroupContentHome;
import com.valtevel.woworker.cache.DatabaseHelper;
import com.valtevel.woworker.cache.TextBuilder;
import com.valtevel.woworker.model.GroupContentList;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.RequestBodyBuilder;
import com.valtevel.woworker.utils.ResponseParser;
import com.valtevel.woworker.utils.api.requests2.FetchWorkplace;
import com.valtevel.woworker.utils.api.requests2.MemberFetcher;
import com.valtevel.woworker.utils.exceptions.HappyException;

import runtime.text.strings.StringDecoder;

public class ContentHomeModelImpl implements ContentHomeModel, MemberFetcher.MemberCallback, FetchWorkplace.FetchWorkplaceCallback {

    private ContentHomePresenter presenter;
    private final DatabaseHelper preferences;
    private final Context context;

    public ContentHomeModelImpl(Context context) {
        this.context = context;
        preferences = DatabaseHelper.getInstance(context);
    }

    @Override
    public void setPresenter(ContentHomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public UserSession getUserData() {
        return UserSession.loadUser(preferences, context);
    }

    @Override
    public GroupContentList loadHomeContent(UserSession user) {
        // The cache key is TextBuilder.prefixVersion of the user id, the same key both success
        // callbacks write to.
        String homeContent = preferences.queryValue(TextBuilder.prefixVersion(user.getId()));
        GroupContentList groups = new GroupContentList();

        if (homeContent != null) {
            try {
                // A parse failure is only printed and keeps the freshly created list, so the
                // caller still gets a non-null result.
                groups = ResponseParser.parseGroupContents(homeContent);
            } catch (HappyException ex) {
                ex.printStackTrace();
            }
        }

        final String workplace = RequestBodyBuilder.buildTwoFieldBody4(user.getSessionId(), AppUtils.getVersionCode(context), AppUtils.getSavedUserId(context));

        // Progress is shown only when no cached groups exist; with cached groups the list appears
        // with no progress indicator while the fetch runs.
        if (presenter != null && groups.getGroupContents().isEmpty()){
            presenter.showMessage(LanguageManager.getString(StringDecoder.decode(-6526452109916792406L)));
        }
        // The fetch starts even when the cache was filled, so the screen is then refreshed from
        // the service.
        FetchWorkplace.fetchWorkplace(workplace, this);

        return groups;
    }

    @Override
    public void saveGroupContent(UserSession user, GroupContentHome group, boolean isEnable) {
        final String body = RequestBodyBuilder.buildFlagBody3(user.getSessionId(), group.getId(), isEnable, AppUtils.getVersionCode(context), AppUtils.getSavedUserId(context));
        if (presenter != null) {
            // On the presenter, showMessage displays a progress message; finishLoading from
            // onMemberLoaded or failureCall dismisses it.
            presenter.showMessage(LanguageManager.getString(StringDecoder.decode(-6526452144276530774L)));
        }

        MemberFetcher.fetchMember(body, this);
    }

    @Override
    public void onWorkplaceLoaded(GroupContentList workplace, String json) {
        if (presenter != null) {
            UserSession user = getUserData();

            // Reloads the user to build the cache key rather than keeping the user passed to
            // loadHomeContent.
            preferences.putValue(TextBuilder.prefixVersion(user.getId()), json);
            presenter.onContentLoaded(workplace);
            presenter.finishLoading();
        }
    }

    @Override
    public void failureCall(HappyException happyException) {
        if (presenter != null) {
            presenter.errorService(happyException);
            presenter.finishLoading();
        }
    }

    @Override
    public void onMemberLoaded(GroupContentList group, String json) {
        if (presenter != null) {
            UserSession user = getUserData();

            // Only the cache is updated here; the returned group list is not pushed to the screen.
            preferences.putValue(TextBuilder.prefixVersion(user.getId()), json);
            presenter.finishLoading();
        }
    }
}
