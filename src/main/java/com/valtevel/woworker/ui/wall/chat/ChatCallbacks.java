package com.valtevel.woworker.ui.wall.chat;

import android.view.View;

/**
 * Callbacks of the chat list.
 */
public interface ChatCallbacks {

    /**
     * A list whose date headers stay pinned at the top while its messages scroll (ChatItemDecoration).
     */
    interface UserActionListener {

        // Position of the header the item at itemPosition sits under
        int getHeaderPosition(int itemPosition);

        // Layout of the pinned header
        int getHeaderLayoutId(int headerPosition);

        // Fills the pinned header with the header at headerPosition
        void bindHeaderView(View header, int headerPosition);

        boolean isHeaderPosition(int itemPosition);
    }
}
