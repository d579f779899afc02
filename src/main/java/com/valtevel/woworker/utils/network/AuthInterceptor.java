/*
 * Adds one fixed HTTP Basic Authorization header to every request passing through an OkHttp
 * client. The header value is built once in the constructor, and intercept copies each request,
 * sets the header on the copy and hands it down the chain.
 */
package com.valtevel.woworker.utils.network;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Credentials;

import java.io.IOException;

/**
 * Interceptor that adds an Authorization header built from two credentials
 */
public class AuthInterceptor implements Interceptor {
    
    private String authHeader;
    
    public AuthInterceptor(String username, String password) {
        this.authHeader = Credentials.basic(username, password);
    }
    
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request original = chain.request();
        
        Request.Builder requestBuilder = original.newBuilder();
        requestBuilder.header("Authorization", authHeader);
        
        Request request = requestBuilder.build();
        return chain.proceed(request);
    }
}
