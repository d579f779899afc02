/*
 * Callback that receives a share subject and the link to share with it.
 */
package com.valtevel.woworker.customviews.share;

public interface ShareListener {
    void onShare(String subject, String link);
}
