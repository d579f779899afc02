/*
 * Builds request bodies and starts fetches for three jobs: creating an event story, loading user
 * names and sending invitations. Each fetcher result is relayed to an optional
 * InvitationCoworkerCallback. The presenter also loads the saved session and cached responses
 * through DatabaseHelper. Every callback call is skipped until setCallback has been given a
 * non-null callback, so earlier results are dropped.
 */
package com.valtevel.woworker.ui.events.invitation_coworkers;

import android.content.Context;

import com.valtevel.woworker.data.ApiResponse;
import com.valtevel.woworker.model.UserProfile;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.beans.LocationEvent;
import com.valtevel.woworker.beans.Mention;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.cache.DatabaseHelper;
import com.valtevel.woworker.mvp.UserDataProvider;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.RequestBodyBuilder;
import com.valtevel.woworker.utils.ResponseParser;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.fetch.DetailFetcher;
import com.valtevel.woworker.utils.fetch.NamesFetcher;
import com.valtevel.woworker.utils.fetch.StoryFetcher;

import java.util.ArrayList;

import security.strings.decoder.StringDecryptor;

public class InvitationCoworkerPresenter implements UserDataProvider, DetailFetcher.DetailCallback, StoryFetcher.StoryCallback, NamesFetcher.NamesCallback {

    /**
     * Obtained from DatabaseHelper.getInstance; read for the user session and for cached
     * responses.
     */
    private DatabaseHelper dataManager;
    private Context context;
    private InvitationCoworkerCallback callback;

    public InvitationCoworkerPresenter(Context context) {
        this.context = context;
        this.dataManager = DatabaseHelper.getInstance(context);
    }

    @Override
    public UserSession getUserData() {
        return UserSession.loadUser(dataManager, context);
    }

    public void createStory(UserSession userSession, String textStoryText, String validityDays, String validityOption, String textValue, String featuredUntil, String bookingId, String dateId, LocationEvent location, boolean confirmationRequired, ArrayList<Mention> mentions, ArrayList<Coworker> invitedCoworkers, boolean friends, boolean everyone, boolean coworkers, ArrayList<String> groups, String repeatId) {
        // Like the other bodies built in this class, this one also carries the app version code
        // and the saved user ID.
        String postStory = RequestBodyBuilder.buildEventPostBody(userSession.getSessionId(), textStoryText, String.valueOf(validityDays), validityOption, textValue, featuredUntil, bookingId, dateId, location, confirmationRequired, mentions, invitedCoworkers, friends, everyone, coworkers, groups, repeatId, AppUtils.getVersionCode(context), AppUtils.getSavedUserId(context));
        if (callback != null) {
            // Loading starts before the fetch, so a response that arrives at once cannot end
            // loading before it has begun.
            callback.startLoading(LanguageManager.getString(StringDecryptor.decrypt(-6526615627911685718L)), false);
        }
        StoryFetcher.fetch(postStory, this);
    }

    @Override
    public void onStory(Story story) {
        // The story is delivered first, then loading ends.
        if (callback != null) {
            callback.onStoryReceived(story);
            callback.finishLoading();
        }
    }

    @Override
    public void failureCall(HappyException e) {
        if (callback != null) {
            // The error goes to the callback before loading ends, in the same order as onStory.
            callback.errorService(e);
            callback.finishLoading();
        }
    }

    public UserProfile parseResponse(String key) {
        String cachedResponse = dataManager.getStoredValue(key);
        // Starts from an empty UserProfile, so a parse failure returns that empty profile instead
        // of null; the exception is only printed.
        UserProfile reactionResponse = new UserProfile();
        try {
            reactionResponse = ResponseParser.parseReactionResponse(cachedResponse);
        } catch (HappyException e) {
            e.printStackTrace();
        }

        return reactionResponse;
    }

    public void loadCoworkers(UserSession userSession, int feedId, int offset) {
        // Unlike sendInvitations, this shows a loading message before fetching.
        String idsBody = RequestBodyBuilder.buildIdCountBody2(userSession.getSessionId(), feedId, offset, AppUtils.getVersionCode(context), AppUtils.getSavedUserId(context));

        if (callback != null) {
            callback.startLoading(LanguageManager.getString(StringDecryptor.decrypt(-6526615666566391382L)), false);
        }
        NamesFetcher.fetch(idsBody, this);
    }

    @Override
    public void onNames(ArrayList<String> names) {
        if (callback != null) {
            callback.onUsersReceived(names);
            callback.finishLoading();
        }
    }

    public void sendInvitations(UserSession userSession, int eventId, int offset, ArrayList<Coworker> coworkerList) {
        String idsBody = RequestBodyBuilder.buildCoworkerIdsBody(userSession.getSessionId(), eventId, offset, coworkerList, AppUtils.getVersionCode(context), AppUtils.getSavedUserId(context));
        // No startLoading call comes before this fetch, yet onDetail still calls finishLoading.
        DetailFetcher.fetch(idsBody, this);
    }

    @Override
    public void onDetail(ApiResponse response) {
        if (callback != null) {
            // Here loading ends before onFinished, the reverse of the order in onStory and
            // onNames.
            callback.finishLoading();

            callback.onFinished();
        }
    }

    public void setCallback(InvitationCoworkerCallback callback) {
        this.callback = callback;
    }
}
