// Stand-in for com.github.danylovolokh:list-visibility-utils (no registry serves it): keeps exactly one list item active, the most visible one.
package com.volokh.danylo.visibility_utils.calculator;

import android.view.View;

import com.volokh.danylo.visibility_utils.items.ListItem;
import com.volokh.danylo.visibility_utils.scroll_utils.ItemsPositionGetter;

import java.util.List;

/**
 * Item {@code n} of the list belongs to the view at list position {@code n}. When the list stops, the
 * most visible item becomes active. While it is dragged, a new most visible item is looked for once
 * the active one is shown at {@value #INACTIVE_LIST_ITEM_VISIBILITY_PERCENTS}% or less. A fling
 * deactivates the active item.
 */
public class SingleListViewItemActiveCalculator implements ListItemsVisibilityCalculator {

    public interface Callback<T extends ListItem> {
        void activateNewCurrentItem(T newListItem, View newView, int newViewPosition);

        void deactivateCurrentItem(T listItemToDeactivate, View view, int position);
    }

    private static final int INACTIVE_LIST_ITEM_VISIBILITY_PERCENTS = 70;
    private static final int SCROLL_STATE_TOUCH_SCROLL = 1;
    private static final int SCROLL_STATE_FLING = 2;

    private final Callback<ListItem> callback;
    private final List<? extends ListItem> listItems;

    private int currentPosition = -1;
    private View currentView;

    public SingleListViewItemActiveCalculator(Callback<ListItem> callback, List<? extends ListItem> listItems) {
        this.callback = callback;
        this.listItems = listItems;
    }

    @Override
    public void onScrollStateIdle(ItemsPositionGetter itemsPositionGetter, int firstVisiblePosition, int lastVisiblePosition) {
        activateMostVisibleItem(itemsPositionGetter, firstVisiblePosition);
    }

    @Override
    public void onScroll(ItemsPositionGetter itemsPositionGetter, int firstVisibleItem, int visibleItemCount, int scrollState) {
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            if (!hasCurrentItem()
                    || itemsPositionGetter.indexOfChild(currentView) < 0
                    || listItems.get(currentPosition).getVisibilityPercents(currentView) <= INACTIVE_LIST_ITEM_VISIBILITY_PERCENTS) {
                activateMostVisibleItem(itemsPositionGetter, firstVisibleItem);
            }
        } else if (scrollState == SCROLL_STATE_FLING) {
            deactivateCurrentItem();
        }
    }

    private void activateMostVisibleItem(ItemsPositionGetter itemsPositionGetter, int firstVisiblePosition) {
        int bestPosition = -1;
        View bestView = null;
        int bestPercents = 0;
        for (int index = 0; index < itemsPositionGetter.getChildCount(); index++) {
            int position = firstVisiblePosition + index;
            if (position < 0 || position >= listItems.size()) {
                continue;
            }
            View view = itemsPositionGetter.getChildAt(index);
            int percents = listItems.get(position).getVisibilityPercents(view);
            if (percents > bestPercents) {
                bestPercents = percents;
                bestPosition = position;
                bestView = view;
            }
        }

        if (bestPosition >= 0 && (bestPosition != currentPosition || bestView != currentView)) {
            deactivateCurrentItem();
            currentPosition = bestPosition;
            currentView = bestView;
            callback.activateNewCurrentItem(listItems.get(bestPosition), bestView, bestPosition);
        }
    }

    private void deactivateCurrentItem() {
        if (hasCurrentItem()) {
            callback.deactivateCurrentItem(listItems.get(currentPosition), currentView, currentPosition);
        }
        currentPosition = -1;
        currentView = null;
    }

    private boolean hasCurrentItem() {
        return currentView != null && currentPosition >= 0 && currentPosition < listItems.size();
    }
}
