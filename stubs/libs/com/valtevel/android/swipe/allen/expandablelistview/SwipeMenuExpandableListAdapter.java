// Stand-in for the app's vendored copy of SwipeMenuListView's expandable fork (baoyz / tycallen; no registry serves it): base adapter whose rows can get a swipe menu.
package com.valtevel.android.swipe.allen.expandablelistview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

/**
 * Subclasses give the content of each row; {@link SwipeMenuExpandableListView} puts the swipe menu
 * behind the rows that are swipeable.
 */
public abstract class SwipeMenuExpandableListAdapter extends BaseExpandableListAdapter {

    public abstract ContentViewWrapper getGroupContentView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent);

    public abstract ContentViewWrapper getChildContentView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent);

    public abstract boolean isGroupSwipeable(int groupPosition);

    public abstract boolean isChildSwipeable(int groupPosition, int childPosition);

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return getGroupContentView(groupPosition, isExpanded, convertView, parent).view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return getChildContentView(groupPosition, childPosition, isLastChild, convertView, parent).view;
    }
}
