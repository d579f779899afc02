/*
 * Describes a category read from JSON, with display settings, behaviour settings and helpers over
 * them. interactiveEnabled holds one of the modes 0 to 3, which isInteractiveEnabled,
 * isCommentsEnabled and isReactionsEnabled decode. Several other int fields become booleans
 * through WorkerUtils.isCountOne. isDistinct compares a fixed subset of fields against another
 * category. Setters let callers fill in or change a category after parsing.
 */
package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;
import com.valtevel.woworker.utils.WorkerUtils;

import strings.encoded.decoder.StringDecryptor;

import java.io.Serializable;
import java.util.Objects;

public class Category implements Serializable {

    /**
     * Modes for interactiveEnabled. ALL_INTERACTION enables both comments and reactions,
     * ONLY_REACTION and ONLY_COMMENT enable one each, and NO_INTERACTION enables neither.
     */
    public static final int NO_INTERACTION = 0;
    public static final int ALL_INTERACTION = 1;
    public static final int ONLY_REACTION = 2;
    public static final int ONLY_COMMENT = 3;
    /**
     * Computed once when the class is initialized.
     */
    public static final String KEY = StringDecryptor.decrypt(-6526395605327046230L);

    @SerializedName("id")
    private String id = StringDecryptor.decrypt(-6526395558082405974L);

    @SerializedName("name")
    private String name = StringDecryptor.decrypt(-6526395562377373270L);

    @SerializedName("image")
    private String image = StringDecryptor.decrypt(-6526395566672340566L);

    @SerializedName("interactive_enabled")
    private int interactiveEnabled = 0;

    @SerializedName("help_msg")
    private String helpMsg = StringDecryptor.decrypt(-6526395570967307862L);

    @SerializedName("type")
    private int type = 0;

    @SerializedName("gallery")
    private int gallery = 0;

    @SerializedName("global")
    private boolean global = false;

    @SerializedName("isAlone")
    private boolean isAlone = false;

    @SerializedName("create_enabled")
    private int createEnabled = 0;

    /**
     * Defaults to -1 rather than 0 when the JSON omits it.
     */
    @SerializedName("create_restriction")
    private int createRestriction = -1;

    @SerializedName("category_informative")
    private int categoryInformative = 0;

    /**
     * Defaults to 2 when the JSON omits anonymity_type.
     */
    @SerializedName("anonymity_type")
    private int anonymityType = 2;

    @SerializedName("url")
    private String url = StringDecryptor.decrypt(-6526395575262275158L);

    @SerializedName("fullscreen_position")
    private int fullscreenPosition = 0;

    @SerializedName("parent_id")
    private String parentId = StringDecryptor.decrypt(-6526395579557242454L);

    @SerializedName("provider_icon")
    private String providerIcon = StringDecryptor.decrypt(-6526395583852209750L);

    @SerializedName("external_id")
    private String externalId = StringDecryptor.decrypt(-6526395588147177046L);

    @SerializedName("open_in_browser")
    private int openInBrowser = 0;

    @SerializedName("allow_rotation")
    private int allowRotation = 0;

    @SerializedName("mailbox_target")
    private String mailboxTarget = StringDecryptor.decrypt(-6526395592442144342L);

    @SerializedName("mailbox_procedure")
    private String mailboxProcedure = StringDecryptor.decrypt(-6526395596737111638L);

    public int getAnonymityType() {
        return anonymityType;
    }

    public int getCategoryInformative() {
        return categoryInformative;
    }

    public int getCreateEnabled() {
        return createEnabled;
    }

    public int getCreateRestriction() {
        return createRestriction;
    }

    public String getExternalId() {
        return externalId;
    }

    public int getFullscreenPosition() {
        return fullscreenPosition;
    }

    public int getGallery() {
        return gallery;
    }

    /**
     * A null helpMsg, for example one set through setHelpMsg(null), reads as a fixed
     * StringDecryptor.decrypt fallback, so callers do not get null.
     */
    public String getHelpMsg() {
        return helpMsg == null ? StringDecryptor.decrypt(-6526395601032078934L) : helpMsg;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public int getInteractiveEnabled() {
        return interactiveEnabled;
    }

    public String getMailboxProcedure() {
        return mailboxProcedure;
    }

    public String getMailboxTarget() {
        return mailboxTarget;
    }

    public String getName() {
        return name;
    }

    public String getParentId() {
        return parentId;
    }

    public String getProviderIcon() {
        return providerIcon;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public boolean isAllowRotation() {
        return WorkerUtils.isCountOne(allowRotation);
    }

    public boolean isAlone() {
        return isAlone;
    }

    /**
     * True for modes 1 and 3 only. Modes 0 and 2 give false, and so does any value outside 0 to 3.
     */
    public boolean isCommentsEnabled() {
        return interactiveEnabled == ALL_INTERACTION || interactiveEnabled == ONLY_COMMENT;
    }

    public boolean isCreateEnabled() {
        return WorkerUtils.isCountOne(createEnabled);
    }

    /**
     * Returns true on the first difference, checking in this order: a null argument, then id,
     * name, image, interactiveEnabled, type, gallery, global, createEnabled, createRestriction,
     * categoryInformative, anonymityType and url. Strings compare with Objects.equals, so two
     * nulls count as equal. helpMsg, parentId, isAlone, fullscreenPosition, providerIcon,
     * externalId, openInBrowser, allowRotation and both mailbox fields are not compared. Two
     * categories that differ only in those fields therefore return false. For example, categories
     * equal except for url reach the url branch and return true.
     */
    public boolean isDistinct(Category category) {
        if (category == null) {
            return true;
        } else if (!Objects.equals(this.id, category.getId())) {
            return true;
        } else if (!Objects.equals(this.name, category.getName())) {
            return true;
        } else if (!Objects.equals(this.image, category.getImage())) {
            return true;
        } else if (this.interactiveEnabled != category.getInteractiveEnabled()) {
            return true;
        } else if (this.type != category.getType()) {
            return true;
        } else if (this.gallery != category.getGallery()) {
            return true;
        } else if (this.global != category.isGlobal()) {
            return true;
        } else if (this.createEnabled != category.getCreateEnabled()) {
            return true;
        } else if (this.createRestriction != category.getCreateRestriction()) {
            return true;
        } else if (this.categoryInformative != category.getCategoryInformative()) {
            return true;
        } else if (this.anonymityType != category.getAnonymityType()) {
            return true;
        } else if (!Objects.equals(this.url, category.getUrl())) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isGlobal() {
        return global;
    }

    /**
     * Any value other than 0 counts as enabled, including values outside the four defined modes.
     */
    public boolean isInteractiveEnabled() {
        return interactiveEnabled != NO_INTERACTION;
    }

    public boolean isOpenInBrowser() {
        return WorkerUtils.isCountOne(openInBrowser);
    }

    /**
     * True for modes 1 and 2 only; the mirror of isCommentsEnabled, with ONLY_REACTION in place of
     * ONLY_COMMENT.
     */
    public boolean isReactionsEnabled() {
        return interactiveEnabled == ALL_INTERACTION || interactiveEnabled == ONLY_REACTION;
    }

    /**
     * isAlone is read from the JSON key "isAlone" and is not compared by isDistinct, so changing
     * it here does not make two categories distinct.
     */
    public void setAlone(boolean alone) {
        isAlone = alone;
    }

    public void setAnonymityType(int anonymityType) {
        this.anonymityType = anonymityType;
    }

    public void setCreateEnabled(int createEnabled) {
        this.createEnabled = createEnabled;
    }

    public void setCreateRestriction(int createRestriction) {
        this.createRestriction = createRestriction;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public void setGallery(int gallery) {
        this.gallery = gallery;
    }

    public void setGlobal(boolean global) {
        this.global = global;
    }

    public void setHelpMsg(String helpMsg) {
        this.helpMsg = helpMsg;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Takes any int. Values outside 0 to 3 still make isInteractiveEnabled true while the comment
     * and reaction checks return false.
     */
    public void setInteractiveEnabled(int interactiveEnabled) {
        this.interactiveEnabled = interactiveEnabled;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
