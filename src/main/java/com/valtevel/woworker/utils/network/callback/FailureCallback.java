/*
 * Single-method listener through which request helpers report any failure as a HappyException.
 */
package com.valtevel.woworker.utils.network.callback;

import com.valtevel.woworker.utils.exceptions.HappyException;

public interface FailureCallback {
    void failureCall(HappyException error);
}
