/*
 * Holds the server's addresses and a JSON reply check, and builds a Retrofit client for the
 * server. The address getters each return one string fetched on every call, and getPrefixValue
 * trims its string at the last separator. isRequestAllowed passes every reply when validation is
 * off and otherwise returns the opposite of isValidResponse. getRetrofit lazily builds one shared
 * Retrofit over an OkHttpClient with a one-minute connect timeout and no auth header. The alias
 * methods below only forward to these.
 */
package com.valtevel.woworker.utils.network;

import android.text.TextUtils;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Centralized server configuration and validation
 */
public class ServerConfig {
    
    static {
        // The returned values are not kept.
        g.b.a.a_2.a(-6526376076110751318L);
        g.b.a.a_2.a(-6526376200664802902L);
        g.b.a.a_2.a(-6526376454067873366L);
    }
    
    public static String getPrimaryValue() {
        return g.b.a.a_2.a(-6526375736808334934L);
    }
    
    public static String getPrefixValue() {
        String value = g.b.a.a_2.a(-6526375942966765142L);
        // Keeps everything before the last occurrence of the separator: for a value "x/y/z" and
        // separator "/", the result is "x/y". If the separator is absent, lastIndexOf gives -1 and
        // substring throws StringIndexOutOfBoundsException.
        return value.substring(0, value.lastIndexOf(g.b.a.a_2.a(-6526376067520816726L)));
    }
    
    public static String getSecondaryValue() {
        return g.b.a.a_2.a(-6526375225707226710L);
    }
    
    public static String getTertiaryValue() {
        return g.b.a.a_2.a(-6526375457635460694L);
    }
    
    /**
     * With validation on, the result is true only when isValidResponse returns false, so a reply
     * that fails to parse also counts as allowed.
     */
    public static boolean isRequestAllowed(boolean applyValidation, String jsonResponse) {
        if (!applyValidation) {
            return true;
        }
        return !isValidResponse(jsonResponse);
    }
    
    /**
     * A reply without the first key is valid. With that key, the reply is invalid when the second
     * key is missing or the string under the third key is non-empty. Any exception, such as text
     * that is not a JSON object, prints a stack trace and also yields false.
     */
    private static boolean isValidResponse(String jsonResponse) {
        try {
            org.json.JSONObject response = new org.json.JSONObject(jsonResponse);
            
            if (response.has(g.b.a.a_2.a(-6526375083973305942L))) {
                if (!response.has(g.b.a.a_2.a(-6526375131217946198L))) {
                    return false;
                } else if (!TextUtils.isEmpty(response.getString(g.b.a.a_2.a(-6526375178462586454L)))) {
                    return false;
                }
            }
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        
        return false;
    }
    
    /**
     * Built on the first getRetrofit call and reused by every later call, including getClient.
     */
    private static Retrofit retrofit = null;
    
    public static Retrofit getRetrofit() {
        if (retrofit == null) {
            retrofit = createRetrofit();
        }
        return retrofit;
    }
    
    private static OkHttpClient createHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(1, java.util.concurrent.TimeUnit.MINUTES);
        return builder.build();
    }
    
    private static Retrofit createRetrofit() {
        Retrofit.Builder builder = new Retrofit.Builder();
        // Scalars is added first, so String results stay raw text, and Gson handles the other
        // types.
        builder.baseUrl(g.b.a.a_2.a(-6526374821980300886L));
        builder.addConverterFactory(ScalarsConverterFactory.create());
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.client(createHttpClient());
        return builder.build();
    }
    
    public static RequestBody createRequestBody(String content) {
        return RequestBody.create(
                MediaType.parse(g.b.a.a_2.a(-6526374946534352470L)),
                content
        );
    }

    /**
     * Request body of a JSON string, sent with the JSON media type of createRequestBody
     */
    public static RequestBody createJsonBody(String json) {
        return createRequestBody(json);
    }

    /**
     * Same as createJsonBody (used by utils/fetch)
     */
    public static RequestBody buildRequest(String json) {
        return createRequestBody(json);
    }

    /**
     * Same as getRetrofit (used by utils/fetch)
     */
    public static Retrofit getClient() {
        return getRetrofit();
    }

    /**
     * Same as isRequestAllowed (used by utils/fetch)
     */
    public static boolean isValidRequest(boolean applyValidation, String json) {
        return isRequestAllowed(applyValidation, json);
    }

    /**
     * Base address of the server's resources (the file-type icons of documents)
     */
    public static String getBaseUrl() {
        return getPrimaryValue();
    }

    /**
     * Start of the server's own addresses: an image address containing it can be resized
     */
    public static String getPathPrefix() {
        return getPrefixValue();
    }

    /**
     * Address of the file upload (UploadTask)
     */
    public static String getUploadUrl() {
        return getSecondaryValue();
    }

    /**
     * Address of the alternative file upload (UploadTask with useAltEndpoint)
     */
    public static String getAltUploadUrl() {
        return getTertiaryValue();
    }
}
