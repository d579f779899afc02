// Stand-in for com.github.danylovolokh:list-visibility-utils (no registry serves it): gives the visible views of a list and their positions.
package com.volokh.danylo.visibility_utils.scroll_utils;

import android.view.View;

public interface ItemsPositionGetter {

    View getChildAt(int position);

    int indexOfChild(View view);

    int getChildCount();

    int getLastVisiblePosition();

    int getFirstVisiblePosition();
}
