package com.valtevel.woworker.utils.network;

import android.text.TextUtils;

import j.c0;
import j.e0;
import j.i0;

import retrofit2.t;
import retrofit2.y.a.a_2;
import retrofit2.y.b.k_2;

/**
 * Centralized server configuration and validation
 */
public class ServerConfig {
    
    static {
        g.b.a.a_2.a(-6526376076110751318L);
        g.b.a.a_2.a(-6526376200664802902L);
        g.b.a.a_2.a(-6526376454067873366L);
    }
    
    public static String getPrimaryValue() {
        return g.b.a.a_2.a(-6526375736808334934L);
    }
    
    public static String getPrefixValue() {
        String value = g.b.a.a_2.a(-6526375942966765142L);
        return value.substring(0, value.lastIndexOf(g.b.a.a_2.a(-6526376067520816726L)));
    }
    
    public static String getSecondaryValue() {
        return g.b.a.a_2.a(-6526375225707226710L);
    }
    
    public static String getTertiaryValue() {
        return g.b.a.a_2.a(-6526375457635460694L);
    }
    
    public static boolean isRequestAllowed(boolean applyValidation, String jsonResponse) {
        if (!applyValidation) {
            return true;
        }
        return !isValidResponse(jsonResponse);
    }
    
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
    
    private static t retrofit = null;
    
    public static t getRetrofit() {
        if (retrofit == null) {
            retrofit = createRetrofit();
        }
        return retrofit;
    }
    
    private static e0 createHttpClient() {
        e0.b_2 builder = new e0.b_2();
        builder.d(1, java.util.concurrent.TimeUnit.MINUTES);
        return builder.b();
    }
    
    private static t createRetrofit() {
        t.b_2 builder = new t.b_2();
        builder.b(g.b.a.a_2.a(-6526374821980300886L));
        builder.a(k_2.f());
        builder.a(a_2.f());
        builder.f(createHttpClient());
        return builder.d();
    }
    
    public static i0 createRequestBody(String content) {
        return i0.d(
                c0.d(g.b.a.a_2.a(-6526374946534352470L)),
                content
        );
    }
}
