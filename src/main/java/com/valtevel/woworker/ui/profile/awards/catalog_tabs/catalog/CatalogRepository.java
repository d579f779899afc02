/*
 * Loads catalog data for the presenter by combining a DatabaseHelper key-value store with two
 * network requests. Entries live under keys built by TextBuilder from the user id: an
 * error-prefixed entry pairs with the advanced survey request, and a message-prefixed entry pairs
 * with the survey list request. Each request carries the currently stored text in its extras. When
 * a reply arrives, the listener compares its message with that text, and only if they differ does
 * it hand the response to the presenter and overwrite the stored entry. A loading message appears
 * only when nothing is stored yet, and with a presenter set every reply or failure ends loading.
 */
package com.valtevel.woworker.ui.profile.awards.catalog_tabs.catalog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.valtevel.woworker.cache.DatabaseHelper;
import com.valtevel.woworker.cache.TextBuilder;
import com.valtevel.woworker.model.CoinsResponse;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.RequestBodyBuilder;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.network.callbacks.response.AdvancedSurveyRequest;
import com.valtevel.woworker.utils.network.callbacks.response.SurveyListRequest;

import encoded.text.strings.StringDecoder;

class CatalogRepository implements CatalogSource,
        AdvancedSurveyRequest.AdvancedSurveyListener,
        SurveyListRequest.SurveyListListener {

    /**
     * Shared store; both getters and both reply callbacks read and write through it.
     */
    private final DatabaseHelper session;
    private final Context context;
    /**
     * Set by setPresenter. Every callback checks it for null, so replies that arrive with no
     * presenter are dropped without touching the store.
     */
    private CatalogPresenter view;


    public CatalogRepository(Context context) {
        this.context = context;
        this.session = DatabaseHelper.getInstance(context);
    }


    @Override
    public void setPresenter(CatalogPresenter view) {
        this.view = view;
    }

    @Override
    public void saveSetting(String profileUserUpdatesKey, String receivedVersionCode) {
        final String userVersionCode = AppUtils.getVersionCode(context);
        final String userSystem = AppUtils.getSavedUserId(context);

        final String userToken = RequestBodyBuilder.buildTwoFieldBody15(profileUserUpdatesKey, userVersionCode, userSystem);
        final String userErrorKey = TextBuilder.prefixError(receivedVersionCode);
        final String profileUpdatesMessageCache = session
                .queryValue(userErrorKey);

        // The loading message only appears when nothing is stored; when stored content is already
        // on screen, the refresh runs without it.
        if (view != null) {
            if (TextUtils.isEmpty(profileUpdatesMessageCache)) {
                view.startLoading(
                        LanguageManager.getString(StringDecoder.decode(-6526495295812953686L)),
                        false
                );
            }
        }

        // The extras carry the stored text and the id, so the reply callback can compare against
        // the text and store under the same prefix.
        Bundle extras = new Bundle();
        extras.putString(
                StringDecoder.decode(-6526495330172692054L),
                profileUpdatesMessageCache
        );
        extras.putString(
                StringDecoder.decode(-6526495355942495830L),
                receivedVersionCode
        );

        // The reply arrives in onAdvancedSurveyLoaded, or failureCall on error, on this object.
        AdvancedSurveyRequest.loadAdvancedSurvey(
                userToken,
                extras,
                this
        );
    }

    @Override
    public String getSetting(String key) {
        final String staffKey = TextBuilder
                .prefixMessage(key);
        return session
                .queryValue(staffKey);
    }


    @Override
    public String getCachedValue(String key) {
        final String customerKey = TextBuilder
                .prefixError(key);
        return session
                .queryValue(customerKey);
    }


    @Override
    public void putCachedValue(String profileUserUpdatesKey, String receivedMessageKey) {
        final String userVersionCode = AppUtils.getVersionCode(context);
        final String userSystem = AppUtils.getSavedUserId(context);

        final String userToken = RequestBodyBuilder.buildTwoFieldBody3(profileUserUpdatesKey, userVersionCode, userSystem);
        final String userMessageKey = TextBuilder.prefixMessage(receivedMessageKey);
        final String profileUpdatesMessageCache = session
                .queryValue(userMessageKey);

        if (view != null) {
            if (TextUtils.isEmpty(profileUpdatesMessageCache)) {
                view.startLoading(
                        LanguageManager.getString(StringDecoder.decode(-6526495390302234198L)),
                        false
                );
            }
        }

        Bundle extras = new Bundle();
        extras.putString(
                StringDecoder.decode(-6526495424661972566L),
                profileUpdatesMessageCache
        );
        extras.putString(
                StringDecoder.decode(-6526495450431776342L),
                receivedMessageKey
        );

        SurveyListRequest.loadSurveyList(
                userToken,
                extras,
                this
        );
    }

    @Override
    public void onAdvancedSurveyLoaded(CoinsResponse advancedSurvey, Bundle result, String message) {
        if (view != null) {

            if (!message.equals(result.getString(
                    StringDecoder.decode(-6526495484791514710L)
            ))) {
                view.showAdvancedSurvey(advancedSurvey);
                session.putValue(
                        TextBuilder.prefixError(
                                result.getString(
                                        StringDecoder.decode(-6526495510561318486L)
                                )
                        ),
                        message
                );
            }
            view.finishLoading();
        }
    }

    @Override
    public void failureCall(HappyException he) {
        if (view != null) {
            view.errorService(he);
            view.finishLoading();
        }
    }

    @Override
    public UserSession getUserData() {
        return UserSession.loadUser(
                session,
                context
        );
    }

    @Override
    public void onSurveyListLoaded(CoinsResponse coinsResponse, Bundle result, String message) {
        if (view != null) {

            if (!message.equals(result.getString(
                    StringDecoder.decode(-6526495544921056854L)
            ))) {
                view.showSurveyList(coinsResponse);
                session.putValue(
                        TextBuilder.prefixMessage(
                                result.getString(
                                        StringDecoder.decode(-6526495570690860630L)
                                )
                        ),
                        message
                );
            }
            view.finishLoading();
        }
    }
}
