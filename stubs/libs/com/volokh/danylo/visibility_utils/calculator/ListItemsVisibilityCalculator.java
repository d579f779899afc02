// Stand-in for com.github.danylovolokh:list-visibility-utils (no registry serves it): fed with scroll events, decides which item is active.
package com.volokh.danylo.visibility_utils.calculator;

import com.volokh.danylo.visibility_utils.scroll_utils.ItemsPositionGetter;

public interface ListItemsVisibilityCalculator {

    /** The list stopped scrolling: activate the most visible item. */
    void onScrollStateIdle(ItemsPositionGetter itemsPositionGetter, int firstVisiblePosition, int lastVisiblePosition);

    /** The list scrolls; {@code scrollState} is the list's (1 dragged by touch, 2 flinging). */
    void onScroll(ItemsPositionGetter itemsPositionGetter, int firstVisibleItem, int visibleItemCount, int scrollState);
}
