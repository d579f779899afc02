/*
 * Models one survey as read from JSON: its text, dates, media, attached documents, flag fields and
 * the nested structure of groups, levels and questions. String fields start from
 * StringDecryptor.decrypt results and list fields start empty, and Gson overwrites whichever keys
 * the JSON carries. Integer flags are exposed as booleans that are true only for the value 1, and
 * two indexed helpers walk from a group to its levels or questions. Getters return the stored
 * objects directly.
 */
package com.valtevel.woworker.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.valtevel.woworker.data.ApiResponse;
import com.valtevel.woworker.beans.ImageSize;
import com.valtevel.woworker.beans.Question;
import com.valtevel.woworker.beans.SurveyGroup;
import com.valtevel.woworker.beans.SurveyLevel;
import com.valtevel.woworker.beans.SurveyResponse;
import com.valtevel.woworker.beans.SurveyStatistic;
import com.valtevel.woworker.utils.LanguageManager;

import java.util.ArrayList;

import obfuscation.strings.decoder.StringDecryptor;

public class Survey
        extends ApiResponse
        implements Cloneable {

    @SerializedName("id")
    private String surveyId = StringDecryptor.decrypt(-6526643377695385174L);
    @SerializedName("title")
    private String title = StringDecryptor.decrypt(-6526643381990352470L);
    @SerializedName("text")
    private String text = StringDecryptor.decrypt(-6526643386285319766L);
    @SerializedName("user_name")
    private String userName = StringDecryptor.decrypt(-6526643390580287062L);

    {
        // decrypted value is discarded
        StringDecryptor.decrypt(-6526643394875254358L);
    }

    @SerializedName("date_utc")
    private String dateUtc = StringDecryptor.decrypt(-6526643399170221654L);
    @SerializedName("date_end_utc")
    private String dateEndUtc = StringDecryptor.decrypt(-6526643403465188950L);
    /**
     * Raw flag; isAnonymous tests it against 1 while getAnonymous hands back the number itself, so
     * values other than 0 and 1 reach callers only through the getter.
     */
    @SerializedName("anonymous")
    private int anonymous = 0;
    @SerializedName("anonymous_type")
    private int anonymousType = 0;
    @SerializedName("info_anonymous_active")
    private String infoAnonymousActive = StringDecryptor.decrypt(-6526643407760156246L);
    @SerializedName("info_anonymous_finished")
    private String infoAnonymousFinished = StringDecryptor.decrypt(-6526643412055123542L);
    @SerializedName("multiple")
    private int multiple = 0;
    @SerializedName("finished")
    private int finished = 0;
    @SerializedName("mandatory")
    private int mandatory = 0;
    @SerializedName("voted")
    private int voted = 0;
    @SerializedName("images")
    private ArrayList<String> images = new ArrayList<>();
    @SerializedName("images_sizes")
    private ArrayList<ImageSize> imagesSizes = new ArrayList<>();
    @SerializedName("videos")
    private ArrayList<String> videos = new ArrayList<>();
    @SerializedName("external_media")
    private ArrayList<String> externalMedia = new ArrayList<>();
    @SerializedName("document_title")
    private String documentTitle = StringDecryptor.decrypt(-6526643416350090838L);
    @SerializedName("document_url")
    private String documentUrl = StringDecryptor.decrypt(-6526643420645058134L);
    @SerializedName("iteration_document_url")
    private String iterationDocumentUrl = StringDecryptor.decrypt(-6526643424940025430L);
    @SerializedName("iteration_document_title")
    private String iterationDocumentTitle = StringDecryptor.decrypt(-6526643429234992726L);
    @SerializedName("statistics")
    private ArrayList<SurveyStatistic> statistics = new ArrayList<>();
    @SerializedName("groups")
    private ArrayList<SurveyGroup> groups = new ArrayList<>();
    @SerializedName("responses")
    private ArrayList<SurveyResponse> responses = new ArrayList<>();
    @SerializedName("message_end_survey")
    private String messageEndSurvey = StringDecryptor.decrypt(-6526643433529960022L);
    @SerializedName("url")
    private String url = StringDecryptor.decrypt(-6526643437824927318L);

    public String getUrl() {
        return url;
    }

    /**
     * Each of these four checks compares with 1 exactly: 0, 2 or -1 all yield false.
     */
    public boolean isVoted() {
        return voted == 1;
    }

    public boolean isAnonymous() {
        return anonymous == 1;
    }

    public boolean isFinished() {
        return finished == 1;
    }

    public boolean isMandatory() { return mandatory == 1; }

    public int getAnonymous() {
        return anonymous;
    }

    public int getAnonymousType() {
        return anonymousType;
    }

    /**
     * Object.clone copies the fields one by one, so the clone shares its lists, such as groups and
     * responses, with this survey; adding to one shows in the other. Implementing Cloneable keeps
     * Object.clone from throwing CloneNotSupportedException.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String getDateEndUtc() {
        return dateEndUtc;
    }

    /**
     * TextUtils.isEmpty treats null and empty text alike, so a missing or blank document title
     * falls back to a string looked up through LanguageManager by a key that
     * StringDecryptor.decrypt supplies.
     */
    public String getDisplayTitle() {
        return !TextUtils.isEmpty(documentTitle)
                ? documentTitle
                : LanguageManager.getString(StringDecryptor.decrypt(-6526643442119894614L));
    }

    public String getDocumentUrl() {
        return documentUrl;
    }

    /**
     * Like the other list getters, hands out the stored list itself, so callers that change it
     * change the survey.
     */
    public ArrayList<String> getExternalMedia() {
        return externalMedia;
    }

    public String getDateUtc() {
        return dateUtc;
    }

    public String getId() {
        return surveyId;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public ArrayList<ImageSize> getImagesSizes() {
        return imagesSizes;
    }

    /**
     * Returns the value of the user_name key, not the survey title.
     */
    public String getName() {
        return userName;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<String> getVideos() {
        return videos;
    }

    public ArrayList<SurveyGroup> getSurveyGroups() {
        return groups;
    }

    public String getInfoAnonymousActive() {
        return infoAnonymousActive;
    }

    public String getInfoAnonymousFinished() {
        return infoAnonymousFinished;
    }

    public String getIterationDocumentTitle() {
        return iterationDocumentTitle;
    }

    public String getIterationDocumentUrl() {
        return iterationDocumentUrl;
    }

    /**
     * Picks the group at position from groups and returns its levels; a position outside 0 to size
     * minus one throws IndexOutOfBoundsException, for example position 3 with three groups.
     */
    public ArrayList<SurveyLevel> getLevels2(int position) {
        return getSurveyGroups()
                .get(position)
                .getLevels();
    }

    public String getMessageEndSurvey() {
        return messageEndSurvey;
    }

    public int getMultiple() {
        return multiple;
    }

    /**
     * Walks two indices: position selects the group and position2 the level within it, whose
     * questions come back; with groups holding two levels each, (1, 1) reads the second level of
     * the second group, and either index out of range throws IndexOutOfBoundsException.
     */
    public ArrayList<Question> getQuestions2(int position, int position2) {
        return getSurveyGroups()
                .get(position)
                .getLevels()
                .get(position2)
                .getQuestions();
    }

    public ArrayList<SurveyResponse> getResponses() {
        return responses;
    }

    public ArrayList<SurveyStatistic> getStatistics() {
        return statistics;
    }

    public String getText() {
        return text;
    }
}
