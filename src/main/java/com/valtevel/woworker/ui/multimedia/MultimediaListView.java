/*
 * The screen side of the multimedia list, used by the presenter to set the title through
 * showFeedback, report service errors and reach the RecyclerView it fills.
 */
package com.valtevel.woworker.ui.multimedia;

import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.woworker.mvp.LoadingView;
import com.valtevel.woworker.utils.exceptions.HappyException;

public interface MultimediaListView extends LoadingView {
    void showFeedback(int type, String data);
    void errorService(HappyException error);
    RecyclerView getRecyclerView();
}
