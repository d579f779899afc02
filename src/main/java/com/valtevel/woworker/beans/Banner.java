/*
 * Describes a banner read from JSON: id, small and big image, text, color, URL and a dismissable
 * flag. It also has isCustomBanner and type, which carry no @SerializedName. Setters for most
 * fields let a banner be assembled in code as well as parsed.
 */
package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;
import com.valtevel.woworker.utils.WorkerUtils;

import strings.encoded.decoder.StringDecryptor;

public class Banner {

    /**
     * Both markers are negative, so they differ from the type 0 a banner keeps when setType is
     * never called.
     */
    public static final int BANNER_TYPE_UPDATE = -1;
    public static final int BANNER_TYPE_WHITELIST = -2;

    @SerializedName("id")
    private int id = 0;

    @SerializedName("image_small")
    private String imageSmall = StringDecryptor.decrypt(-6526389652502373974L);

    @SerializedName("image_big")
    private String imageBig = StringDecryptor.decrypt(-6526389656797341270L);

    @SerializedName("text")
    private String text = StringDecryptor.decrypt(-6526389661092308566L);

    @SerializedName("color")
    private String color = StringDecryptor.decrypt(-6526389665387275862L);

    @SerializedName("url")
    private String url = StringDecryptor.decrypt(-6526389669682243158L);

    /**
     * Kept as the raw int from the JSON; isDismissable converts it to a boolean through
     * WorkerUtils.isCountOne.
     */
    @SerializedName("dismissable")
    private int dismissable = 0;

    private boolean isCustomBanner = false;
    private int type = 0;

    public String getColor() {
        return color;
    }

    public int getId() {
        return id;
    }

    public String getImageBig() {
        return imageBig;
    }

    public String getImageSmall() {
        return imageSmall;
    }

    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public boolean isCustomBanner() {
        return isCustomBanner;
    }

    public boolean isDismissable() {
        return WorkerUtils.isCountOne(dismissable);
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setCustomBanner(boolean customBanner) {
        isCustomBanner = customBanner;
    }

    /**
     * Takes the raw int, so whatever is passed here is what isDismissable feeds to
     * WorkerUtils.isCountOne.
     */
    public void setDismissable(int dismissable) {
        this.dismissable = dismissable;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageBig(String imageBig) {
        this.imageBig = imageBig;
    }

    public void setImageSmall(String imageSmall) {
        this.imageSmall = imageSmall;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
