/*
 * Receives the CoworkersResponse once a confirmed option's request succeeds.
 */
package com.valtevel.woworker.customviews.useroptions;

import com.valtevel.woworker.model.CoworkersResponse;

public interface OptionCallback {
    void accept(CoworkersResponse result);
}
