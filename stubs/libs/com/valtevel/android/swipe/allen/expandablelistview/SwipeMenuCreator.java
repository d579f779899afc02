// Stand-in for the app's vendored copy of SwipeMenuListView's expandable fork (baoyz / tycallen; no registry serves it): fills the menu of each swipeable row.
package com.valtevel.android.swipe.allen.expandablelistview;

public interface SwipeMenuCreator {

    void createGroup(SwipeMenu menu);

    void createChild(SwipeMenu menu);
}
