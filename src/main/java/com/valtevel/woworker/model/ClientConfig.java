/*
 * Holds the client branding and registration settings that Gson fills from an API response. Every
 * field is read only through getters. The string fields start from StringDecryptor.decrypt values,
 * and the two int flags start at 0, so a key missing from the JSON keeps its default.
 */
package com.valtevel.woworker.model;

import com.google.gson.annotations.SerializedName;
import com.valtevel.woworker.data.ApiResponse;
import obfuscation.text.decoder.StringDecryptor;

import java.io.Serializable;

public class ClientConfig extends ApiResponse implements Serializable {

    @SerializedName("verification")
    private int verification = 0;

    @SerializedName("name")
    private String name = StringDecryptor.decrypt(-6526643897386427990L);

    @SerializedName("lastname")
    private String lastName = StringDecryptor.decrypt(-6526643901681395286L);

    @SerializedName("client_logo")
    private String clientLogo = StringDecryptor.decrypt(-6526643905976362582L);

    @SerializedName("client_color")
    private String clientColor;

    @SerializedName("description")
    private String description;

    @SerializedName("custom_registration")
    private int customRegistration;

    /**
     * Gson calls this no-argument constructor before it writes the parsed values, so these
     * assignments are the defaults for absent keys.
     */
    public ClientConfig() {
        StringDecryptor.decrypt(-6526643910271329878L);
        clientColor = StringDecryptor.decrypt(-6526643914566297174L);
        description = StringDecryptor.decrypt(-6526643918861264470L);
        // 0 is the value a response without "custom_registration" leaves.
        customRegistration = 0;
    }

    public String getClientColor() {
        return clientColor;
    }

    public String getClientLogo() {
        return clientLogo;
    }

    public int getCustomRegistration() {
        return customRegistration;
    }

    public String getDescription() {
        return description;
    }

    public String getLastName() {
        return lastName;
    }

    public int getVerification() {
        return verification;
    }

    public String getName() {
        return name;
    }

}
