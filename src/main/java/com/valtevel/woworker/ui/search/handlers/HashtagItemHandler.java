/*
 * Renders hashtag results with their use count and an optional event. Tapping one runs the search
 * again with the hashtag as the query.
 */
package com.valtevel.woworker.ui.search.handlers;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.androidquery.AQuery;
import com.valtevel.woworker.beans.Hashtag;
import com.valtevel.woworker.ui.search.SearchAdapter;
import com.valtevel.woworker.ui.search.SearchCallback;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.WorkerUtils;

public class HashtagItemHandler implements ItemHandler {

    private Activity activity;

    public HashtagItemHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void bind(Object data, SearchAdapter.ChildViewHolder holder, AQuery imageLoader) {
        final Hashtag hashtag = (Hashtag) data;

        holder.title.setText(hashtag.getHashtag());
        String info = LanguageManager.getString(g.b.a.a_2.a(-6526516173648979542L));
        // The description starts from the localized text combined with the total by
        // replaceOrDefault. A non-empty event is appended after a separator.
        info = WorkerUtils.replaceOrDefault(info, String.valueOf(hashtag.getTotal()));
        if(!TextUtils.isEmpty(hashtag.getEvent())) {
            info = info + g.b.a.a_2.a(-6526516255253358166L) + hashtag.getEvent();
        }

        holder.description.setText(info);
        holder.image.setVisibility(View.GONE);
        // Hashtag rows have no image or date, so all three views are hidden.
        holder.imageCircle.setVisibility(View.GONE);
        holder.date.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(Object data) {
        // The activity must implement SearchCallback, or this cast throws ClassCastException.
        final SearchCallback searchCallback = (SearchCallback) activity;
        final Hashtag hashtag = (Hashtag) data;
        // The search box text is set before the search runs, so the field shows the query being
        // searched.
        searchCallback.setSearchText(hashtag.getHashtag());

        final SearchCallback searchCallback2 = (SearchCallback) activity;
        searchCallback2.performSearch(hashtag.getHashtag());
    }
}
