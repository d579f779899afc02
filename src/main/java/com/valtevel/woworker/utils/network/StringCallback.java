/*
 * Base Retrofit callback for String replies that logs each outcome before handing it to the
 * subclass. onFailure and onResponse each build a log line and pass it to logMessage, which does
 * nothing unless overridden. They then always call handleFailure or handleResponse.
 */
package com.valtevel.woworker.utils.network;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback wrapper for String responses
 */
public abstract class StringCallback implements Callback<String> {
    
    static {
        g.b.a.a_2.a(-6526377222867019350L);
    }
    
    public StringCallback() {
        g.b.a.a_2.a(-6526377124082771542L);
    }
    
    @Override
    public void onFailure(Call<String> call, Throwable t) {
        try {
            // The URL string is built but not used. Any exception in this block, including one
            // thrown by an overridden logMessage, is swallowed, so the handler below still runs.
            call.request().url().url().toString();
            logMessage(g.b.a.a_2.a(-6526377175622379094L) + t.toString());
        } catch (Exception exception) {
            // Ignore
        }
        
        handleFailure(call, t);
    }
    
    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        try {
            response.raw().request().url().url().toString();
            // For a non-2xx reply body() is null, so the log line ends in "null".
            logMessage(g.b.a.a_2.a(-6526377128377738838L) + response.body());
        } catch (Exception exception) {
            // Ignore
        }
        
        handleResponse(call, response);
    }
    
    /**
     * Override this method to handle log messages
     */
    public void logMessage(String message) {
        // Default implementation - can be overridden
    }
    
    /**
     * Handle failure
     */
    public abstract void handleFailure(Call<String> call, Throwable t);
    
    /**
     * Handle response
     */
    public abstract void handleResponse(Call<String> call, Response<String> response);
}
