// Stand-in for the app's vendored copy of SwipeMenuListView's expandable fork (baoyz / tycallen; no registry serves it): a row's content view and whether it was reused.
package com.valtevel.android.swipe.allen.expandablelistview;

import android.view.View;

public class ContentViewWrapper {

    final View view;
    final boolean reUsable;

    /** @param reUsable true when {@code view} is the convertView handed in, filled again */
    public ContentViewWrapper(View view, boolean reUsable) {
        this.view = view;
        this.reUsable = reUsable;
    }
}
