/*
 * Serves the survey list from the local database and the story API, and reports back to one
 * ContentCallback. requestStories builds the request body, reads the last saved response for the
 * same type and user, and hands both to the loader with the limit and type in a Bundle. When the
 * loader answers, onStoriesLoaded skips a response equal to the saved one, saves only responses to
 * 50-item requests, and then calls finishLoading; failures go to errorService, then finishLoading.
 */
package com.valtevel.woworker.ui.survey.my_surveys.content;

import android.content.Context;
import android.os.Bundle;

import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.cache.DatabaseHelper;
import com.valtevel.woworker.cache.TextBuilder;
import com.valtevel.woworker.model.CompanyAreaGroups;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.RequestBodyBuilder;
import com.valtevel.woworker.utils.ResponseParser;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.api.story.StoryListLoader;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

class SurveyContentRepository implements ContentDataSource, StoryListLoader.StoryListListener {

    private final Context context;
    private ContentCallback listener;
    private final DatabaseHelper database;

    public SurveyContentRepository(Context context) {
        this.context = context;
        database = DatabaseHelper.getInstance(context);
    }

    @Override
    public void setListener(ContentCallback listener) {
        this.listener = listener;
    }

    @Override
    public void requestStories(String sessionKey,
                               String userId,
                               int type,
                               int limit,
                               boolean showLoadingDialog) {
        // The user's cached value goes into the request body along with type, limit, app version
        // code and saved user id.
        String cache = getCachedValue(userId);
        String json =
                RequestBodyBuilder.buildFiveFieldBody7(
                        sessionKey,
                        type,
                        limit,
                        cache,
                        AppUtils.getVersionCode(context),
                        AppUtils.getSavedUserId(context));
        String values = database.queryValue(TextBuilder.joinWithCarrier(String.valueOf(type), userId));

        // The dialog appears only when a listener exists and the caller asked for it; paging and
        // PIN reloads pass false.
        if (listener != null && showLoadingDialog) {
            listener.startLoading(LanguageManager.getString("LOADING"), false);
        }

        // onStoriesLoaded reads these same keys: the saved response to compare against, and the
        // limit and type that decide whether to save the new one.
        Bundle arguments = new Bundle();
        arguments.putString("cache", values);
        arguments.putInt("new_limit", limit);
        arguments.putInt("survey_type", type);

        StoryListLoader.loadStories(json, arguments, this);
    }

    @Override public String getCachedValue(String userId) {
        return database.getBySuffix(userId);
    }

    @Override public void saveCache(String pin, String userId) {
        database.putValue(TextBuilder.prefixLink(userId), pin);
    }

    @Override
    public ArrayList<Story> loadCachedStories(String userID, int type) {
        String response = database.queryValue(TextBuilder.joinWithCarrier(String.valueOf(type), userID));
        // Stays null when the saved response fails to parse, so callers can receive a null list.
        ArrayList<Story> stories = null;
        try {
            stories = ResponseParser.parseStories(response);
        } catch (HappyException e) {
            e.printStackTrace();
        }
        return stories;
    }

    @Override
    public CompanyAreaGroups loadAreaConfig(String userID) {
        String json = database.queryValue(TextBuilder.prefixQuery(userID));
        // Missing or unparsable config yields an empty CompanyAreaGroups, never null.
        CompanyAreaGroups groups = new CompanyAreaGroups();
        if (json != null) {
            try {
                groups = ResponseParser.parseAreaHolder(json);
            } catch (HappyException e) {
                e.printStackTrace();
            }
        }
        return groups;
    }

    @Override public DatabaseHelper getDataBase() {
        return database;
    }

    @Override public UserSession getUserData() {
        // Loads the session from the database again on each call.
        return UserSession.loadUser(database, context);
    }

    @Override public void onStoriesLoaded(ArrayList<Story> stories, Bundle instanceStateArgs,
                                          String successResponse) {
        if (listener != null) {
            // An unchanged response adds nothing, so the same stories aren't appended a second
            // time.
            if (!successResponse.equals(instanceStateArgs.getString("cache"))) {
                // Only a 50-item request is saved, so the cache the presenter's constructor reads
                // holds that first page, not a grown one such as 100.
                if (instanceStateArgs.getInt("new_limit") == 50) {
                    UserSession user = getUserData();
                    database.putValue(TextBuilder.joinWithCarrier(String.valueOf(instanceStateArgs.getInt("survey_type")), user.getId()), successResponse);
                }
                listener.addStories(stories);
            }
            listener.finishLoading();
        }
    }

    @Override public void failureCall(HappyException error) {
        if (listener != null) {
            listener.errorService(error);
            listener.finishLoading();
        }
    }
}
