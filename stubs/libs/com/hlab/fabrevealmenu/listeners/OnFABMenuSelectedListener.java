// Stand-in for com.hlab.fabrevealmenu:fab-reveal-menu (customised fork; no registry serves it): menu selection callbacks.
package com.hlab.fabrevealmenu.listeners;

import android.view.View;

public interface OnFABMenuSelectedListener {

    /** An item was picked; {@code id} is its index in the list given to setMenuItems (the header counts). */
    void onMenuItemSelected(View view, int id);

    /**
     * The fork's extra callback: called each time the menu opens or closes, with the visibility the
     * anchor view now has (INVISIBLE while the menu shows, VISIBLE once it is closed again).
     */
    void onMenuClosed(int visibility);
}
