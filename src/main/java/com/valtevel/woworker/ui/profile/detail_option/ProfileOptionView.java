/*
 * Screen operations that a profile option presenter can call; ProfileOptionDetailActivity
 * implements them.
 */
package com.valtevel.woworker.ui.profile.detail_option;

import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.woworker.mvp.LoadingView;
import com.valtevel.woworker.utils.exceptions.HappyException;

public interface ProfileOptionView extends LoadingView {


    void showHeader(String title, int[] drawableResource);

    RecyclerView getRecyclerView();

    void setFabColor(int colorId);

    void errorService(HappyException error);

    /**
     * When set to false, closing the screen skips the toolbar and button restyling.
     */
    void setBackEnabled(boolean backEnabled);

    void collapseAppBar();

    void setFabVisible(boolean visible);
}
