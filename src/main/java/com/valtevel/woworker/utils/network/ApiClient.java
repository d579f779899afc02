package com.valtevel.woworker.utils.network;

import j.c0;
import j.e0;
import j.i0;

import java.util.concurrent.TimeUnit;

import retrofit2.t;
import retrofit2.y.a.a_2;
import retrofit2.y.b.k_2;

/**
 * Retrofit client using the auth interceptor
 */
public class ApiClient {
    
    private static t retrofit = null;
    
    static {
        g.b.a.a_2.a(-6526374714606118486L);
    }
    
    /**
     * Get Retrofit instance
     */
    public static t getRetrofit() {
        if (retrofit == null) {
            retrofit = createRetrofit();
        }
        return retrofit;
    }
    
    /**
     * Create HTTP client with auth interceptor
     */
    private static e0 createHttpClient() {
        e0.b_2 builder = new e0.b_2();
        builder.d(1, TimeUnit.MINUTES);
        
        // Add auth interceptor
        builder.a(new AuthInterceptor(g.b.a.a_2.a(-6526374186325141078L), g.b.a.a_2.a(-6526374328059061846L)));
        
        return builder.b();
    }
    
    /**
     * Create Retrofit instance
     */
    private static t createRetrofit() {
        t.b_2 builder = new t.b_2();
        builder.b(g.b.a.a_2.a(-6526374469792982614L));
        builder.a(k_2.f());
        builder.a(a_2.f());
        builder.f(createHttpClient());
        return builder.d();
    }
    
    /**
     * Create request body
     */
    public static i0 createRequestBody(String content) {
        return i0.d(
                c0.d(g.b.a.a_2.a(-6526374577167165014L)),
                content
        );
    }
}
