// Stand-in for com.github.danylovolokh:list-visibility-utils (no registry serves it): an item whose visibility in a list is tracked.
package com.volokh.danylo.visibility_utils.items;

import android.view.View;

public interface ListItem {

    /** How much of {@code view} is on screen, 0 to 100. */
    int getVisibilityPercents(View view);

    void setActive(View newActiveView, int newActiveViewPosition);

    void deactivate(View currentView, int position);
}
