/*
 * Fetches area, group and user data and reports results to a PersonalGroupsController set through
 * attachView. loadGroups and loadUsers return the text cached in the DatabaseHelper store at once
 * and also start a network request. When the response differs from the text carried in the request
 * bundle, the callback stores it under the same key and pushes the parsed data to the controller.
 * Invitations, paging and single-area requests are sent and answered through the callback methods
 * here. Every callback checks for an attached controller, so results arriving before attachView
 * are dropped.
 */
package com.valtevel.woworker.ui.personal_groups;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.cache.DatabaseHelper;
import com.valtevel.woworker.cache.TextBuilder;
import com.valtevel.woworker.model.CompanyAreaGroups;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.RequestBodyBuilder;
import com.valtevel.woworker.utils.ResponseParser;
import com.valtevel.woworker.utils.api.requests.DataFetcher;
import com.valtevel.woworker.utils.api.requests2.CompanyAreaRequest;
import com.valtevel.woworker.utils.api.requests2.CompanyAreaRequest2;
import com.valtevel.woworker.utils.api.requests2.FlaggedRecordFetcher;
import com.valtevel.woworker.utils.api.requests2.ItemRequest;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.areas.AreaFilter;

import secure.strings.decoder.StringDecryptor;

import java.util.ArrayList;

public class PersonalGroupsPresenterImpl implements PersonalGroupsPresenter, ItemRequest.ItemCallback, DataFetcher.DataCallback, CompanyAreaRequest.AreaListener, CompanyAreaRequest2.CompanyAreaCallback, FlaggedRecordFetcher.FlaggedRecordCallback {
    /**
     * Key-value store holding cached responses; the user session is also loaded from it.
     */
    private final DatabaseHelper dataStore;
    private final Activity activity;
    /**
     * Null until attachView; every callback checks it before use.
     */
    private PersonalGroupsController view;

    public PersonalGroupsPresenterImpl(Activity activity) {
        this.activity = activity;
        this.dataStore = DatabaseHelper.getInstance(activity);
    }

    @Override
    public void onCompanyAreaLoaded(CompanyArea area) {
        if (view != null) {
            if (area != null) {
                view.addArea(area);
            }

            view.finishLoading();
        }
    }

    @Override
    public void onItemLoaded(CompanyAreaGroups data, Bundle bundle, String result) {
        if (view != null) {
            String original = bundle.getString(StringDecryptor.decrypt(-6526459239562503766L));

            if (!result.equals(original)) {
                UserSession me = getUserData();
                dataStore.putValue(TextBuilder.prefixQuery(me.getId()), result);

                view.setUserData(data);
            }

            view.finishLoading();
        }
    }

    @Override
    public void onError(HappyException e) {
        if (view != null) {
            view.onException(e);
        }
    }

    @Override
    public void onFlaggedRecordLoaded(CompanyAreaGroups data) {
        if (view != null && !data.getGroups().isEmpty()) {
            view.setAreas(data.getGroups());
        }
    }

    @Override
    public void onDataLoaded(CompanyAreaGroups data, Bundle bundle, String result) {
        if (view != null) {
            String original = bundle.getString(StringDecryptor.decrypt(-6526459213792699990L));

            if (!result.equals(original)) {
                UserSession me = getUserData();
                dataStore.putValue(TextBuilder.prefixNote(me.getId()), result);

                view.setUserData(data);
            }

            view.refreshList();
            view.finishLoading();
        }
    }

    @Override
    public void onAreaLoaded(CompanyArea area, Bundle bundle) {
        if (view != null && area != null) {
            view.addAreaDirect(area);
        }
    }

    @Override
    public void sendInvitations(ArrayList<String> emails) {
        UserSession me = getUserData();
        String body = RequestBodyBuilder.buildListFlagBody(me.getSessionId(), false, 1, StringDecryptor.decrypt(-6526459140778255958L), null, StringDecryptor.decrypt(-6526459145073223254L), emails, AppUtils.getVersionCode(activity), AppUtils.getSavedUserId(activity));

        if (view != null) {
            view.showMessage(LanguageManager.getString(StringDecryptor.decrypt(-6526459149368190550L)));
        }

        CompanyAreaRequest2.fetchCompanyArea(body, this);
    }

    @Override
    public void loadPage(int page) {
        UserSession me = getUserData();
        String body = RequestBodyBuilder.buildPageBody(me.getSessionId(), StringDecryptor.decrypt(-6526459209497732694L), page, AppUtils.getVersionCode(activity), AppUtils.getSavedUserId(activity));
        FlaggedRecordFetcher.fetchFlaggedRecord(body, false, this);
    }

    @Override
    public CompanyArea findArea(String areaId) {
        UserSession user = getUserData();
        return new AreaFilter(activity, user, dataStore, null).findArea(areaId, 1550);
    }

    @Override
    public CompanyAreaGroups loadGroups() {
        UserSession user = getUserData();
        String cache = dataStore.queryValue(TextBuilder.prefixQuery(user.getId()));
        CompanyAreaGroups areas = null;

        try {
             areas = ResponseParser.parseAreaHolder(cache);
        } catch (HappyException e) {
            e.printStackTrace();
        }

        String body = RequestBodyBuilder.buildTwoFieldBody(user.getSessionId(), AppUtils.getVersionCode(activity), AppUtils.getSavedUserId(activity));

        if (view != null && TextUtils.isEmpty(cache)) {
            view.showMessage(LanguageManager.getString(StringDecryptor.decrypt(-6526459080648713814L)));
        }

        Bundle bundle = new Bundle();
        // Carries the cached text with the request so the response can be compared against it.
        bundle.putString(StringDecryptor.decrypt(-6526459115008452182L), cache);
        ItemRequest.request(body, bundle, PersonalGroupsPresenterImpl.this);

        return areas;
    }

    @Override
    public void requestGroupInfo(String areaId) {
        UserSession user = getUserData();
        String body =
                RequestBodyBuilder.buildThreeFieldBody8(user.getSessionId(), areaId, AppUtils.getVersionCode(activity), AppUtils.getSavedUserId(activity));
        CompanyAreaRequest.requestCompanyArea(body, null, this);
    }

    @Override
    public void attachView(PersonalGroupsController controller) {
        this.view = controller;
    }

    @Override
    public CompanyAreaGroups loadUsers() {
        UserSession user = getUserData();
        CompanyAreaGroups areas = null;
        String cache = dataStore.queryValue(TextBuilder.prefixNote(user.getId()));
        try {
            areas = ResponseParser.parseAreaList(cache);
        } catch (HappyException e) {
            e.printStackTrace();
        }

        String body = RequestBodyBuilder.buildTwoFieldBody(user.getSessionId(), AppUtils.getVersionCode(activity), AppUtils.getSavedUserId(activity));

        if (view != null && TextUtils.isEmpty(cache)) {
            view.showMessage(LanguageManager.getString(StringDecryptor.decrypt(-6526459020519171670L)));
        }

        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(-6526459054878910038L), cache);
        DataFetcher.fetchData(body, bundle, PersonalGroupsPresenterImpl.this);

        return areas;
    }

    @Override
    public void failureCall(HappyException e) {
        if (view != null) {
            view.errorService(e);
            view.finishLoading();
        }
    }

    @Override
    public UserSession getUserData() {
        return UserSession.loadUser(dataStore, activity);
    }

}
