// Stand-in for com.github.danylovolokh:list-visibility-utils (no registry serves it): hands activation changes to the items themselves.
package com.volokh.danylo.visibility_utils.calculator;

import android.view.View;

import com.volokh.danylo.visibility_utils.items.ListItem;

public class DefaultSingleItemCalculatorCallback implements SingleListViewItemActiveCalculator.Callback<ListItem> {

    @Override
    public void activateNewCurrentItem(ListItem newListItem, View newView, int newViewPosition) {
        newListItem.setActive(newView, newViewPosition);
    }

    @Override
    public void deactivateCurrentItem(ListItem listItemToDeactivate, View view, int position) {
        listItemToDeactivate.deactivate(view, position);
    }
}
