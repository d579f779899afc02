package com.valtevel.woworker.utils.network;

import retrofit2.d_2;
import retrofit2.f_2;
import retrofit2.s;

/**
 * Callback wrapper for String responses
 */
public abstract class StringCallback implements f_2<String> {
    
    static {
        g.b.a.a_2.a(-6526377222867019350L);
    }
    
    public StringCallback() {
        g.b.a.a_2.a(-6526377124082771542L);
    }
    
    @Override
    public void a(d_2<String> call, Throwable t) {
        try {
            call.request().i().G().toString();
            logMessage(g.b.a.a_2.a(-6526377175622379094L) + t.toString());
        } catch (Exception exception) {
            // Ignore
        }
        
        handleFailure(call, t);
    }
    
    @Override
    public void b(d_2<String> call, s<String> response) {
        try {
            response.f().M().i().G().toString();
            logMessage(g.b.a.a_2.a(-6526377128377738838L) + response.a());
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
    public abstract void handleFailure(d_2<String> call, Throwable t);
    
    /**
     * Handle response
     */
    public abstract void handleResponse(d_2<String> call, s<String> response);
}
