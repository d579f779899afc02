/*
 * Loads one month of events for an area. Cached response text from DatabaseHelper is parsed and
 * returned at once, while StoriesFetcher refreshes it. The cache key joins area id, month, year
 * and user id, and the same four values travel in the fetch extras so onStories can rebuild that
 * key. A fresh response that differs from the cache replaces it and is pushed to the
 * EventsCallback; an identical one only ends the loading state.
 */
package com.valtevel.woworker.ui.events.event_category;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.cache.DatabaseHelper;
import com.valtevel.woworker.cache.TextBuilder;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.mvp.UserDataProvider;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.RequestBodyBuilder;
import com.valtevel.woworker.utils.ResponseParser;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.fetch.StoriesFetcher;

import strings.crypto.decoder.StringDecryptor;

import java.util.ArrayList;

public class EventsRepository implements UserDataProvider, StoriesFetcher.StoriesCallback {

    private final DatabaseHelper session;
    private final Context context;
    /**
     * May be null; each use is guarded, so results that arrive with no listener set are dropped.
     */
    private EventsCallback callback;

    public EventsRepository(Context context) {

        this.context = context;
        session = DatabaseHelper.getInstance(context);
    }

    @Override
    public void onStories(ArrayList<Story> stories, Bundle extras, String response) {
        if (callback != null) {

            String oldResponse = session.queryValue(TextBuilder.concatFour(extras.getString(StringDecryptor.decrypt(-6526615391688484438L)),
                    extras.getString(StringDecryptor.decrypt(-6526615426048222806L)),
                    extras.getString(StringDecryptor.decrypt(-6526615451818026582L)),
                    extras.getString(StringDecryptor.decrypt(-6526615473292863062L))));

            // Comparing the raw response text skips redrawing when nothing changed; finishLoading
            // runs either way.
            if (!response.equals(oldResponse)) {
                session.putValue(TextBuilder.concatFour(extras.getString(StringDecryptor.decrypt(-6526615507652601430L)),
                        extras.getString(StringDecryptor.decrypt(-6526615542012339798L)),
                        extras.getString(StringDecryptor.decrypt(-6526615567782143574L)),
                        extras.getString(StringDecryptor.decrypt(-6526615589256980054L))), response);

                callback.onStoriesLoaded(stories);
            }
            callback.finishLoading();
        }
    }

    @Override
    public void failureCall(HappyException exception) {
        if (callback != null) {
            callback.errorService(exception);
            callback.finishLoading();
        }
    }

    @Override
    public UserSession getUserData() {
        return UserSession.loadUser(session, context);
    }


    public ArrayList<Story> loadStories(UserSession userData, String idArea, int month, int year, boolean isCalendarView) {

        // Stays null if the cached text fails to parse, and the parse error is only logged.
        ArrayList<Story> stories = null;
        String userId = AppUtils.getSavedUserId(context);

        String saved = session.queryValue(TextBuilder.concatFour(idArea, String.valueOf(month), String.valueOf(year), userData.getId()));

        try {
            stories = ResponseParser.parseStoryList(saved);
        } catch (HappyException e) {
            e.printStackTrace();
        }

        String body = RequestBodyBuilder.buildFlagBody2(userData.getSessionId(), idArea, month, year, isCalendarView,
                AppUtils.getVersionCode(context), userId);

        // Progress is shown only when nothing is cached, so a cached month appears without a
        // spinner while it refreshes.
        if (callback != null && TextUtils.isEmpty(saved)) {
            callback.startLoading(LanguageManager.getString(StringDecryptor.decrypt(-6526615241364629078L)), false);
        }

        // These four values mirror the parts of the cache key, so onStories can rebuild the same
        // key from them.
        Bundle extras = new Bundle();
        extras.putString(StringDecryptor.decrypt(-6526615275724367446L), idArea);
        extras.putString(StringDecryptor.decrypt(-6526615310084105814L), String.valueOf(month));
        extras.putString(StringDecryptor.decrypt(-6526615335853909590L), String.valueOf(year));
        extras.putString(StringDecryptor.decrypt(-6526615357328746070L), userData.getId());

        // The outcome comes back through onStories or failureCall on this object.
        StoriesFetcher.fetch(body, extras, this);

        return stories;
    }

    public void setCallback(EventsCallback callback) {
        this.callback = callback;
    }
}
