/*
 * Turns JSON text returned by a remote service into the app's bean and model objects through a set
 * of static parse methods. Most of them follow one path: parseJsonObject builds a JSONObject, then
 * checkResponse inspects an integer status and either lets parsing go on or throws one of three
 * exceptions. A payload field is then pulled out and handed to Gson with a TypeToken that
 * describes the target type, and applyStatus copies the envelope's status and message onto the
 * result. checkResponse runs before each try block, so its exceptions reach the caller, while
 * errors raised during extraction or Gson mapping are printed and swallowed, leaving the method's
 * pre-built default. A few methods (parseMsgChat, parseFcmMessages, parsePostponeSurveys,
 * parseConfigResponse, parseFirstArrayValue, hasMsgPrefix) skip the envelope check and read the
 * raw text directly.
 */
package com.valtevel.woworker.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.valtevel.woworker.beans.AccessToken;
import com.valtevel.woworker.beans.ActionTicket;
import com.valtevel.woworker.beans.Comment;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.beans.DaysCounter;
import com.valtevel.woworker.beans.Document;
import com.valtevel.woworker.beans.DocumentProfile;
import com.valtevel.woworker.beans.EventType;
import com.valtevel.woworker.beans.GroupContentHome;
import com.valtevel.woworker.beans.Hashtag;
import com.valtevel.woworker.beans.Interval;
import com.valtevel.woworker.beans.Legal;
import com.valtevel.woworker.beans.LegalHistory;
import com.valtevel.woworker.beans.LocationEvent;
import com.valtevel.woworker.beans.MsgChat;
import com.valtevel.woworker.beans.NotificationSetting;
import com.valtevel.woworker.beans.PostponeSurveyInfo;
import com.valtevel.woworker.beans.ProfileFrame;
import com.valtevel.woworker.beans.Reaction;
import com.valtevel.woworker.beans.Skill;
import com.valtevel.woworker.beans.Status;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.beans.TypeTicket;
import com.valtevel.woworker.beans.UserInfo;
import com.valtevel.woworker.beans.UserPeriodComplete;
import com.valtevel.woworker.beans.WorkingHoursConfig;
import com.valtevel.woworker.fcm.NotificationData;
import com.valtevel.woworker.model.TicketTypesResponse;
import com.valtevel.woworker.model.FileResponse;
import com.valtevel.woworker.model.UsersAvailabilityResponse;
import com.valtevel.woworker.model.CoinsResponse;
import com.valtevel.woworker.model.EvaluationsResponse;
import com.valtevel.woworker.model.MessagesResponse;
import com.valtevel.woworker.model.UserInfoResponse;
import com.valtevel.woworker.model.LoginConfigResponse;
import com.valtevel.woworker.model.UserPeriodsResponse;
import com.valtevel.woworker.model.ComparativeResponse;
import com.valtevel.woworker.model.TicketsResponse;
import com.valtevel.woworker.model.RequestedDaysResponse;
import com.valtevel.woworker.model.DaysCounterList;
import com.valtevel.woworker.model.DaysBalance;
import com.valtevel.woworker.model.DocumentCategory;
import com.valtevel.woworker.model.HomeResponse;
import com.valtevel.woworker.model.InvitationsResponse;
import com.valtevel.woworker.model.PostDetail;
import com.valtevel.woworker.model.ClientInfo;
import com.valtevel.woworker.model.CommentsPage;
import com.valtevel.woworker.api.model.ContentDataResponse;
import com.valtevel.woworker.model.GenericFieldsResponse;
import com.valtevel.woworker.model.HashtagsResponse;
import com.valtevel.woworker.model.GroupContentList;
import com.valtevel.woworker.model.WorkingHourCards;
import com.valtevel.woworker.model.WhatsupHomeResponse;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.model.WorkingHoursInfo;
import com.valtevel.woworker.model.TicketsPage;
import com.valtevel.woworker.model.MultimediaPage;
import com.valtevel.woworker.model.NotificationSettings;
import com.valtevel.woworker.model.NotificationList;
import com.valtevel.woworker.model.CompanyAreaGroups;
import com.valtevel.woworker.model.NewsItem;
import com.valtevel.woworker.model.UserProfile;
import com.valtevel.woworker.model.ClientConfig;
import com.valtevel.woworker.model.HomeFeedResponse;
import com.valtevel.woworker.model.Survey;
import com.valtevel.woworker.model.TicketResponse;
import com.valtevel.woworker.model.AwardsResponse;
import com.valtevel.woworker.model.CoworkersResponse;
import com.valtevel.woworker.model.ChatServerConfig;
import com.valtevel.woworker.data.ApiResponse;
import com.valtevel.woworker.cache.ChatMessageHolder;
import com.valtevel.woworker.utils.exceptions.AuthorizationException;
import com.valtevel.woworker.utils.exceptions.ServiceBadResponseException;
import com.valtevel.woworker.utils.exceptions.VersionRequirementException;

import strings.core.decoder.StringDecryptor;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParser {

    /**
     * Builds a GenericFieldsResponse from one field of the envelope. getStringField returns that
     * field's value as text, and Gson maps the text onto the target type. When checkResponse
     * returns false, the empty instance created below is returned unchanged.
     */
    public static GenericFieldsResponse parseBaseResponse(String responsejson)
            throws AuthorizationException, ServiceBadResponseException,
            VersionRequirementException {
        JSONObject responseObj = parseJsonObject(responsejson);

        GenericFieldsResponse genericFieldsResponse = new GenericFieldsResponse();
        if (checkResponse(responseObj)) {
            // If the key is absent, jsonData is null, and Gson returns null for null input. The
            // default built above is then replaced by null, so this method can return null instead
            // of an empty object.
            String jsonData = getStringField(responseObj, StringDecryptor.decrypt(-6526379576509097558L));
            // The anonymous TypeToken subclass records the full target type so Gson can recover it
            // at runtime. Every parse method below uses the same idiom, and it matters most for
            // the generic list types, whose element class would otherwise be erased.
            Type userType = new TypeToken<GenericFieldsResponse>() {
            }.getType();
            try {
                genericFieldsResponse = (GenericFieldsResponse) new Gson()
                        .fromJson(jsonData, userType);
                // applyStatus sits inside the try, so a Gson failure skips it and the default
                // keeps its unset status. It also ignores a null result, so a missing payload key
                // cannot cause a NullPointerException here.
                applyStatus(responseObj, genericFieldsResponse);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return genericFieldsResponse;
    }

    /**
     * Reads an optional integer field. It returns -1 both when the key is absent and when the
     * value cannot be read as an int, so callers cannot tell a missing field from a stored -1.
     * checkResponse depends on this sentinel.
     */
    private static int getIntField(JSONObject responseObj, String key) {
        int value = -1;

        try {
            if (responseObj.has(key)) {
                value = responseObj.getInt(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            value = -1;
        }

        return value;
    }

    /**
     * Unlike parseBaseResponse, the payload is a JSON array fetched with getJSONArray and turned
     * back into text for Gson. A missing or non-array field throws inside the try, and the empty
     * list created above is kept.
     */
    public static HashtagsResponse parseHashtags(String responsejson)
            throws AuthorizationException, ServiceBadResponseException,
            VersionRequirementException {
        JSONObject responseObj = parseJsonObject(responsejson);

        HashtagsResponse hashtagsResponse = new HashtagsResponse();
        ArrayList<Hashtag> hashtags = new ArrayList<Hashtag>();

        if (checkResponse(responseObj)) {
            Type userType = new TypeToken<ArrayList<Hashtag>>() {
            }.getType();
            try {
                JSONArray jsonArray = responseObj
                        .getJSONArray(StringDecryptor.decrypt(-6526379026753283670L));
                hashtags = new Gson().fromJson(jsonArray.toString(), userType);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The list is attached and the status copied even when array extraction failed, so
            // callers can still read status and message from a response that has no hashtags.
            hashtagsResponse.setHashtags(hashtags);
            applyStatus(responseObj, hashtagsResponse);
        }
        return hashtagsResponse;
    }

    /**
     * Reads an optional field as a string, or null when the key is absent. Android's
     * JSONObject.getString converts non-string values to text, so a nested object or array comes
     * back as its JSON text. Most parse methods rely on this to feed the result straight to Gson.
     */
    private static String getStringField(JSONObject responseObj, String key) {
        String value = null;

        try {
            if (responseObj.has(key)) {
                value = responseObj.getString(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            value = null;
        }

        return value;
    }

    /**
     * Two-level lookup: an object field first, then an array inside it. If either level is
     * missing, the exception is swallowed and the empty list is returned. The result has no
     * status, because the return type is a plain list.
     */
    public static ArrayList<Interval> parseIntervals(String responsejson)
            throws AuthorizationException, ServiceBadResponseException,
            VersionRequirementException {
        JSONObject responseObj = parseJsonObject(responsejson);

        ArrayList<Interval> intervals = new ArrayList<Interval>();

        if (checkResponse(responseObj)) {
            try {
                Type userType = new TypeToken<ArrayList<Interval>>() {
                }.getType();
                JSONObject jsonData = responseObj
                        .getJSONObject(StringDecryptor.decrypt(-6526380426912622166L));
                JSONArray jsonArray = jsonData
                        .getJSONArray(StringDecryptor.decrypt(-6526380465567327830L));
                intervals = new Gson().fromJson(jsonArray.toString(), userType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return intervals;
    }

    /**
     * Copies the envelope's integer status and string message onto any ApiResponse subtype. A null
     * target is ignored, which lets callers pass the raw Gson result without checking it first.
     * Missing fields arrive as -1 and null from the two getters.
     */
    private static void applyStatus(JSONObject responseObj,
                             ApiResponse genericFieldsResponse) {

        if (genericFieldsResponse != null) {
            genericFieldsResponse.setStatus(getIntField(responseObj, StringDecryptor.decrypt(-6526377798392637014L)));
            genericFieldsResponse.setMsg(getStringField(responseObj, StringDecryptor.decrypt(-6526377828457408086L)));
        }
    }

    /**
     * Single entry point for turning text into a JSONObject. It returns null for null input and
     * for text that is not a JSON object, such as an array or malformed text. Callers rely on
     * checkResponse treating that null as "not successful" instead of throwing.
     */
    private static JSONObject parseJsonObject(String responsejson) {
        JSONObject responseObj = null;
        if (responsejson != null) {
            try {
                responseObj = new JSONObject(responsejson);
            } catch (JSONException e) {
                e.printStackTrace();
                responseObj = null;
            }
        }
        return responseObj;
    }

    /**
     * Checks whether a string field starts with a decrypted prefix. It does not call
     * checkResponse, so it never throws the service exceptions. Unparseable text and a missing
     * field both give false.
     */
    public static boolean hasMsgPrefix(String responsejson) {
        JSONObject responseObj = parseJsonObject(responsejson);

        String value = responseObj != null
                ? getStringField(responseObj, StringDecryptor.decrypt(-6526377549284533846L)) : null;
        if (value != null)
            return value.startsWith(StringDecryptor.decrypt(-6526377587939239510L));
        else
            return false;
    }

    public static Legal parseLegal(String responsejson)
            throws AuthorizationException, ServiceBadResponseException,
            VersionRequirementException {
        JSONObject responseObj = parseJsonObject(responsejson);

        Legal legal = null;
        if (checkResponse(responseObj)) {
            Type userType = new TypeToken<Legal>() {
            }.getType();
            try {
                JSONObject jsonData = responseObj
                        .getJSONObject(StringDecryptor.decrypt(-6526379335990928982L));
                legal = new Gson().fromJson(jsonData.toString(), userType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return legal;
    }

    // True when the status field is 1; other status values are turned into exceptions.
    private static boolean checkResponse(JSONObject responseObj)
            throws AuthorizationException, ServiceBadResponseException,
            VersionRequirementException {
        // The comparisons run in a fixed order: 1 first, then -2, 0 and -1, and any other integer
        // falls through to the final ServiceBadResponseException. For example, a value of 3
        // matches none of them and throws with the string read by getStringField. The method
        // returns false only when the object is null or lacks the field tested by has(). That is
        // how unparseable input reaches callers as their empty default instead of as an exception.
        boolean serviceResponse = false;

        if (responseObj != null && responseObj.has(StringDecryptor.decrypt(-6526377596529174102L))) {
            if (getIntField(responseObj, StringDecryptor.decrypt(-6526377626593945174L)) == 1) {
                serviceResponse = true;
            } else if (getIntField(responseObj, StringDecryptor.decrypt(-6526377656658716246L)) == -2) {
                throw new VersionRequirementException();
            } else if (getIntField(responseObj, StringDecryptor.decrypt(-6526377686723487318L)) == 0) {
                throw new ServiceBadResponseException(getStringField(
                        responseObj, StringDecryptor.decrypt(-6526377716788258390L)));
            } else if (getIntField(responseObj, StringDecryptor.decrypt(-6526377733968127574L)) == -1) {
                throw new AuthorizationException(getStringField(responseObj,
                        StringDecryptor.decrypt(-6526377764032898646L)));
            } else {
                throw new ServiceBadResponseException(getStringField(
                        responseObj, StringDecryptor.decrypt(-6526377781212767830L)));
            }
        }

        return serviceResponse;
    }

    /**
     * Reads a top-level array under its own key. The empty list is returned when the envelope
     * check returns false or the array lookup fails, and no status is attached because the result
     * is a plain list.
     */
    public static ArrayList<LegalHistory> parseLegalHistories(
            String responsejson) throws AuthorizationException,
            ServiceBadResponseException, VersionRequirementException {
        JSONObject responseObj = parseJsonObject(responsejson);

        ArrayList<LegalHistory> legalHistories = new ArrayList<LegalHistory>();
        if (checkResponse(responseObj)) {
            Type userType = new TypeToken<ArrayList<LegalHistory>>() {
            }.getType();
            try {
                JSONArray jsonArray = responseObj
                        .getJSONArray(StringDecryptor.decrypt(-6526379297336223318L));
                legalHistories = new Gson().fromJson(jsonArray.toString(),
                        userType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return legalHistories;
    }

    /**
     * Builds the holder itself and fills it with a CompanyArea list parsed from the field's text.
     * parseAreaHolder, by contrast, lets Gson build the whole holder from the JSON.
     */
    public static CompanyAreaGroups parseAreaList(String responsejson)
            throws AuthorizationException, ServiceBadResponseException,
            VersionRequirementException {
        JSONObject responseObj = parseJsonObject(responsejson);

        CompanyAreaGroups companyAreaGroups = new CompanyAreaGroups();
        ArrayList<CompanyArea> companyAreas = new ArrayList<CompanyArea>();

        if (checkResponse(responseObj)) {
            companyAreaGroups = new CompanyAreaGroups();
            String jsonData = getStringField(responseObj, StringDecryptor.decrypt(-6526379104062694998L));
            Type userType = new TypeToken<ArrayList<CompanyArea>>() {
            }.getType();
            try {
                // If the key is absent, Gson receives null and returns null, so setGroups below
                // may receive null instead of the empty list prepared above.
                companyAreas = new Gson().fromJson(jsonData, userType);
            } catch (Exception e) {
                // On a Gson failure the holder is replaced by a fresh empty one. companyAreas
                // keeps its empty default, so the groups set below are an empty list.
                companyAreaGroups = new CompanyAreaGroups();

                e.printStackTrace();
            }

            companyAreaGroups.setGroups(companyAreas);
            applyStatus(responseObj, companyAreaGroups);
        }

        return companyAreaGroups;
    }

    /**
     * Gson maps the field straight onto CompanyAreaGroups, so the group structure comes from the
     * JSON itself. A missing key makes Gson return null, and null is then returned in place of the
     * empty default.
     */
    public static CompanyAreaGroups parseAreaHolder(String responsejson)
            throws AuthorizationException, ServiceBadResponseException,
            VersionRequirementException {
        JSONObject responseObj = parseJsonObject(responsejson);

        CompanyAreaGroups companyAreaGroups = new CompanyAreaGroups();

        if (checkResponse(responseObj)) {
            String jsonData = getStringField(responseObj, StringDecryptor.decrypt(-6526378872134461014L));
            Type userType = new TypeToken<CompanyAreaGroups>() {
            }.getType();
            try {
                companyAreaGroups = new Gson().fromJson(jsonData, userType);
                applyStatus(responseObj, companyAreaGroups);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return companyAreaGroups;
    }

    /**
     * Reads a top-level array of LocationEvent under its own key. Any lookup or mapping failure
     * leaves the empty list, and no status is attached.
     */
    public static ArrayList<LocationEvent> parseLocationEvents(
            String responsejson) throws AuthorizationException,
            ServiceBadResponseException, VersionRequirementException {
        JSONObject responseObj = parseJsonObject(responsejson);

        ArrayList<LocationEvent> locationEvents = new ArrayList<LocationEvent>();
        if (checkResponse(responseObj)) {
            Type userType = new TypeToken<ArrayList<LocationEvent>>() {
            }.getType();
            try {
                JSONArray jsonArray = responseObj
                        .getJSONArray(StringDecryptor.decrypt(-6526379142717400662L));
                locationEvents = new Gson().fromJson(jsonArray.toString(),
                        userType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return locationEvents;
    }

    /**
     * Returns null unless the envelope passes and Gson produces an object from the payload field.
     * This is one of the parsers whose failure result is null rather than an empty instance.
     */
    public static UserSession parseGroupResponse(String responsejson)
            throws AuthorizationException, ServiceBadResponseException,
            VersionRequirementException {
        JSONObject responseObj = parseJsonObject(responsejson);

        UserSession userSession = null;

        if (checkResponse(responseObj)) {
            String jsonData = getStringField(responseObj, StringDecryptor.decrypt(-6526377922946688598L));
            Type userType = new TypeToken<UserSession>() {
            }.getType();
            try {
                userSession = new Gson().fromJson(jsonData, userType);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // refreshCategories and applyStatus run only on a non-null session, and
            // refreshCategories runs first, on the freshly mapped object, before the status is
            // copied onto it.
            if (userSession != null) {
                userSession.refreshCategories();
                applyStatus(responseObj, userSession);
            }
        }
        return userSession;
    }

    /**
     * Maps one envelope field onto a TicketsPage. The empty page is returned when the check does
     * not pass or Gson throws. A missing key makes Gson return null, and null is then returned.
     */
    public static TicketsPage parseTeamResponse(String responsejson)
            throws AuthorizationException, ServiceBadResponseException,
            VersionRequirementException {
        JSONObject responseObj = parseJsonObject(responsejson);

        TicketsPage ticketsPage = new TicketsPage();

        if (checkResponse(responseObj)) {
            String jsonData = getStringField(responseObj, StringDecryptor.decrypt(-6526379615163803222L));
            Type userType = new TypeToken<TicketsPage>() {
            }.getType();
            try {
                ticketsPage = new Gson().fromJson(jsonData, userType);
                applyStatus(responseObj, ticketsPage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ticketsPage;
    }

    /**
     * Maps the whole text straight to MsgChat, with no envelope or status check. Any Gson error
     * yields null, and Gson also returns null for null text, so callers must handle a null
     * message.
     */
    public static MsgChat parseMsgChat(String responsejson) {
        Type userType = new TypeToken<MsgChat>() {
        }.getType();
        MsgChat msgChat = null;
        try {
            msgChat = new Gson().fromJson(responsejson, userType);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return msgChat;
    }

    /**
     * Same single-field pattern as parseTeamResponse, mapped onto MultimediaPage. The status is
     * copied only after a successful mapping.
     */
    public static MultimediaPage parseEventsResponse(String responsejson)
            throws AuthorizationException, ServiceBadResponseException,
            VersionRequirementException {
        JSONObject responseObj = parseJsonObject(responsejson);

        MultimediaPage multimediaPage = new MultimediaPage();

        if (checkResponse(responseObj)) {
            String jsonData = getStringField(responseObj, StringDecryptor.decrypt(-6526380087610205782L));
            Type userType = new TypeToken<MultimediaPage>() {
            }.getType();
            try {
                multimediaPage = new Gson().fromJson(jsonData, userType);
                applyStatus(responseObj, multimediaPage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return multimediaPage;
    }

    /**
     * Reads a top-level array of Story. The empty list is returned when the envelope check does
     * not pass.
     */
    public static ArrayList<Story> parseStories(String responsejson)
            throws AuthorizationException, ServiceBadResponseException,
            VersionRequirementException {
        JSONObject responseObj = parseJsonObject(responsejson);

        ArrayList<Story> stories = new ArrayList<Story>();
        if (checkResponse(responseObj)) {
            Type userType = new TypeToken<ArrayList<Story>>() {
            }.getType();
            try {
                JSONArray jsonArray = responseObj
                        .getJSONArray(StringDecryptor.decrypt(-6526381135582226006L));
                stories = new Gson().fromJson(jsonArray.toString(), userType);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The finally block runs after the catch and after a normal mapping, so the caller
                // always gets a non-null list even if Gson produced null.
                if (stories == null) {
                    stories = new ArrayList<Story>();
                }
            }
        }

        return stories;
    }

    /**
     * There is no try block. A malformed string makes Gson's exception propagate to the caller,
     * and null text yields null. The text is read as a bare JSON array, not as an envelope.
     */
    public static ArrayList<NotificationData> parseFcmMessages(
            String responsejson) {
        Type userType = new TypeToken<ArrayList<NotificationData>>() {
        }.getType();
        return new Gson().fromJson(responsejson, userType);
    }

    /**
     * Only JSONException is caught here, so an exception thrown by Gson while mapping the array is
     * not handled inside this method and reaches the caller. Status and message are not copied
     * onto the result.
     */
    public static NotificationSettings parseNotificationSettings(
            String responsejson) throws AuthorizationException,
            ServiceBadResponseException, VersionRequirementException {
        JSONObject responseObj = parseJsonObject(responsejson);

        NotificationSettings notificationSettings = new NotificationSettings();
        ArrayList<NotificationSetting> settings = new ArrayList<NotificationSetting>();
        if (checkResponse(responseObj)) {
            Type userType = new TypeToken<ArrayList<NotificationSetting>>() {
            }.getType();
            try {
                JSONArray jsonArray = responseObj
                        .getJSONArray(StringDecryptor.decrypt(-6526378988098578006L));
                settings = new Gson().fromJson(jsonArray.toString(), userType);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            notificationSettings.setSettings(settings);
        }

        return notificationSettings;
    }

    /**
     * Reads bare array text, not an envelope. Building a JSONArray first means text that is not an
     * array fails before Gson runs, and any failure, including null input, leaves the empty list.
     */
    public static ArrayList<PostponeSurveyInfo> parsePostponeSurveys(
            String responsejson) {
        ArrayList<PostponeSurveyInfo> postponeSurveys = new ArrayList<PostponeSurveyInfo>();
        Type userType = new TypeToken<ArrayList<PostponeSurveyInfo>>() {
        }.getType();
        try {
            JSONArray jsonArray = new JSONArray(responsejson);
            postponeSurveys = new Gson().fromJson(jsonArray.toString(),
                    userType);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return postponeSurveys;
    }

    /**
     * Starts from a decrypted default string, which is returned when the check does not pass or
     * the nested lookup throws. The value sits one object deep, and getString throws when the
     * inner key is missing, which also keeps the default.
     */
    public static String parseStringField(String responsejson)
            throws AuthorizationException, ServiceBadResponseException,
            VersionRequirementException {
        JSONObject responseObj = parseJsonObject(responsejson);

        String value = StringDecryptor.decrypt(-6526381045387912790L);

        if (checkResponse(responseObj)) {
            try {
                JSONObject jsonData = responseObj
                        .getJSONObject(StringDecryptor.decrypt(-6526381049682880086L));
                value = jsonData.getString(StringDecryptor.decrypt(-6526381088337585750L));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return value;
    }

    /**
     * Reads a top-level array of DocumentProfile. The empty list is returned on envelope failure
     * or when the array lookup throws, and no status is attached.
     */
    public static ArrayList<DocumentProfile> parseDocumentProfiles(
            String responsejson) throws AuthorizationException,
            ServiceBadResponseException, VersionRequirementException {
        JSONObject responseObj = parseJsonObject(responsejson);

        ArrayList<DocumentProfile> documentProfiles = new ArrayList<DocumentProfile>();
        if (checkResponse(responseObj)) {
            Type userType = new TypeToken<ArrayList<DocumentProfile>>() {
            }.getType();
            try {
                JSONArray jsonArray = responseObj
                        .getJSONArray(StringDecryptor.decrypt(-6526379804142364246L));
                documentProfiles = new Gson().fromJson(jsonArray.toString(),
                        userType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return documentProfiles;
    }

    /**
     * Reads an array nested one object deep. A missing outer object or inner array throws inside
     * the try and leaves the empty list.
     */
    public static ArrayList<ProfileFrame> parseProfileFrames(
            String responsejson) throws AuthorizationException,
            ServiceBadResponseException, VersionRequirementException {
        JSONObject responseObj = parseJsonObject(responsejson);

        ArrayList<ProfileFrame> profileFrames = new ArrayList<ProfileFrame>();
        if (checkResponse(responseObj)) {
            Type userType = new TypeToken<ArrayList<ProfileFrame>>() {
            }.getType();
            try {
                JSONObject data = responseObj
                        .getJSONObject(StringDecryptor.decrypt(-6526380508517000790L));
                JSONArray jsonArray = data
                        .getJSONArray(StringDecryptor.decrypt(-6526380547171706454L));
                profileFrames = new Gson()
                        .fromJson(jsonArray.toString(), userType);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Mirrors parseStories: the finally block replaces a null Gson result, so a
                // passing envelope always yields a non-null list.
                if (profileFrames == null) {
                    profileFrames = new ArrayList<ProfileFrame>();
                }
            }
        }

        return profileFrames;
    }

    /**
     * Returns a nested integer: the outer field's text is parsed again into a JSONObject and one
     * key is read from it. Worked cases: an envelope whose check returns false gives 0. A missing
     * outer field makes the JSONObject constructor throw, which also gives 0. An outer field that
     * is present but lacks the inner key gives -1 from getIntField.
     */
    public static int parseIntValue(String responsejson)
            throws AuthorizationException, ServiceBadResponseException,
            VersionRequirementException {
        JSONObject responseObj = parseJsonObject(responsejson);
        int value = 0;
        if (checkResponse(responseObj)) {
            try {
                String jsonData = getStringField(responseObj, StringDecryptor.decrypt(-6526380942308697686L));
                JSONObject data = new JSONObject(jsonData);
                value = getIntField(data, StringDecryptor.decrypt(-6526380980963403350L));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return value;
    }

    /**
     * Maps one envelope field onto UserProfile and copies the status. The empty profile is
     * returned on a check failure or a Gson exception, and null is returned if the key is missing.
     */
    public static UserProfile parseReactionResponse(String responsejson)
            throws AuthorizationException, ServiceBadResponseException,
            VersionRequirementException {
        JSONObject responseObj = parseJsonObject(responsejson);

        UserProfile userProfile = new UserProfile();

        if (checkResponse(responseObj)) {
            String jsonData = getStringField(responseObj, StringDecryptor.decrypt(-6526378137695053398L));
            Type userType = new TypeToken<UserProfile>() {
            }.getType();
            try {
                userProfile = new Gson().fromJson(jsonData, userType);
                applyStatus(responseObj, userProfile);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return userProfile;
    }

    /**
     * Reads a value two objects deep, starting from a decrypted default that survives any failure
     * in the lookups.
     */
    public static String parseNestedStringValue(String responsejson)
            throws AuthorizationException, ServiceBadResponseException,
            VersionRequirementException {
        JSONObject responseObj = parseJsonObject(responsejson);

        String value = StringDecryptor.decrypt(-6526380010300794454L);

        if (checkResponse(responseObj)) {
            Type userType = new TypeToken<String>() {
            }.getType();
            try {
                JSONObject jsonData = responseObj
                        .getJSONObject(StringDecryptor.decrypt(-6526380014595761750L));
                JSONObject jsonData2 = jsonData
                        .getJSONObject(StringDecryptor.decrypt(-6526380053250467414L));
                Object rawValue = jsonData2.get(StringDecryptor.decrypt(-6526380074725303894L));
                String jsonObject = rawValue.toString();

                // A JSON string is used as is. Any other value goes through Gson's String mapping
                // of its text, so a number 42 becomes "42", while a nested object makes Gson throw
                // and the default stays.
                value = rawValue instanceof String ? (String) rawValue
                        : new Gson().fromJson(jsonObject, userType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return value;
    }

    /**
     * Reads a top-level array of Reaction. The empty list is returned on envelope failure or when
     * the lookup throws.
     */
    public static ArrayList<Reaction> parseReactions(String responsejson)
            throws AuthorizationException, ServiceBadResponseException,
            VersionRequirementException {
        JSONObject responseObj = parseJsonObject(responsejson);

        ArrayList<Reaction> reactions = new ArrayList<Reaction>();
        if (checkResponse(responseObj)) {
            Type userType = new TypeToken<ArrayList<Reaction>>() {
            }.getType();
            try {
                JSONArray jsonArray = responseObj
                        .getJSONArray(StringDecryptor.decrypt(-6526378408277993046L));
                reactions = new Gson().fromJson(jsonArray.toString(), userType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return reactions;
    }

    /**
     * Maps one envelope field onto ClientConfig. null is returned when the check does not pass,
     * the key is missing, or Gson throws.
     */
    public static ClientConfig parseProfileDataResponse(String responsejson)
            throws AuthorizationException, ServiceBadResponseException,
            VersionRequirementException {
        JSONObject responseObj = parseJsonObject(responsejson);

        ClientConfig config = null;

        if (checkResponse(responseObj)) {
            String jsonData = getStringField(responseObj, StringDecryptor.decrypt(-6526377884291982934L));
            Type userType = new TypeToken<ClientConfig>() {
            }.getType();
            try {
                config = new Gson().fromJson(jsonData, userType);
                applyStatus(responseObj, config);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return config;
    }

    /**
     * Same target type and flow as parseProfileDataResponse, but the payload is read from a
     * different decrypted key.
     */
    public static ClientConfig parseProfileDataDetail(String responsejson)
            throws AuthorizationException, ServiceBadResponseException,
            VersionRequirementException {
        JSONObject responseObj = parseJsonObject(responsejson);

        ClientConfig config = null;

        if (checkResponse(responseObj)) {
            String jsonData = getStringField(responseObj, StringDecryptor.decrypt(-6526377961601394262L));
            Type userType = new TypeToken<ClientConfig>() {
            }.getType();
            try {
                config = new Gson().fromJson(jsonData, userType);
                applyStatus(responseObj, config);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return config;
    }

    /**
     * Maps one envelope field onto AccessToken. It stays null unless both the check and the
     * mapping succeed, and the status is copied only in that case.
     */
    public static AccessToken parseAccessToken(String responsejson)
            throws AuthorizationException, ServiceBadResponseException,
            VersionRequirementException {
        JSONObject responseObj = parseJsonObject(responsejson);

        AccessToken accessToken = null;

        if (checkResponse(responseObj)) {
            String jsonData = getStringField(responseObj, StringDecryptor.decrypt(-6526380693200594518L));
            Type userType = new TypeToken<AccessToken>() {
            }.getType();
            try {
                accessToken = new Gson().fromJson(jsonData, userType);
                applyStatus(responseObj, accessToken);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return accessToken;
    }

    /**
     * Returns a non-null Survey whenever checkResponse passes and the payload is present, or
     * whenever the text parses as an object.
     */
    public static Survey parseSpecialResponse(String responsejson)
            throws AuthorizationException, ServiceBadResponseException,
            VersionRequirementException {
        JSONObject responseObj = parseJsonObject(responsejson);

        Survey specialResponse = new Survey();

        if (checkResponse(responseObj)) {
            String jsonData = getStringField(responseObj, StringDecryptor.decrypt(-6526378369623287382L));
            Type userType = new TypeToken<Survey>() {
            }.getType();
            try {
                specialResponse = new Gson().fromJson(jsonData, userType);
                applyStatus(responseObj, specialResponse);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Reached when checkResponse returned false. A non-null object here means the text
            // parsed but lacked the tested field. The empty Survey still receives whatever
            // applyStatus reads, for example -1 and null when those fields are missing too.
            if (responseObj != null) {
                applyStatus(responseObj, specialResponse);
            }
        }
        return specialResponse;
    }

    public static Comment parseComment(String responsejson)
            throws AuthorizationException, ServiceBadResponseException,
            VersionRequirementException {
        JSONObject responseObj = parseJsonObject(responsejson);

        Comment comment = null;

        if (checkResponse(responseObj)) {
            String jsonData = getStringField(responseObj, StringDecryptor.decrypt(-6526378485587404374L));
            Type userType = new TypeToken<Comment>() {
            }.getType();
            try {
                comment = new Gson().fromJson(jsonData, userType);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // applyStatus sits outside the try and tolerates null, so the status is copied
            // whenever Gson produced a Comment, and a failed parse returns null.
            applyStatus(responseObj, comment);
        }
        return comment;
    }

    /**
     * Maps one envelope field onto CommentsPage. The empty page is returned when the check does
     * not pass or Gson throws, and null is returned when the key is absent.
     */
    public static CommentsPage parseSetupResponse(String responsejson)
            throws AuthorizationException, ServiceBadResponseException,
            VersionRequirementException {
        JSONObject responseObj = parseJsonObject(responsejson);

        CommentsPage commentsPage = new CommentsPage();
        if (checkResponse(responseObj)) {
            String jsonData = getStringField(responseObj, StringDecryptor.decrypt(-6526379499199686230L));
            try {
                Type userType = new TypeToken<CommentsPage>() {
                }.getType();
                commentsPage = new Gson().fromJson(jsonData, userType);
                applyStatus(responseObj, commentsPage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return commentsPage;
    }

    /**
     * Same flow as parseComment but mapped onto UserProfile. The status is copied outside the try,
     * and null is returned when parsing fails.
     */
    public static UserProfile parseReactionDetail(String responsejson)
            throws AuthorizationException, ServiceBadResponseException,
            VersionRequirementException {
        JSONObject responseObj = parseJsonObject(responsejson);

        UserProfile reactionDetail = null;

        if (checkResponse(responseObj)) {
            String jsonData = getStringField(responseObj, StringDecryptor.decrypt(-6526378330968581718L));
            Type userType = new TypeToken<UserProfile>() {
            }.getType();
            try {
                reactionDetail = new Gson().fromJson(jsonData, userType);
            } catch (Exception e) {
                e.printStackTrace();
            }
            applyStatus(responseObj, reactionDetail);
        }
        return reactionDetail;
    }

    /**
     * Produces a non-null PostDetail whenever the text parsed as a JSON object. A failed mapping
     * is replaced by an empty instance, and the else branch creates one for envelopes that lack
     * the tested field. null is returned only for null or unparseable text.
     */
    public static PostDetail parseContentResponse(String responsejson)
            throws AuthorizationException, ServiceBadResponseException,
            VersionRequirementException {
        JSONObject responseObj = parseJsonObject(responsejson);

        PostDetail postDetail = null;

        if (checkResponse(responseObj)) {
            String jsonData = getStringField(responseObj, StringDecryptor.decrypt(-6526378446932698710L));
            Type userType = new TypeToken<PostDetail>() {
            }.getType();
            try {
                postDetail = new Gson().fromJson(jsonData, userType);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (postDetail == null) {
                postDetail = new PostDetail();
            }
            applyStatus(responseObj, postDetail);
        } else if (responseObj != null) {
            postDetail = new PostDetail();
            applyStatus(responseObj, postDetail);
        }
        return postDetail;
    }

    /**
     * Returns the mapped Story without copying status. The result is null on any failure,
     * including a check that returns false.
     */
    public static Story parseStory(String responsejson)
            throws AuthorizationException, ServiceBadResponseException,
            VersionRequirementException {
        JSONObject responseObj = parseJsonObject(responsejson);

        Story story = null;

        if (checkResponse(responseObj)) {
            String jsonData = getStringField(responseObj, StringDecryptor.decrypt(-6526378610141455958L));
            try {
                Type userType = new TypeToken<Story>() {
                }.getType();
                story = new Gson().fromJson(jsonData, userType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return story;
    }

    public static HomeFeedResponse parseProfileInfo(String responsejson)
            throws AuthorizationException, ServiceBadResponseException,
            VersionRequirementException {
        JSONObject responseObj = parseJsonObject(responsejson);

        HomeFeedResponse homeFeedResponse = null;

        if (checkResponse(responseObj)) {
            String jsonData = getStringField(responseObj, StringDecryptor.decrypt(-6526378756170344022L));
            try {
                Type userType = new TypeToken<HomeFeedResponse>() {
                }.getType();
                homeFeedResponse = new Gson().fromJson(jsonData, userType);
                applyStatus(responseObj, homeFeedResponse);
            } catch (Exception e) {
                e.printStackTrace();
                // The catch swaps in an empty response. A missing key, however, makes Gson return
                // null without throwing, so null can still be returned.
                homeFeedResponse = new HomeFeedResponse();
            }
        }
        return homeFeedResponse;
    }

    /**
     * Reads the payload with get(...).toString() rather than getStringField, so a missing key
     * throws JSONException inside the try and the empty default is kept. Status and message are
     * not copied onto the result.
     */
    public static MessagesResponse parseConfigPayload(String responsejson)
            throws AuthorizationException, ServiceBadResponseException,
            VersionRequirementException {
        JSONObject responseObj = parseJsonObject(responsejson);

        MessagesResponse messagesResponse = new MessagesResponse();

        if (checkResponse(responseObj)) {
            Type userType = new TypeToken<MessagesResponse>() {
            }.getType();
            try {
                String jsonObject = responseObj
                        .get(StringDecryptor.decrypt(-6526378794825049686L)).toString();
                messagesResponse = new Gson().fromJson(jsonObject,
                        userType);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // This branch runs when checkResponse returned false, which happens only for null or
            // unparseable text or a missing tested field. It reads a second decrypted key so that
            // a payload can still be mapped from such an envelope.
            Type userType = new TypeToken<MessagesResponse>() {
            }.getType();
            try {
                String jsonObject = responseObj
                        .get(StringDecryptor.decrypt(-6526378833479755350L)).toString();
                messagesResponse = new Gson().fromJson(jsonObject,
                        userType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return messagesResponse;
    }

    /**
     * As in parseNotificationSettings, only JSONException is caught, so a Gson mapping error
     * reaches the caller instead of leaving the empty list.
     */
    public static ArrayList<Skill> parseSkills(String responsejson)
            throws AuthorizationException, ServiceBadResponseException,
            VersionRequirementException {
        JSONObject responseObj = parseJsonObject(responsejson);

        ArrayList<Skill> skills = new ArrayList<Skill>();
        if (checkResponse(responseObj)) {
            Type userType = new TypeToken<ArrayList<Skill>>() {
            }.getType();
            try {
                JSONArray jsonArray = responseObj
                        .getJSONArray(StringDecryptor.decrypt(-6526378292313876054L));
                skills = new Gson().fromJson(jsonArray.toString(), userType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return skills;
    }

    /**
     * Requires the payload to be a JSON object under its key. getJSONObject throws for anything
     * else, and the result then stays null, as it does when the check does not pass.
     */
    public static HomeResponse parseEnvelope(String responsejson)
            throws AuthorizationException, ServiceBadResponseException,
            VersionRequirementException {
        JSONObject responseObj = parseJsonObject(responsejson);

        HomeResponse homeResponse = null;

        if (checkResponse(responseObj)) {
            Type userType = new TypeToken<HomeResponse>() {
            }.getType();
            try {
                JSONObject jsonObject = responseObj
                        .getJSONObject(StringDecryptor.decrypt(-6526378176349759062L));
                homeResponse = new Gson().fromJson(jsonObject.toString(),
                        userType);
                applyStatus(responseObj, homeResponse);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return homeResponse;
    }

    /**
     * Reads a top-level array of Status items. The empty list is returned on envelope failure or
     * when the lookup throws.
     */
    public static ArrayList<Status> parseStatuses(String responsejson)
            throws AuthorizationException, ServiceBadResponseException,
            VersionRequirementException {
        JSONObject responseObj = parseJsonObject(responsejson);

        ArrayList<Status> stories = new ArrayList<Status>();
        if (checkResponse(responseObj)) {
            Type userType = new TypeToken<ArrayList<Status>>() {
            }.getType();
            try {
                JSONArray jsonArray = responseObj
                        .getJSONArray(StringDecryptor.decrypt(-6526378253659170390L));
                stories = new Gson().fromJson(jsonArray.toString(), userType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return stories;
    }

    /**
     * Maps a nested object onto NotificationList and then sets status and message through direct
     * getIntField and getStringField calls instead of applyStatus. These calls run only when the
     * object lookup and the mapping succeed.
     */
    public static NotificationList parseSummaryResponse(String responsejson)
            throws AuthorizationException, ServiceBadResponseException,
            VersionRequirementException {
        JSONObject responseObj = parseJsonObject(responsejson);

        NotificationList notificationList = new NotificationList();

        if (checkResponse(responseObj)) {
            Type userType = new TypeToken<NotificationList>() {
            }.getType();
            try {
                JSONObject jsonData = responseObj
                        .getJSONObject(StringDecryptor.decrypt(-6526378524242110038L));
                notificationList = new Gson().fromJson(jsonData.toString(),
                        userType);
                notificationList.setStatus(getIntField(responseObj, StringDecryptor.decrypt(-6526378562896815702L)));
                notificationList.setMsg(getStringField(responseObj, StringDecryptor.decrypt(-6526378592961586774L)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return notificationList;
    }

    /**
     * Gson maps the entire response text, not a nested field, so TicketResponse's fields are
     * matched against the top level of the envelope. applyStatus then rewrites status and message
     * from the parsed JSONObject.
     */
    public static TicketResponse parseContentList(String responsejson)
            throws AuthorizationException, ServiceBadResponseException,
            VersionRequirementException {
        JSONObject responseObj = parseJsonObject(responsejson);

        TicketResponse ticket = new TicketResponse();

        if (checkResponse(responseObj)) {
            Type userType = new TypeToken<TicketResponse>() {}.getType();

            try {
                ticket = new Gson().fromJson(responsejson, userType);
                applyStatus(responseObj, ticket);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return ticket;
    }

    /**
     * Maps one envelope field onto AwardsResponse with the usual single-field flow. The empty
     * default is kept on a check failure or a Gson exception.
     */
    public static AwardsResponse parseMessageResponse(String responsejson)
            throws AuthorizationException, ServiceBadResponseException,
            VersionRequirementException {
        JSONObject responseObj = parseJsonObject(responsejson);

        AwardsResponse awardsResponse = new AwardsResponse();

        if (checkResponse(responseObj)) {
            String jsonData = getStringField(responseObj, StringDecryptor.decrypt(-6526380864999286358L));
            Type userType = new TypeToken<AwardsResponse>() {
            }.getType();
            try {
                awardsResponse = new Gson().fromJson(jsonData, userType);
                applyStatus(responseObj, awardsResponse);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return awardsResponse;
    }

    /**
     * Same array-into-holder pattern as parseHashtags. The list and status are attached even when
     * the array lookup failed, giving an empty list with the envelope's status.
     */
    public static TicketTypesResponse parseTicketTypes(String responsejson)
            throws AuthorizationException, ServiceBadResponseException,
            VersionRequirementException {
        JSONObject responseObj = parseJsonObject(responsejson);

        TicketTypesResponse ticketTypesResponse = new TicketTypesResponse();
        ArrayList<TypeTicket> ticketTypes = new ArrayList<TypeTicket>();

        if (checkResponse(responseObj)) {
            Type userType = new TypeToken<ArrayList<TypeTicket>>() {
            }.getType();
            try {
                JSONArray jsonArray = responseObj
                        .getJSONArray(StringDecryptor.decrypt(-6526379537854391894L));
                ticketTypes = new Gson().fromJson(jsonArray.toString(), userType);
            } catch (Exception e) {
                e.printStackTrace();
            }

            ticketTypesResponse.setTicketTypes(ticketTypes);
            applyStatus(responseObj, ticketTypesResponse);
        }
        return ticketTypesResponse;
    }

    /**
     * Maps the whole envelope onto ApiResponse, then sets status and message explicitly from the
     * parsed object.
     */
    public static ApiResponse parseBaseWithStatus(String responsejson)
            throws AuthorizationException, ServiceBadResponseException,
            VersionRequirementException {
        JSONObject responseObj = parseJsonObject(responsejson);

        ApiResponse baseFields = new ApiResponse();

        if (checkResponse(responseObj)) {
            Type userType = new TypeToken<ApiResponse>() {
            }.getType();
            try {
                baseFields = new Gson().fromJson(responseObj.toString(),
                        userType);
                baseFields.setStatus(getIntField(responseObj, StringDecryptor.decrypt(-6526378000256099926L)));
                baseFields.setMsg(getStringField(responseObj, StringDecryptor.decrypt(-6526378030320870998L)));
            } catch (Exception e) {
                // If Gson throws, the assignment never happens, so the original empty object is
                // marked with status 0 and a localized message that LanguageManager looks up under
                // a decrypted key.
                e.printStackTrace();
                baseFields.setStatus(0);
                baseFields.setMsg(LanguageManager.getString(StringDecryptor.decrypt(-6526378047500740182L)));
            }
        }

        return baseFields;
    }

    /**
     * Reads text that is not an envelope. TextUtils.isEmpty covers both null and "", which return
     * the empty holder, and a Gson failure keeps the holder as well.
     */
    public static ChatMessageHolder parseConfigResponse(String json) {
        ChatMessageHolder chat = new ChatMessageHolder();

        if (!TextUtils.isEmpty(json)) {
            Type userType = new TypeToken<ChatMessageHolder>() {
            }.getType();
            try {
                chat = new Gson().fromJson(json, userType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return chat;
    }

    /**
     * Maps one envelope field onto CoworkersResponse and sets status and message directly rather
     * than through applyStatus.
     */
    public static CoworkersResponse parseStatusResult(String responsejson)
            throws AuthorizationException, ServiceBadResponseException,
            VersionRequirementException {
        JSONObject responseObj = parseJsonObject(responsejson);

        CoworkersResponse coworkersResponse = new CoworkersResponse();

        if (checkResponse(responseObj)) {
            String jsonData = getStringField(responseObj, StringDecryptor.decrypt(-6526380731855300182L));
            Type userType = new TypeToken<CoworkersResponse>() {
            }.getType();
            try {
                coworkersResponse = new Gson().fromJson(jsonData, userType);
                coworkersResponse.setStatus(getIntField(responseObj, StringDecryptor.decrypt(-6526380770510005846L)));
                coworkersResponse.setMsg(getStringField(responseObj, StringDecryptor.decrypt(-6526380800574776918L)));
            } catch (Exception e) {
                // When Gson throws, the assignment never happens, so the catch writes the
                // envelope's status and message onto the empty default instead.
                e.printStackTrace();
                coworkersResponse.setStatus(getIntField(responseObj, StringDecryptor.decrypt(-6526380817754646102L)));
                coworkersResponse.setMsg(getStringField(responseObj, StringDecryptor.decrypt(-6526380847819417174L)));
            }
        }
        return coworkersResponse;
    }

    /**
     * Maps one envelope field onto FileResponse and copies the status.
     */
    public static FileResponse parseSetupEnvelope(String responsejson)
            throws AuthorizationException, ServiceBadResponseException,
            VersionRequirementException {
        JSONObject responseObj = parseJsonObject(responsejson);

        FileResponse fileResponse = new FileResponse();
        if (checkResponse(responseObj)) {
            String jsonData = getStringField(responseObj, StringDecryptor.decrypt(-6526381247251375702L));
            Type userType = new TypeToken<FileResponse>() {
            }.getType();
            try {
                fileResponse = new Gson().fromJson(jsonData, userType);
                applyStatus(responseObj, fileResponse);
                // The visible flag is set to false only after a successful mapping and status
                // copy. On failure the default object's flag is left as constructed.
                fileResponse.setVisible(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return fileResponse;
    }

    /**
     * Maps one envelope field onto CoinsResponse. The empty default is returned on a check failure
     * or a Gson exception, and null is returned when the key is missing.
     */
    public static CoinsResponse parseTicketResponse(String responsejson)
            throws AuthorizationException, ServiceBadResponseException,
            VersionRequirementException {
        JSONObject responseObj = parseJsonObject(responsejson);

        CoinsResponse coinsResponse = new CoinsResponse();

        if (checkResponse(responseObj)) {
            String jsonData = getStringField(responseObj, StringDecryptor.decrypt(-6526380903653992022L));
            Type userType = new TypeToken<CoinsResponse>() {
            }.getType();
            try {
                coinsResponse = new Gson().fromJson(jsonData, userType);
                applyStatus(responseObj, coinsResponse);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return coinsResponse;
    }

    /**
     * Maps one envelope field onto NewsItem. It stays null unless both the check and the mapping
     * succeed.
     */
    public static NewsItem parseNestedData(String responsejson)
            throws AuthorizationException, ServiceBadResponseException,
            VersionRequirementException {
        JSONObject responseObj = parseJsonObject(responsejson);

        NewsItem reactionDetail = null;

        if (checkResponse(responseObj)) {
            try {
                String jsonData = getStringField(responseObj, StringDecryptor.decrypt(-6526380242229028438L));
                Type userType = new TypeToken<NewsItem>() {
                }.getType();
                reactionDetail = new Gson().fromJson(jsonData, userType);
                applyStatus(responseObj, reactionDetail);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return reactionDetail;
    }

    /**
     * Handles two envelopes. The outer field's text is parsed again with parseJsonObject and a
     * second field is read from it for Gson, while status and message still come from the outer
     * object.
     */
    public static LoginConfigResponse parseWrapperResponse(String responsejson)
            throws AuthorizationException, ServiceBadResponseException,
            VersionRequirementException {
        JSONObject responseObj = parseJsonObject(responsejson);

        LoginConfigResponse configResponse = null;

        if (checkResponse(responseObj)) {
            JSONObject object = parseJsonObject(
                    getStringField(responseObj, StringDecryptor.decrypt(-6526378648796161622L)));

            try {
                // If the outer field is missing or not an object, object is null and
                // getStringField throws here inside the try, so the method returns null.
                String jsonData = getStringField(object, StringDecryptor.decrypt(-6526378687450867286L));
                Type userType = new TypeToken<LoginConfigResponse>() {
                }.getType();
                configResponse = new Gson().fromJson(jsonData, userType);
                applyStatus(responseObj, configResponse);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return configResponse;
    }

    /**
     * Maps one envelope field onto UsersAvailabilityResponse without copying status.
     */
    public static UsersAvailabilityResponse parseUsersAvailability(String responsejson)
            throws AuthorizationException, ServiceBadResponseException,
            VersionRequirementException {
        JSONObject responseObj = parseJsonObject(responsejson);

        UsersAvailabilityResponse availabilityResponse = new UsersAvailabilityResponse();

        if (checkResponse(responseObj)) {
            String jsonData = getStringField(responseObj, StringDecryptor.decrypt(-6526381324560787030L));
            Type userType = new TypeToken<UsersAvailabilityResponse>() {
            }.getType();
            try {
                availabilityResponse = new Gson().fromJson(jsonData, userType);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The finally block replaces a null Gson result, so a passing envelope never
                // yields null here.
                if (availabilityResponse == null) {
                    availabilityResponse = new UsersAvailabilityResponse();
                }
            }
        }
        return availabilityResponse;
    }

    /**
     * Unlike most list parsers, this one starts from null. Callers get null when the check does
     * not pass and when either nested lookup fails, and an empty list only for an empty array.
     */
    public static ArrayList<ActionTicket> parseActionTickets(String responsejson)
            throws AuthorizationException, ServiceBadResponseException,
            VersionRequirementException {
        JSONObject responseObj = parseJsonObject(responsejson);

        ArrayList<ActionTicket> actionTickets = null;

        if (checkResponse(responseObj)) {
            Type userType = new TypeToken<ArrayList<ActionTicket>>() {
            }.getType();
            try {
                JSONObject jsonData = responseObj
                        .getJSONObject(StringDecryptor.decrypt(-6526379653818508886L));
                JSONArray jsonArray = jsonData
                        .getJSONArray(StringDecryptor.decrypt(-6526379692473214550L));
                actionTickets = new Gson().fromJson(jsonArray.toString(), userType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return actionTickets;
    }

    /**
     * Reads a top-level array of UserInfo. The empty list is returned on envelope failure or when
     * the array lookup throws.
     */
    public static ArrayList<UserInfo> parseUserInfoList(String responsejson)
            throws AuthorizationException, ServiceBadResponseException,
            VersionRequirementException {
        JSONObject responseObj = parseJsonObject(responsejson);

        ArrayList<UserInfo> users = new ArrayList<UserInfo>();
        if (checkResponse(responseObj)) {
            Type userType = new TypeToken<ArrayList<UserInfo>>() {
            }.getType();
            try {
                JSONArray jsonArray = responseObj
                        .getJSONArray(StringDecryptor.decrypt(-6526378949443872342L));
                users = new Gson().fromJson(jsonArray.toString(), userType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return users;
    }

    /**
     * The declared element type is Object, but the TypeToken tells Gson to build CompanyArea
     * instances. Generic erasure lets that list be assigned here, so the elements are CompanyArea
     * at runtime.
     */
    public static ArrayList<Object> parseAreaObjects(String responsejson)
            throws AuthorizationException, ServiceBadResponseException,
            VersionRequirementException {
        JSONObject responseObj = parseJsonObject(responsejson);

        ArrayList<Object> areas = new ArrayList<Object>();
        if (checkResponse(responseObj)) {
            try {
                Type userType = new TypeToken<ArrayList<CompanyArea>>() {
                }.getType();
                JSONArray jsonArray = responseObj
                        .getJSONArray(StringDecryptor.decrypt(-6526379765487658582L));
                areas = new Gson().fromJson(jsonArray.toString(), userType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return areas;
    }

    /**
     * Maps a nested object onto UserInfoResponse without copying status. The empty default is kept
     * when the object lookup or the mapping throws.
     */
    public static UserInfoResponse parseUserInfo(String responsejson)
            throws AuthorizationException, ServiceBadResponseException,
            VersionRequirementException {
        JSONObject responseObj = parseJsonObject(responsejson);

        UserInfoResponse userInfoResponse = new UserInfoResponse();

        if (checkResponse(responseObj)) {
            try {
                Type userType = new TypeToken<UserInfoResponse>() {
                }.getType();
                JSONObject jsonData = responseObj
                        .getJSONObject(StringDecryptor.decrypt(-6526380654545888854L));
                userInfoResponse = new Gson().fromJson(jsonData.toString(), userType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return userInfoResponse;
    }

    /**
     * Maps one envelope field onto ContentDataResponse with the usual flow. The status is copied
     * only after a successful mapping.
     */
    public static ContentDataResponse parseContentData(String responsejson)
            throws AuthorizationException, ServiceBadResponseException,
            VersionRequirementException {
        JSONObject responseObj = parseJsonObject(responsejson);

        ContentDataResponse contentDataResponse = new ContentDataResponse();

        if (checkResponse(responseObj)) {
            String jsonData = getStringField(responseObj, StringDecryptor.decrypt(-6526379726832952918L));
            Type userType = new TypeToken<ContentDataResponse>() {
            }.getType();
            try {
                contentDataResponse = new Gson().fromJson(jsonData, userType);
                applyStatus(responseObj, contentDataResponse);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return contentDataResponse;
    }

    /**
     * Maps one envelope field onto UserPeriodComplete. The empty default is returned when the
     * check does not pass or Gson throws.
     */
    public static UserPeriodComplete parseUserPeriodComplete(String responsejson)
            throws AuthorizationException, ServiceBadResponseException,
            VersionRequirementException {
        JSONObject responseObj = parseJsonObject(responsejson);

        UserPeriodComplete periodComplete = new UserPeriodComplete();

        if (checkResponse(responseObj)) {
            String jsonData = getStringField(responseObj, StringDecryptor.decrypt(-6526380203574322774L));
            Type userType = new TypeToken<UserPeriodComplete>() {
            }.getType();
            try {
                periodComplete = new Gson().fromJson(jsonData, userType);
                applyStatus(responseObj, periodComplete);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return periodComplete;
    }

    /**
     * Maps one envelope field onto TicketsResponse. It stays null unless the check passes and Gson
     * produces an object.
     */
    public static TicketsResponse parseTickets(String responsejson)
            throws AuthorizationException, ServiceBadResponseException,
            VersionRequirementException {
        JSONObject responseObj = parseJsonObject(responsejson);

        TicketsResponse ticketsResponse = null;

        if (checkResponse(responseObj)) {
            String jsonData = getStringField(responseObj, StringDecryptor.decrypt(-6526377845637277270L));
            try {
                Type userType = new TypeToken<TicketsResponse>() {
                }.getType();
                ticketsResponse = new Gson().fromJson(jsonData, userType);
                applyStatus(responseObj, ticketsResponse);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ticketsResponse;
    }

    /**
     * Maps one envelope field onto UserPeriodsResponse. The empty default is returned when the
     * check does not pass or Gson throws.
     */
    public static UserPeriodsResponse parseUserPeriods(String responsejson)
            throws AuthorizationException, ServiceBadResponseException,
            VersionRequirementException {
        JSONObject responseObj = parseJsonObject(responsejson);

        UserPeriodsResponse userPeriodsResponse = new UserPeriodsResponse();

        if (checkResponse(responseObj)) {
            String jsonData = getStringField(responseObj, StringDecryptor.decrypt(-6526380164919617110L));
            Type userType = new TypeToken<UserPeriodsResponse>() {
            }.getType();
            try {
                userPeriodsResponse = new Gson().fromJson(jsonData, userType);
                applyStatus(responseObj, userPeriodsResponse);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return userPeriodsResponse;
    }

    /**
     * Reads a top-level array of Coworker. The empty list is returned on envelope failure or when
     * the lookup throws.
     */
    public static ArrayList<Coworker> parseCoworkers(String responsejson)
            throws AuthorizationException, ServiceBadResponseException,
            VersionRequirementException {
        JSONObject responseObj = parseJsonObject(responsejson);

        ArrayList<Coworker> coworkers = new ArrayList<Coworker>();
        if (checkResponse(responseObj)) {
            Type userType = new TypeToken<ArrayList<Coworker>>() {
            }.getType();
            try {
                JSONArray jsonArray = responseObj
                        .getJSONArray(StringDecryptor.decrypt(-6526378215004464726L));
                coworkers = new Gson().fromJson(jsonArray.toString(), userType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return coworkers;
    }

    /**
     * Like parseContentList, this maps the whole response text rather than a nested field, then
     * copies status and message from the parsed object.
     */
    public static ComparativeResponse parseComparative(String responsejson)
            throws AuthorizationException, ServiceBadResponseException,
            VersionRequirementException {
        JSONObject responseObj = parseJsonObject(responsejson);

        ComparativeResponse comparativeResponse = new ComparativeResponse();

        if (checkResponse(responseObj)) {
            Type userType = new TypeToken<ComparativeResponse>() {
            }.getType();
            try {
                comparativeResponse = new Gson().fromJson(responsejson, userType);
                applyStatus(responseObj, comparativeResponse);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return comparativeResponse;
    }

    /**
     * Maps one envelope field onto CompanyArea without copying status. null is returned on any
     * failure.
     */
    public static CompanyArea parseCompanyArea(String responsejson)
            throws AuthorizationException, ServiceBadResponseException,
            VersionRequirementException {
        JSONObject responseObj = parseJsonObject(responsejson);

        CompanyArea companyArea = null;

        if (checkResponse(responseObj)) {
            String jsonData = getStringField(responseObj, StringDecryptor.decrypt(-6526378910789166678L));
            Type userType = new TypeToken<CompanyArea>() {
            }.getType();
            try {
                companyArea = new Gson().fromJson(jsonData, userType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return companyArea;
    }

    /**
     * Maps one envelope field onto DaysBalance. The empty default is returned when the check does
     * not pass or Gson throws.
     */
    public static DaysBalance parseDaysBalance(String responsejson)
            throws AuthorizationException, ServiceBadResponseException,
            VersionRequirementException {
        JSONObject responseObj = parseJsonObject(responsejson);

        DaysBalance daysBalance = new DaysBalance();

        if (checkResponse(responseObj)) {
            String jsonData = getStringField(responseObj, StringDecryptor.decrypt(-6526379842797069910L));
            Type userType = new TypeToken<DaysBalance>() {
            }.getType();
            try {
                daysBalance = new Gson().fromJson(jsonData, userType);
                applyStatus(responseObj, daysBalance);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return daysBalance;
    }

    /**
     * Same array-into-holder pattern as parseTicketTypes. setList and applyStatus run even when
     * the array lookup failed.
     */
    public static DaysCounterList parseDaysCounters(String responsejson)
            throws AuthorizationException, ServiceBadResponseException,
            VersionRequirementException {
        JSONObject responseObj = parseJsonObject(responsejson);

        DaysCounterList daysCounterList = new DaysCounterList();
        ArrayList<DaysCounter> daysCounters = new ArrayList<DaysCounter>();

        if (checkResponse(responseObj)) {
            Type userType = new TypeToken<ArrayList<DaysCounter>>() {
            }.getType();
            try {
                JSONArray jsonArray = responseObj
                        .getJSONArray(StringDecryptor.decrypt(-6526379065407989334L));
                daysCounters = new Gson().fromJson(jsonArray.toString(), userType);
            } catch (Exception e) {
                e.printStackTrace();
            }

            daysCounterList.setList(daysCounters);
            applyStatus(responseObj, daysCounterList);
        }
        return daysCounterList;
    }

    /**
     * Maps one envelope field onto RequestedDaysResponse. The empty default is returned when the
     * check does not pass or Gson throws.
     */
    public static RequestedDaysResponse parseRequestedDays(String responsejson)
            throws AuthorizationException, ServiceBadResponseException,
            VersionRequirementException {
        JSONObject responseObj = parseJsonObject(responsejson);

        RequestedDaysResponse requestedDaysResponse = new RequestedDaysResponse();

        if (checkResponse(responseObj)) {
            String jsonData = getStringField(responseObj, StringDecryptor.decrypt(-6526379881451775574L));
            Type userType = new TypeToken<RequestedDaysResponse>() {
            }.getType();
            try {
                requestedDaysResponse = new Gson().fromJson(jsonData, userType);
                applyStatus(responseObj, requestedDaysResponse);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return requestedDaysResponse;
    }

    /**
     * Reads an object two levels deep and maps it onto Document. It stays null if either level is
     * missing or the check does not pass, and no status is copied.
     */
    public static Document parseDocument(String responsejson)
            throws AuthorizationException, ServiceBadResponseException,
            VersionRequirementException {
        JSONObject responseObj = parseJsonObject(responsejson);

        Document document = null;

        if (checkResponse(responseObj)) {
            Type userType = new TypeToken<Document>() {
            }.getType();
            try {
                JSONObject jsonData = responseObj
                        .getJSONObject(StringDecryptor.decrypt(-6526380577236477526L));
                JSONObject jsonData2 = jsonData
                        .getJSONObject(StringDecryptor.decrypt(-6526380615891183190L));
                document = new Gson().fromJson(jsonData2.toString(), userType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return document;
    }

    /**
     * Reads bare array text, not an envelope. An empty array keeps the decrypted default.
     * Otherwise a string field is read from the first element, and a missing field throws a
     * JSONException that also keeps the default.
     */
    public static String parseFirstArrayValue(String responsejson) {
        String value = StringDecryptor.decrypt(-6526381174236931670L);

        try {
            JSONArray jsonArray = new JSONArray(responsejson);
            if (jsonArray.length() > 0) {
                JSONObject first = (JSONObject) jsonArray.get(0);
                value = first.getString(StringDecryptor.decrypt(-6526381178531898966L));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return value;
    }

    /**
     * The catch swaps in an empty DocumentCategory. A missing key makes Gson return null without
     * throwing, so null can still be returned, as it is when the check does not pass.
     */
    public static DocumentCategory parseDocumentCategory(String responsejson)
            throws AuthorizationException, ServiceBadResponseException,
            VersionRequirementException {
        JSONObject responseObj = parseJsonObject(responsejson);

        DocumentCategory documentCategory = null;

        if (checkResponse(responseObj)) {
            String jsonData = getStringField(responseObj, StringDecryptor.decrypt(-6526378717515638358L));
            try {
                Type userType = new TypeToken<DocumentCategory>() {
                }.getType();
                documentCategory = new Gson().fromJson(jsonData, userType);
                applyStatus(responseObj, documentCategory);
            } catch (Exception e) {
                e.printStackTrace();
                documentCategory = new DocumentCategory();
            }
        }
        return documentCategory;
    }

    /**
     * Same flow as parseStories but with a different decrypted key and no finally guard. The empty
     * list is returned on envelope failure or when the lookup throws.
     */
    public static ArrayList<Story> parseStoryList(String responsejson)
            throws AuthorizationException, ServiceBadResponseException,
            VersionRequirementException {
        JSONObject responseObj = parseJsonObject(responsejson);

        ArrayList<Story> stories = new ArrayList<Story>();
        if (checkResponse(responseObj)) {
            Type userType = new TypeToken<ArrayList<Story>>() {
            }.getType();
            try {
                JSONArray jsonArray = responseObj
                        .getJSONArray(StringDecryptor.decrypt(-6526379220026811990L));
                stories = new Gson().fromJson(jsonArray.toString(), userType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return stories;
    }

    /**
     * Maps one envelope field onto EvaluationsResponse. The empty default is returned when the
     * check does not pass or Gson throws.
     */
    public static EvaluationsResponse parseEvaluations(String responsejson)
            throws AuthorizationException, ServiceBadResponseException,
            VersionRequirementException {
        JSONObject responseObj = parseJsonObject(responsejson);

        EvaluationsResponse evaluationsResponse = new EvaluationsResponse();

        if (checkResponse(responseObj)) {
            String jsonData = getStringField(responseObj, StringDecryptor.decrypt(-6526380126264911446L));
            Type userType = new TypeToken<EvaluationsResponse>() {
            }.getType();
            try {
                evaluationsResponse = new Gson().fromJson(jsonData, userType);
                applyStatus(responseObj, evaluationsResponse);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return evaluationsResponse;
    }

    /**
     * Builds the list itself and attaches it to the holder. Status and message are set through
     * direct getter calls even when the array lookup failed, so a failed lookup gives an empty
     * list with the envelope's status.
     */
    public static GroupContentList parseGroupContents(String responsejson)
            throws AuthorizationException, ServiceBadResponseException,
            VersionRequirementException {
        JSONObject responseObj = parseJsonObject(responsejson);

        GroupContentList groupContentList = new GroupContentList();

        if (checkResponse(responseObj)) {
            Type userType = new TypeToken<ArrayList<GroupContentHome>>() {
            }.getType();
            ArrayList<GroupContentHome> groupContents = new ArrayList<GroupContentHome>();
            try {
                JSONArray jsonArray = responseObj
                        .getJSONArray(StringDecryptor.decrypt(-6526379374645634646L));
                groupContents = new Gson().fromJson(jsonArray.toString(), userType);
            } catch (Exception e) {
                e.printStackTrace();
            }

            groupContentList.setGroupContents(groupContents);
            groupContentList.setStatus(getIntField(responseObj, StringDecryptor.decrypt(-6526379413300340310L)));
            groupContentList.setMsg(getStringField(responseObj, StringDecryptor.decrypt(-6526379443365111382L)));
        }
        return groupContentList;
    }

    /**
     * Maps one envelope field onto InvitationsResponse. The empty default is returned when the
     * check does not pass or Gson throws.
     */
    public static InvitationsResponse parseInvitations(String responsejson)
            throws AuthorizationException, ServiceBadResponseException,
            VersionRequirementException {
        JSONObject responseObj = parseJsonObject(responsejson);

        InvitationsResponse invitationsResponse = new InvitationsResponse();

        if (checkResponse(responseObj)) {
            String jsonData = getStringField(responseObj, StringDecryptor.decrypt(-6526379460544980566L));
            Type userType = new TypeToken<InvitationsResponse>() {
            }.getType();
            try {
                invitationsResponse = new Gson().fromJson(jsonData, userType);
                applyStatus(responseObj, invitationsResponse);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return invitationsResponse;
    }

    /**
     * Maps one envelope field onto WhatsupHomeResponse and copies the status.
     */
    public static WhatsupHomeResponse parseWhatsupHome(String responsejson)
            throws AuthorizationException, ServiceBadResponseException,
            VersionRequirementException {
        JSONObject responseObj = parseJsonObject(responsejson);

        WhatsupHomeResponse whatsupHomeResponse = new WhatsupHomeResponse();

        if (checkResponse(responseObj)) {
            String jsonData = getStringField(responseObj, StringDecryptor.decrypt(-6526381285906081366L));
            Type userType = new TypeToken<WhatsupHomeResponse>() {
            }.getType();
            try {
                whatsupHomeResponse = new Gson().fromJson(jsonData, userType);
                applyStatus(responseObj, whatsupHomeResponse);
            } catch (Exception e) {
                e.printStackTrace();
                // When Gson throws, the assignment never happens, so the status is copied onto the
                // empty default instead and callers still see the envelope's status and message.
                applyStatus(responseObj, whatsupHomeResponse);
            }
        }
        return whatsupHomeResponse;
    }

    /**
     * Reads a string array nested one object deep. The empty list is returned if either level is
     * missing or the check does not pass.
     */
    public static ArrayList<String> parseStringList(String responsejson)
            throws AuthorizationException, ServiceBadResponseException,
            VersionRequirementException {
        JSONObject responseObj = parseJsonObject(responsejson);

        ArrayList<String> values = new ArrayList<String>();

        if (checkResponse(responseObj)) {
            try {
                Type userType = new TypeToken<ArrayList<String>>() {
                }.getType();
                JSONObject jsonData = responseObj
                        .getJSONObject(StringDecryptor.decrypt(-6526379920106481238L));
                JSONArray jsonArray = jsonData
                        .getJSONArray(StringDecryptor.decrypt(-6526379958761186902L));
                values = new Gson().fromJson(jsonArray.toString(), userType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return values;
    }

    /**
     * Reads an object two levels deep and maps it onto WorkingHoursConfig without copying status.
     * null is returned on any failure.
     */
    public static WorkingHoursConfig parseWorkingHoursConfig(String responsejson)
            throws AuthorizationException, ServiceBadResponseException,
            VersionRequirementException {
        JSONObject responseObj = parseJsonObject(responsejson);

        WorkingHoursConfig workingHoursConfig = null;

        if (checkResponse(responseObj)) {
            Type userType = new TypeToken<WorkingHoursConfig>() {
            }.getType();
            try {
                JSONObject jsonData = responseObj
                        .getJSONObject(StringDecryptor.decrypt(-6526380358193145430L));
                JSONObject jsonData2 = jsonData
                        .getJSONObject(StringDecryptor.decrypt(-6526380396847851094L));
                workingHoursConfig = new Gson().fromJson(jsonData2.toString(), userType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return workingHoursConfig;
    }

    /**
     * Reads a top-level array of EventType. The empty list is returned on envelope failure or when
     * the lookup throws.
     */
    public static ArrayList<EventType> parseEventTypes(String responsejson)
            throws AuthorizationException, ServiceBadResponseException,
            VersionRequirementException {
        JSONObject responseObj = parseJsonObject(responsejson);

        ArrayList<EventType> eventTypes = new ArrayList<EventType>();
        if (checkResponse(responseObj)) {
            Type userType = new TypeToken<ArrayList<EventType>>() {
            }.getType();
            try {
                JSONArray jsonArray = responseObj
                        .getJSONArray(StringDecryptor.decrypt(-6526379181372106326L));
                eventTypes = new Gson().fromJson(jsonArray.toString(), userType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return eventTypes;
    }

    /**
     * Reads a nested object, maps it onto WorkingHourCards and copies the status. null is returned
     * when the check does not pass or any step throws.
     */
    public static WorkingHourCards parseWorkingHourCards(String responsejson)
            throws AuthorizationException, ServiceBadResponseException,
            VersionRequirementException {
        JSONObject responseObj = parseJsonObject(responsejson);

        WorkingHourCards workingHourCards = null;

        if (checkResponse(responseObj)) {
            Type userType = new TypeToken<WorkingHourCards>() {
            }.getType();
            try {
                JSONObject jsonData = responseObj
                        .getJSONObject(StringDecryptor.decrypt(-6526380280883734102L));
                workingHourCards = new Gson().fromJson(jsonData.toString(), userType);
                applyStatus(responseObj, workingHourCards);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return workingHourCards;
    }

    /**
     * Unlike most single-object parsers, a Gson exception here does not leave null. The catch
     * builds a fallback ClientInfo with status 0 and a localized message looked up under a
     * decrypted key. A missing key still yields null.
     */
    public static ClientInfo parseClientInfo(String responsejson)
            throws AuthorizationException, ServiceBadResponseException,
            VersionRequirementException {
        JSONObject responseObj = parseJsonObject(responsejson);

        ClientInfo clientInfo = null;

        if (checkResponse(responseObj)) {
            String jsonData = getStringField(responseObj, StringDecryptor.decrypt(-6526378073270543958L));
            Type userType = new TypeToken<ClientInfo>() {
            }.getType();
            try {
                clientInfo = new Gson().fromJson(jsonData, userType);
                applyStatus(responseObj, clientInfo);
            } catch (Exception e) {
                e.printStackTrace();
                clientInfo = new ClientInfo();
                clientInfo.setStatus(0);
                clientInfo.setMsg(LanguageManager.getString(StringDecryptor.decrypt(-6526378111925249622L)));
            }
        }
        return clientInfo;
    }

    /**
     * Reads a nested object, maps it onto WorkingHoursInfo and copies the status. null is returned
     * when the check does not pass or any step throws.
     */
    public static WorkingHoursInfo parseWorkingHoursInfo(String responsejson)
            throws AuthorizationException, ServiceBadResponseException,
            VersionRequirementException {
        JSONObject responseObj = parseJsonObject(responsejson);

        WorkingHoursInfo workingHoursInfo = null;

        if (checkResponse(responseObj)) {
            Type userType = new TypeToken<WorkingHoursInfo>() {
            }.getType();
            try {
                JSONObject jsonData = responseObj
                        .getJSONObject(StringDecryptor.decrypt(-6526380319538439766L));
                workingHoursInfo = new Gson().fromJson(jsonData.toString(), userType);
                applyStatus(responseObj, workingHoursInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return workingHoursInfo;
    }

    // Chat broker configuration (/api/chat/chat_config): ip, ports, credentials and topic.
    public static ChatServerConfig parsePendingResponse(String responsejson)
            throws AuthorizationException, ServiceBadResponseException,
            VersionRequirementException {
        // The payload key here is a plain literal rather than a decrypted one. The result stays
        // null when the check does not pass or the key is missing, and the status is copied only
        // after Gson succeeds.
        JSONObject responseObj = parseJsonObject(responsejson);

        ChatServerConfig chatServerConfig = null;

        if (checkResponse(responseObj)) {
            String jsonData = getStringField(responseObj, "response");
            Type userType = new TypeToken<ChatServerConfig>() {
            }.getType();
            try {
                chatServerConfig = new Gson().fromJson(jsonData, userType);
                applyStatus(responseObj, chatServerConfig);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return chatServerConfig;
    }
}
