/*
 * Gates a feature; isAvailable reports true on every call, with no checks.
 */
package com.valtevel.woworker.feature.toggle;

public class FeatureToggle {

    public boolean isAvailable() {
        return true;
    }
}
