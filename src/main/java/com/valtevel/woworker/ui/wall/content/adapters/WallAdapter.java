package com.valtevel.woworker.ui.wall.content.adapters;

import android.view.View;

import com.valtevel.woworker.beans.Banner;
import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.Mood;
import com.valtevel.woworker.beans.Summary;

import java.util.ArrayList;

/**
 * The wall's list adapter, as seen by the wall (FragmentWallList): what it shows above the posts
 * and the "load more" footer.
 */
public interface WallAdapter {

    /**
     * The mood card shown at the top, or null for none.
     */
    void setMood(Mood mood);

    void setBanners(ArrayList<Banner> banners);

    void setCategory(Category category);

    /**
     * Shows the summary dashboard (sent / published / reviewed) when asked and there is one.
     */
    void setSummary(boolean visible, Summary summary);

    /**
     * The posts changed.
     */
    void onItemsLoaded(ArrayList items);

    boolean hasFooterListener();

    /**
     * What the "load more" footer does, or null when there is nothing more to load.
     */
    void setFooterListener(View.OnClickListener footerListener);

    /**
     * Shows the footer as loading.
     */
    void setLoading(boolean loading);
}
