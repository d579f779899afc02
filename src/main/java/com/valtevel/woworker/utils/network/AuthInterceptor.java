package com.valtevel.woworker.utils.network;

import j.b0;
import j.h0;
import j.j0;
import j.s;

import java.io.IOException;

/**
 * Interceptor that adds an Authorization header built from two credentials
 */
public class AuthInterceptor implements b0 {
    
    private String authHeader;
    
    public AuthInterceptor(String username, String password) {
        this.authHeader = s.a(username, password);
    }
    
    @Override
    public j0 a(b0.a_2 chain) throws IOException {
        h0 original = chain.request();
        
        h0.a_2 requestBuilder = original.g();
        requestBuilder.d("Authorization", authHeader);
        
        h0 request = requestBuilder.b();
        return chain.c(request);
    }
}
