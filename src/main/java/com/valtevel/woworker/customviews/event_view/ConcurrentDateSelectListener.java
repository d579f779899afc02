/*
 * Handles a pick in the concurrent-dates dialog by passing the owning story and the chosen date's
 * id to the WallDetailListener held by the click listener.
 */
package com.valtevel.woworker.customviews.event_view;

import androidx.appcompat.app.AlertDialog;

import com.valtevel.woworker.beans.ConcurrentDate;
import com.valtevel.woworker.utils.DialogHelper;

class ConcurrentDateSelectListener implements DialogHelper.ItemSelectedListener {

    final ConcurrentDatesClickListener clickListener;

    ConcurrentDateSelectListener(ConcurrentDatesClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onItemSelected(Object data, AlertDialog dialog) {
        // The cast assumes every dialog item is a ConcurrentDate, which holds because the list
        // comes from story.getConcurrentDates().
        ConcurrentDate concurrentDate = (ConcurrentDate) data;
        clickListener.wallDetailListener.onStoryMenuAction(clickListener.story, concurrentDate.getId());
    }

}
