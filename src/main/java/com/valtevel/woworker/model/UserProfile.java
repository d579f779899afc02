/*
 * Holds a user's profile as parsed by Gson: identity strings, follow counts, lists of skills,
 * competences, areas, info rows, documents and cards, plus many integer feature flags. Some flags
 * are returned raw, and others are turned into booleans through WorkerUtils.isCountOne. Only some
 * list getters repair a JSON null, and securityPin is the only field with a setter.
 */
package com.valtevel.woworker.model;

import com.google.gson.annotations.SerializedName;
import com.valtevel.woworker.beans.Competence;
import com.valtevel.woworker.beans.DocumentProfile;
import com.valtevel.woworker.beans.ProfileCard;
import com.valtevel.woworker.beans.ScoreProfile;
import com.valtevel.woworker.beans.Skill;
import com.valtevel.woworker.beans.UserInfo;
import com.valtevel.woworker.data.ApiResponse;
import com.valtevel.woworker.utils.WorkerUtils;
import obfuscation.text.decoder.StringDecryptor;

import java.io.Serializable;
import java.util.ArrayList;

public class UserProfile extends ApiResponse implements Serializable {

    @SerializedName("id")
    private String userId = StringDecryptor.decrypt(-6526644709135246934L);

    @SerializedName("guest")
    private int guest = 0;

    @SerializedName("name")
    private String name = StringDecryptor.decrypt(-6526644713430214230L);

    @SerializedName("lastname")
    private String lastName = StringDecryptor.decrypt(-6526644717725181526L);

    @SerializedName("image")
    private String image = StringDecryptor.decrypt(-6526644722020148822L);

    @SerializedName("header")
    private String header = StringDecryptor.decrypt(-6526644726315116118L);

    @SerializedName("skills")
    private ArrayList<Skill> skills = new ArrayList<>();

    @SerializedName("competences")
    private ArrayList<Competence> competences = new ArrayList<>();

    @SerializedName("areas")
    private ArrayList<String> areas = new ArrayList<>();

    @SerializedName("user_info")
    private ArrayList<UserInfo> userInfo = new ArrayList<>();

    /**
     * followsMe and follow are per-user flags, while numFollowsMe and numFollow hold the totals.
     * All four default to 0.
     */
    @SerializedName("follows_me")
    private int followsMe = 0;

    @SerializedName("follow")
    private int follow = 0;

    @SerializedName("num_follows_me")
    private int numFollowsMe = 0;

    @SerializedName("num_follow")
    private int numFollow = 0;

    @SerializedName("documents")
    private ArrayList<DocumentProfile> documents = new ArrayList<>();

    @SerializedName("disable_private_chat")
    private int disablePrivateChat = 0;

    @SerializedName("labor_enable")
    private int laborEnable = 0;

    @SerializedName("convertibles_enabled")
    private int convertiblesEnabled = 0;

    @SerializedName("has_assigned_awards")
    private int hasAssignedAwards = 0;

    @SerializedName("security_pin")
    private int securityPin = 0;

    public int getNumFollow() {
        return numFollow;
    }

    public int getNumFollowsMe() {
        return numFollowsMe;
    }

    /**
     * Returns whatever Gson stored, which is null if the JSON holds "score_detail": null.
     * Otherwise it is the instance created when the field was declared.
     */
    public ScoreProfile getScoreDetail() {
        return scoreDetail;
    }

    @SerializedName("evaluated_enable")
    private int evaluatedEnable = 0;

    @SerializedName("evaluator_enable")
    private int evaluatorEnable = 0;

    /**
     * Declared after getScoreDetail, but Java field order does not depend on method position, so
     * this initializer still runs when the object is built.
     */
    @SerializedName("score_detail")
    private ScoreProfile scoreDetail = new ScoreProfile();

    @SerializedName("cards")
    private ArrayList<ProfileCard> cards = new ArrayList<>();

    /**
     * Defaults to 1, unlike the other flags, so a response without the key leaves canChangeName on
     * the path where the flag is set.
     */
    @SerializedName("can_change_name")
    private int canChangeName = 1;

    /**
     * Same default of 1 as canChangeName, for the photo permission.
     */
    @SerializedName("can_change_photo")
    private int canChangePhoto = 1;

    @SerializedName("block_type")
    private int blockType = 0;

    @SerializedName("blocked_me")
    private int blockedMe = 0;

    @SerializedName("user_availability")
    private int userAvailability = 0;

    public int getSecurityPin() {
        return securityPin;
    }

    public ArrayList<Skill> getSkills() {
        // Stores the repaired empty list, so later calls return the same instance.
        if(skills == null) {
            skills = new ArrayList<>();
        }

        return skills;
    }

    public ArrayList<UserInfo> getUserInfo() {
        // Unlike getSkills, this does not store the empty list. Anything added to a list returned
        // while userInfo is null is lost on the next call.
        return userInfo == null ? new ArrayList<>() : userInfo;
    }

    /**
     * Returns the raw int, not a boolean, even though the JSON key reads as a yes/no flag.
     */
    public int getAssignedAwards() {
        return hasAssignedAwards;
    }

    public boolean isBlockedMe() {
        return WorkerUtils.isCountOne(blockedMe);
    }

    public boolean isConvertiblesEnabled() {
        return WorkerUtils.isCountOne(convertiblesEnabled);
    }

    /**
     * The only setter on the profile, which lets the pin flag change after parsing.
     */
    public void setSecurityPin(int securityPin) {
        this.securityPin = securityPin;
    }

    /**
     * The loop has no break, so the result is the last info row whose type is 10 or 11. With types
     * [10, 3, 11], it returns the third row. With no such row, it returns null.
     */
    public UserInfo getSpecialUserInfo() {
        UserInfo result = null;

        for(UserInfo userInfo : getUserInfo()) {
            if(userInfo.getType() == 10 || userInfo.getType() == 11) {
                result = userInfo;
            }
        }

        return result;
    }

    public boolean canChangeName() {
        return WorkerUtils.isCountOne(canChangeName);
    }

    public boolean canChangePhoto() {
        return WorkerUtils.isCountOne(canChangePhoto);
    }

    public ArrayList<String> getAreas() {
        if(areas == null) {
            areas = new ArrayList<>();
        }

        return areas;
    }

    public int getBlockType() {
        return blockType;
    }

    /**
     * No null guard, so a JSON null for "cards" reaches the caller as null.
     */
    public ArrayList<ProfileCard> getCards() {
        return cards;
    }

    public String getId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public int getUserAvailability() {
        return userAvailability;
    }

    public ArrayList<Competence> getCompetences() {
        if(competences == null) {
            competences = new ArrayList<>();
        }

        return competences;
    }

    /**
     * Despite the "is" prefix, this returns the int flag as sent.
     */
    public int isPrivateChatDisabled() {
        return disablePrivateChat;
    }

    /**
     * Returns the field as stored, so a JSON null reaches the caller as null, just as getCards
     * does.
     */
    public ArrayList<DocumentProfile> getDocuments() {
        return documents;
    }

    public int getEvaluatedEnable() {
        return evaluatedEnable;
    }

    public int getEvaluatorEnable() {
        return evaluatorEnable;
    }

    public int getFollow() {
        return follow;
    }

    public int getFollowsMe() {
        return followsMe;
    }

    public int getGuest() {
        return guest;
    }

    public String getHeader() {
        return header;
    }

    public String getImage() {
        return image;
    }

    public int getLaborEnable() {
        return laborEnable;
    }

    public String getLastName() {
        return lastName;
    }

}
