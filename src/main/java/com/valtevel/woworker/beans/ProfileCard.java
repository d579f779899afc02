/*
 * A profile card's look and code data as read from JSON: a name, an image URL, a style, a code
 * type, a white-text flag, a list of ProfileCardContent items and a visibility flag for them.
 * There are no setters, so the values stay as parsed. The constructor sets defaults, and
 * getCodeContents rebuilds a null list as an empty one, so callers can iterate it without a null
 * check.
 */
package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import shared.text.crypto.StringDecryptor;

import java.io.Serializable;
import java.util.ArrayList;

public class ProfileCard implements Serializable {
    @SerializedName("name")
    private String name;
    @SerializedName("image_url")
    private String imageUrl;
    @SerializedName("style")
    private int style;
    @SerializedName("code_type")
    private int codeType;
    /**
     * An int flag, like codeContentVisible; the class only stores and returns it.
     */
    @SerializedName("white_text")
    private int whiteText;
    @SerializedName("code_contents")
    private ArrayList<ProfileCardContent> codeContents;
    @SerializedName("code_content_visible")
    private int codeContentVisible;

    public ProfileCard() {

        name = StringDecryptor.decrypt(-6526394110678427222L);
        imageUrl = StringDecryptor.decrypt(-6526394114973394518L);
        style = 0;
        codeType = 0;
        whiteText = 0;
        codeContents = new ArrayList<>();
        codeContentVisible = 0;
    }

    public int getCodeContentVisible() {
        return codeContentVisible;
    }

    /**
     * Returns the stored list itself, so changes to it affect this card.
     */
    public ArrayList<ProfileCardContent> getCodeContents() {
        if (codeContents == null) {
            codeContents = new ArrayList<>();
        }
        return codeContents;
    }

    public int getCodeType() {
        return codeType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    public int getStyle() {
        return style;
    }

    public int getWhiteText() {
        return whiteText;
    }

}
