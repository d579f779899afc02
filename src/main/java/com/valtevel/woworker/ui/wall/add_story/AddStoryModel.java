/*
 * Acts as the data layer of the add-story screen: it reads and writes the local DatabaseHelper
 * store, builds request bodies for the network calls, and forwards results to the AddStoryView
 * given to setView. The network methods pass this object as their callback, so results come back
 * through onDetailLoaded, onUpdated, onStoryLoaded or onStoryFailed. The view callbacks check for
 * a missing view and drop the result if none is set, but postStory calls the view without that
 * check, so setView must come first. Stored entries are keyed through TextBuilder and parsed with
 * ResponseParser, and parse failures fall back to an empty object.
 */
package com.valtevel.woworker.ui.wall.add_story;

import android.content.Context;

import com.google.gson.Gson;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.DocumentItem;
import com.valtevel.woworker.beans.Draft;
import com.valtevel.woworker.beans.Hashtag;
import com.valtevel.woworker.beans.Mention;
import com.valtevel.woworker.beans.Poll;
import com.valtevel.woworker.beans.Status;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.cache.DatabaseHelper;
import com.valtevel.woworker.cache.TextBuilder;
import com.valtevel.woworker.mvp.UserDataProvider;
import com.valtevel.woworker.data.SharedPrefs;
import com.valtevel.woworker.model.HashtagsResponse;
import com.valtevel.woworker.model.UserProfile;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.RequestBodyBuilder;
import com.valtevel.woworker.utils.ResponseParser;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.api.requests2.DetailRequest;
import com.valtevel.woworker.utils.api.requests2.StoryRequest;
import com.valtevel.woworker.utils.api.requests2.UpdateRequest;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

public class AddStoryModel implements UserDataProvider, UpdateRequest.UpdateCallback, StoryRequest.StoryCallback, DetailRequest.Listener  {
  private final Context context;
  private final DatabaseHelper preferences;
  /**
   * The receiver of all view callbacks. It stays null until setView is called.
   */
  private AddStoryView presenter;

  public AddStoryModel(Context context) {
    this.context = context;
    // Uses the shared store instance for the given context; every get and put below goes through
    // it.
    preferences = DatabaseHelper.getInstance(context);
  }

  @Override
  public void onDetailLoaded(final HashtagsResponse response) {
    if (presenter != null) {
      // Copies each hashtag's text into an array in response order. An empty hashtag list gives an
      // empty array, which is still passed on.
      String[] paths = new String[response.getHashtags().size()];
      for(int i = 0; i < response.getHashtags().size(); i++){
        paths[i] = ((Hashtag) response.getHashtags().get(i)).getHashtag();
      }
      presenter.setPhotoPaths(paths);
    }
  }

  @Override
  public void onStoryLoaded(final Story story) {
    if (presenter != null) {
      // A null story means the request returned nothing to show, so the attachments state is reset
      // instead.
      if (story != null) {
        presenter.setStory(story);
      } else {
        presenter.removeAttachments();
      }
    }
  }

  @Override
  public void onStoryFailed(final HappyException e) {
    if (presenter != null) {
      // Stops the loading indicator started in postStory before the error is shown.
      presenter.finishLoading();
      presenter.errorService(e);
    }
  }

  @Override
  public void failureCall(final HappyException e) {
  }

  @Override
  public void onUpdated(final String file, final UserSession session) {
    // Stores the received file under a key built from the session's company id and session id,
    // replacing any earlier value under that key.
    preferences.putValue(TextBuilder.joinWithSlot(session.getCompany().getId(), session.getId()), file);
  }

  @Override
  public UserSession getUserData() {
    // Reads the session from the store on every call; nothing is cached here.
    return UserSession.loadUser(preferences, context);
  }

  public void markHintShown() {
    SharedPrefs.putBooleanValue(context,
        g.b.a.a_2.a(-6526561764726826582L),
        true);
  }

  public String getSetting(String memberKey){
    return preferences.queryValue(TextBuilder.prefixQuery(memberKey));
  }

  public String getUserKey(UserSession userData) {
    return preferences.getBySuffix(userData.getId());
  }

  public UserProfile fetchProfile(final String id) {
    // If parsing throws HappyException, the stack trace is printed and the blank UserProfile
    // created on the next line is returned instead.
    String jsonProfile = preferences.getStoredValue(id);
    UserProfile partialUser = new UserProfile();
    try {
      partialUser = ResponseParser.parseReactionResponse(jsonProfile);
    } catch (HappyException e) {
      e.printStackTrace();
    }

    return partialUser;
  }

  public void loadCompanyStories(UserSession user, CompanyArea area) {
    // Always requests from index 0, which is the first page.
    final int baseIndex = 0;

    String apiRequest = RequestBodyBuilder.buildFourFieldBody15(user.getSessionId(), area.getId(), baseIndex, AppUtils.getVersionCode(context), AppUtils.getSavedUserId(context));

    // The result arrives in onDetailLoaded with this object as the listener.
    DetailRequest.requestDetail(apiRequest, false, this);
  }

  public void loadStories(UserSession user) {
    String apiRequest = RequestBodyBuilder.buildTwoFieldBody12(user.getSessionId(), AppUtils.getVersionCode(context), AppUtils.getSavedUserId(context));
    // The result arrives in onUpdated, where the session supplies the company and session ids for
    // the storage key.
    UpdateRequest.request(apiRequest, user, this);
  }

  public void saveDraft(Draft draft, String userId, String id, String id1) {
    Gson gson = new Gson();
    // The draft is stored as Gson JSON under a key built from three ids. The presenter passes the
    // user id, area id and category id, so each user keeps one draft per audience.
    String json = gson.toJson(draft);
    preferences.putValue(TextBuilder.transformTriple(userId, id, id1), json);
  }

  public void postStory(UserSession user, String hash, String storyId, String id, int type, String id1, String body, ArrayList<String> photoData, String videoData, DocumentItem documentData, String areaId, int isAnonymous, ArrayList<Mention> mentions, Poll poll, String shareId) {
    String apiRequest = RequestBodyBuilder.buildPostWithPollBody(user.getSessionId(),
        hash,
        storyId,
        id,
        type,
        id1,
        body, photoData,
        videoData, documentData,
        areaId,
        isAnonymous,
        mentions,
        poll,
        AppUtils.getVersionCode(context),
        AppUtils.getSavedUserId(context),
        shareId);
    // The loading view is shown before the request starts; onStoryLoaded or onStoryFailed ends it.
    presenter.startLoading(LanguageManager.getString(g.b.a.a_2.a(-6526561730367088214L)), false);
    StoryRequest.request(apiRequest, this);
  }

  public void setView(AddStoryView presenter) {
    this.presenter = presenter;
  }

  public void saveSetting(UserSession userData, String file) {
    // Stores the hex string that WorkerUtils.hashToHex computes from the user id followed by the
    // file, keyed by the user id through prefixLink.
    preferences.putValue(TextBuilder.prefixLink(userData.getId()), WorkerUtils.hashToHex(userData.getId() + file));
  }

  public ArrayList<Status> loadStatuses(String company, String type) {
    String sourceResponse = preferences.getSecondaryValue(company,type);
    ArrayList<Status> items = new ArrayList<>();
    try {
      items = ResponseParser.parseStatuses(sourceResponse);
    } catch (HappyException e) {
      e.printStackTrace();
    }

    // This check runs after parsing, so a missing stored value always returns a new empty list
    // whatever parseStatuses produced. A parse failure returns the empty list from the declaration
    // above.
    if (sourceResponse ==  null) {
      return new ArrayList<>();
    }

    return items;
  }
}
