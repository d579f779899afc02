package com.valtevel.woworker.utils.links;

/**
 * Receives the link a UrlTemplateResolver produces, or an empty string when the href was null.
 */
public interface LinkCallback {

    /**
     * This method is called for the returned link.
     * @param url The formatted link.
     */
    void onUrl(String url);

}
