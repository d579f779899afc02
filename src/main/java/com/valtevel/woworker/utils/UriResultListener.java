/*
 * Callback reporting whether an operation succeeded, together with a resulting Uri.
 */
package com.valtevel.woworker.utils;

import android.net.Uri;

public interface UriResultListener {
    void onUriResult(boolean success, Uri resultUri);
}
