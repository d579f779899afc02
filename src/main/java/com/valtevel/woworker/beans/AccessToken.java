/*
 * Holds the id and access token read from the JSON keys "id" and "access_token", on top of
 * whatever ApiResponse carries. Each field starts from a StringDecryptor.decrypt value, which the
 * parsed JSON can replace.
 */
package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;
import com.valtevel.woworker.data.ApiResponse;
import strings.encoded.decoder.StringDecryptor;

import java.io.Serializable;

public class AccessToken extends ApiResponse implements Serializable {

    @SerializedName("id")
    private String id = StringDecryptor.decrypt(-6526392439936149078L);

    @SerializedName("access_token")
    private String accessToken = StringDecryptor.decrypt(-6526392444231116374L);

    public String getAccessToken() {
        return accessToken;
    }

    public String getId() {
        return id;
    }
}
