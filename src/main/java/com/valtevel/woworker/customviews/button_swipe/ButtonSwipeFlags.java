/*
 * Feature toggle whose isAvailable result makes ButtonSwipe show its shimmering label.
 */
package com.valtevel.woworker.customviews.button_swipe;

import com.valtevel.woworker.feature.toggle.FeatureToggle;

public class ButtonSwipeFlags extends FeatureToggle {
}
