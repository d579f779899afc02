/*
 * Gson model of the login configuration reply, on top of ApiResponse's status and message. It
 * holds client id, login type, logo as a string or resource id, colour, client API, password and
 * registration settings and URLs, public-user flag, custom link texts and a notice. Both
 * constructors first reset fields to defaults, mostly decoded constants; the second then
 * overwrites seven from its arguments. getClientApi substitutes a decoded default for an empty
 * value. hasPasswordUrl and hasRegistrationUrl accept a URL only when it is non-empty and starts
 * with a decoded prefix.
 */
package com.valtevel.woworker.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.valtevel.woworker.data.ApiResponse;

import java.io.Serializable;

import obfuscation.strings.decoder.StringDecryptor;

public class LoginConfigResponse extends ApiResponse implements Serializable {

    @SerializedName("client_id")
    private int clientId = 0;

    @SerializedName("type_login")
    private int typeLogin;

    @SerializedName("logoResource")
    private int logoResource;

    @SerializedName("logo")
    private String logo;

    @SerializedName("color")
    private String color;

    @SerializedName("client_api")
    private String clientApi;

    @SerializedName("remember_password")
    private int rememberPassword;

    @SerializedName("password_url")
    private String passwordUrl;

    @SerializedName("registration_enabled")
    private int registrationEnabled;

    @SerializedName("registration_url")
    private String registrationUrl;

    @SerializedName("public_user")
    private int publicUser;

    @SerializedName("custom_text")
    private CustomText customText;

    /**
     * Has no annotation, so Gson maps it by the field name "notice".
     */
    private String notice;

    static {
        // Runs once at class load; the result is discarded.
        StringDecryptor.decrypt(-6526643850141787734L);
    }

    /**
     * Gson calls this no-argument constructor, so the defaults set here survive for any key
     * missing from the JSON. Several decode calls discard their results; only the assignments take
     * effect.
     */
    public LoginConfigResponse() {
        StringDecryptor.decrypt(-6526643716997801558L);
        typeLogin = 0;
        logoResource = 0;
        logo = StringDecryptor.decrypt(-6526643721292768854L);
        StringDecryptor.decrypt(-6526643725587736150L);
        color = StringDecryptor.decrypt(-6526643729882703446L);
        StringDecryptor.decrypt(-6526643734177670742L);
        StringDecryptor.decrypt(-6526643738472638038L);
        clientApi = StringDecryptor.decrypt(-6526643742767605334L);
        rememberPassword = 0;
        passwordUrl = StringDecryptor.decrypt(-6526643747062572630L);
        registrationEnabled = 0;
        registrationUrl = StringDecryptor.decrypt(-6526643751357539926L);
        publicUser = 0;
        customText = new CustomText();
        notice = StringDecryptor.decrypt(-6526643755652507222L);
    }

    /**
     * When the reply sets "client_api" to "" or null, callers get the decoded fallback instead of
     * an empty value.
     */
    public String getClientApi() {
        if (TextUtils.isEmpty(clientApi)) {
            return StringDecryptor.decrypt(-6526643802897147478L);
        }
        return clientApi;
    }

    public int getClientId() {
        return clientId;
    }

    public String getColor() {
        return color;
    }

    public CustomText getCustomText() {
        return customText;
    }

    public String getLogo() {
        return logo;
    }

    public int getLogoResource() {
        return logoResource;
    }

    public String getPasswordUrl() {
        return passwordUrl;
    }

    public int getPublicUser() {
        return publicUser;
    }

    public String getRegistrationUrl() {
        return registrationUrl;
    }

    public int getRememberPassword() {
        return rememberPassword;
    }

    public String getNotice() {
        return notice;
    }

    public int getTypeLogin() {
        return typeLogin;
    }

    public int getRegistrationEnabled() {
        return registrationEnabled;
    }

    /**
     * Returns false for null or empty, and for any value that does not start with the decoded
     * prefix.
     */
    public boolean hasPasswordUrl() {
        return (!TextUtils.isEmpty(this.passwordUrl) && this.passwordUrl.startsWith(StringDecryptor.decrypt(-6526643807192114774L)));
    }

    /**
     * Same rule as hasPasswordUrl, with its own prefix constant.
     */
    public boolean hasRegistrationUrl() {
        return (!TextUtils.isEmpty(this.registrationUrl) && this.registrationUrl.startsWith(StringDecryptor.decrypt(-6526643828666951254L)));
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setTypeLogin(int typeLogin) {
        this.typeLogin = typeLogin;
    }

    /**
     * Non-static inner class holding the four texts read from "forgot_1", "forgot_2", "register_1"
     * and "register_2". Each text starts as a decoded constant.
     */
    public class CustomText implements Serializable {

        @SerializedName("forgot_1")
        private String forgotText1 = StringDecryptor.decrypt(-6526643347630614102L);

        @SerializedName("forgot_2")
        private String forgotText2 = StringDecryptor.decrypt(-6526643351925581398L);

        @SerializedName("register_1")
        private String registerText1 = StringDecryptor.decrypt(-6526643356220548694L);

        @SerializedName("register_2")
        private String registerText2 = StringDecryptor.decrypt(-6526643360515515990L);

        public CustomText() {

        }

        public String getForgotText1() {
            return forgotText1;
        }

        public String getForgotText2() {
            return forgotText2;
        }

        public String getRegisterText1() {
            return registerText1;
        }

        public String getRegisterText2() {
            return registerText2;
        }
    }

    /**
     * Builds a config locally. It first resets fields in the same order as the no-argument
     * constructor, with its own constants, then applies seven arguments. clientApi, passwordUrl,
     * registrationUrl, publicUser, customText and notice keep their defaults, so hasPasswordUrl
     * and hasRegistrationUrl see only the decoded default URLs.
     */
    public LoginConfigResponse(int clientId,
                               String logo,
                               int logoResource,
                               int rememberPassword,
                               int registrationEnabled,
                               int typeLogin,
                               String color) {

        // Runs ApiResponse's initializers, so status is 0 and isStatusOk stays false.
        super();

        StringDecryptor.decrypt(-6526643759947474518L);
        this.typeLogin = 0;
        this.logoResource = 0;
        this.logo = StringDecryptor.decrypt(-6526643764242441814L);
        StringDecryptor.decrypt(-6526643768537409110L);
        this.color = StringDecryptor.decrypt(-6526643772832376406L);
        StringDecryptor.decrypt(-6526643777127343702L);
        StringDecryptor.decrypt(-6526643781422310998L);
        this.clientApi = StringDecryptor.decrypt(-6526643785717278294L);
        this.rememberPassword = 0;
        this.passwordUrl = StringDecryptor.decrypt(-6526643790012245590L);
        this.registrationEnabled = 0;
        this.registrationUrl = StringDecryptor.decrypt(-6526643794307212886L);
        this.publicUser = 0;
        this.customText = new CustomText();
        this.notice = StringDecryptor.decrypt(-6526643798602180182L);

        // Arguments are applied last so they replace the defaults above.
        this.clientId = clientId;
        this.logo = logo;
        this.logoResource = logoResource;
        this.rememberPassword = rememberPassword;
        this.registrationEnabled = registrationEnabled;
        this.typeLogin = typeLogin;
        this.color = color;
    }
}
