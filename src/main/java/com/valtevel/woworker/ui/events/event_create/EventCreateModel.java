/*
 * Builds event and hashtag request bodies, sends them, and reports the results to an
 * EventCreateCallback. createEvent builds the post body with RequestBodyBuilder, signals loading
 * and hands the body to StoryFetcher, whose story reply becomes onEventCreated. loadAreaEvents
 * sends a detail request whose hashtags come back through onDetailLoaded, and failureCall forwards
 * errors and ends loading. The user session is read through the DatabaseHelper singleton.
 */
package com.valtevel.woworker.ui.events.event_create;

import android.content.Context;

import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.beans.Hashtag;
import com.valtevel.woworker.beans.LocationEvent;
import com.valtevel.woworker.beans.Mention;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.cache.DatabaseHelper;
import com.valtevel.woworker.model.HashtagsResponse;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.mvp.UserDataProvider;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.RequestBodyBuilder;
import com.valtevel.woworker.utils.api.requests2.DetailRequest;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.fetch.StoryFetcher;
import strings.encoded.runtime.decoder;

import java.util.ArrayList;

public class EventCreateModel implements UserDataProvider, DetailRequest.Listener, StoryFetcher.StoryCallback {
    private final DatabaseHelper store;
    private final Context context;
    /**
     * Callback that setView sets after construction. The hashtag, failure and createEvent paths
     * skip it while it is null.
     */
    private EventCreateCallback view;

    public EventCreateModel(Context aContext) {
        context = aContext;
        store = DatabaseHelper.getInstance(aContext);
    }

    @Override
    public void onDetailLoaded(HashtagsResponse response) {
        if (view != null) {
            // Copies each Hashtag's text into a plain array in list order; an empty list gives an
            // empty array.
            String[] words = new String[response.getHashtags().size()];

            for (int i=0; i<response.getHashtags().size(); i++) {
                words[i] = ((Hashtag) response.getHashtags().get(i)).getHashtag();
            }

            view.onHashtagsLoaded(words);
        }
    }

    @Override
    public void onStory(Story response) {
        // The returned story is not read; its arrival alone is reported as success.
        view.onEventCreated();
    }

    @Override
    public void failureCall(HappyException exception) {
        if (view != null) {
            // Reports the error before ending loading.
            view.errorService(exception);
            view.finishLoading();
        }
    }

    @Override
    public UserSession getUserData() {
        // Loads the session again on each call instead of keeping it.
        return UserSession.loadUser(store, context);
    }

    public void createEvent(UserSession aUser, String storyId, String companyId, String title, String message, String category,
                              String address, String aStartDateString, LocationEvent aLocation,
                              boolean verifyAssistance, ArrayList<Mention> mentions,
                              ArrayList<Coworker> invitedCoworkers, boolean guestInvite, boolean visibleGuests, boolean informativeEvent,
                            ArrayList<String> imagePath, String videoPath) {

        // companyId goes through String.valueOf, so a null id becomes the text "null". The app
        // version code and the saved user id are appended to every body.
        String body = RequestBodyBuilder
                .buildEventPostBody(aUser.getSessionId(), storyId, String.valueOf(companyId), title, message, category, address,
                        aStartDateString, aLocation, verifyAssistance, mentions, invitedCoworkers,
                        guestInvite, visibleGuests, informativeEvent, imagePath, videoPath, AppUtils.getVersionCode(context),
                        AppUtils.getSavedUserId(context));

        if (view != null) {
            // Loading cannot be cancelled. It ends when onEventCreated or failureCall reaches the
            // presenter.
            view.startLoading(LanguageManager.getString(decoder.decode(-6526611685131707990L)), false);
        }
        StoryFetcher.fetch(body, this);
    }

    public void setView(EventCreateCallback aView) {
        view = aView;
    }

    public void loadAreaEvents(UserSession aUser, CompanyArea companyArea) {
        // Passes 0 and false as given. The reply's hashtags arrive in onDetailLoaded.
        String body = RequestBodyBuilder.buildFourFieldBody15(aUser.getSessionId(), companyArea.getId(), 0,
                AppUtils.getVersionCode(context), AppUtils.getSavedUserId(context));

        DetailRequest.requestDetail(body, false, this);
    }
}
