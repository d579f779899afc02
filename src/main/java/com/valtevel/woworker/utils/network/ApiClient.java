package com.valtevel.woworker.utils.network;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Retrofit client using the auth interceptor
 */
public class ApiClient {
    
    /**
     * Created on the first getRetrofit call and then reused, so the base address and credentials
     * stay fixed for the life of the process.
     */
    private static Retrofit retrofit = null;
    
    static {
        g.b.a.a_2.a(-6526374714606118486L);
    }
    
    /**
     * Get Retrofit instance
     */
    public static Retrofit getRetrofit() {
        if (retrofit == null) {
            retrofit = createRetrofit();
        }
        return retrofit;
    }
    
    /**
     * Create HTTP client with auth interceptor
     */
    private static OkHttpClient createHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(1, TimeUnit.MINUTES);
        
        // Add auth interceptor
        builder.addInterceptor(new AuthInterceptor(g.b.a.a_2.a(-6526374186325141078L), g.b.a.a_2.a(-6526374328059061846L)));
        
        return builder.build();
    }
    
    /**
     * Create Retrofit instance
     */
    private static Retrofit createRetrofit() {
        Retrofit.Builder builder = new Retrofit.Builder();
        // Retrofit rejects a base URL whose path does not end in "/". Endpoint paths starting with
        // "/" resolve against the host root and drop any path of this base.
        builder.baseUrl(g.b.a.a_2.a(-6526374469792982614L));
        // Scalars goes before Gson so Call<String> gets the raw body text, because Retrofit uses
        // the first factory that accepts a type.
        builder.addConverterFactory(ScalarsConverterFactory.create());
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.client(createHttpClient());
        return builder.build();
    }
    
    /**
     * Create request body
     */
    public static RequestBody createRequestBody(String content) {
        // If the media type carries no charset, OkHttp encodes the string as UTF-8 and adds that
        // charset.
        return RequestBody.create(
                MediaType.parse(g.b.a.a_2.a(-6526374577167165014L)),
                content
        );
    }

    /**
     * Request body of a JSON string, sent with the JSON media type of createRequestBody
     */
    public static RequestBody createJsonBody(String json) {
        return createRequestBody(json);
    }
}
