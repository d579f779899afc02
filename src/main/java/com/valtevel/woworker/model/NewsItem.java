/*
 * Carries one news entry, with a title, description, source and image string, parsed by Gson. Each
 * field starts from a StringDecryptor.decrypt value that the JSON replaces whenever its key is
 * present.
 */
package com.valtevel.woworker.model;

import com.google.gson.annotations.SerializedName;
import com.valtevel.woworker.data.ApiResponse;
import obfuscation.text.decoder.StringDecryptor;

public class NewsItem extends ApiResponse {

    /**
     * This initializer runs first and acts as the fallback when "title" is missing from the
     * response.
     */
    @SerializedName("title")
    private String title = StringDecryptor.decrypt(-6526644618940933718L);

    @SerializedName("description")
    private String description = StringDecryptor.decrypt(-6526644623235901014L);

    @SerializedName("source")
    private String source = StringDecryptor.decrypt(-6526644627530868310L);

    @SerializedName("image")
    private String image = StringDecryptor.decrypt(-6526644631825835606L);

    /**
     * The getters hand back the stored strings unchanged and do no formatting.
     */
    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public String getSource() {
        return source;
    }

    public String getTitle() {
        return title;
    }

}
