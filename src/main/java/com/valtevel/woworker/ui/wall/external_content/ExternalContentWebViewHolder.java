/*
 * Keeps one process-wide WebView reference, creating the single holder lazily on the first
 * getInstance call, so one screen can hand its WebView to the fullscreen activity.
 */
package com.valtevel.woworker.ui.wall.external_content;

import android.webkit.WebView;

public class ExternalContentWebViewHolder
{
    private static ExternalContentWebViewHolder ourInstance = null;
    /**
     * Stays null until setWebView is called; readers check for null before using it.
     */
    private WebView webView;

    private ExternalContentWebViewHolder()
    {
    }

    public static ExternalContentWebViewHolder getInstance()
    {
        if(ourInstance == null)
        {
            ourInstance = new ExternalContentWebViewHolder();
        }
        return ourInstance;
    }

    public WebView getWebView()
    {
        return webView;
    }

    public void setWebView(WebView webView)
    {
        this.webView = webView;
    }
}
