/*
 * Callback that receives a ShareData once it is ready.
 */
package com.valtevel.woworker.ui.share;

public interface ShareDataListener {
    void onShareDataReady(ShareData shareData);
}
