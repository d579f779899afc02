/*
 * Renders coworkers in search results with their full name, areas and avatar, and opens
 * ProfileActivity for a tapped coworker.
 */
package com.valtevel.woworker.ui.search.handlers;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.androidquery.AQuery;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.ui.profile.ProfileActivity;
import com.valtevel.woworker.ui.search.SearchAdapter;
import com.valtevel.woworker.utils.UrlUtils;

import java.util.ArrayList;

public class CoworkerItemHandler implements ItemHandler {

    private final Activity activity;

    public CoworkerItemHandler(Activity activity) {
        this.activity = activity;
    }

    /**
     * Puts a separator only between neighbouring areas, so three areas get two separators and one
     * area gets none. A null list returns just the initial value.
     */
    private String joinAreas(ArrayList<String> areas) {
        String result = g.b.a.a_2.a(-6526516538721199702L);
        if(areas != null) {
            for (int i = 0; i < areas.size(); i++) {
                result = result + areas.get(i);
                if (i < areas.size() - 1) result = result + g.b.a.a_2.a(-6526516543016166998L);
            }
        }

        return result;
    }

    @Override
    public void bind(Object data, SearchAdapter.ChildViewHolder holder, AQuery imageLoader) {
        final Coworker coworker = (Coworker) data;
        String name = coworker.getName();
        // The separator and last name are added only when the last name is non-empty, so a
        // coworker without one shows just the first name.
        if (!TextUtils.isEmpty(coworker.getLastName()) ) name = name + g.b.a.a_2.a(-6526516465706755670L) + coworker.getLastName();

        holder.title.setText(name);
        holder.date.setVisibility(View.GONE);

        // Areas show only when the current session is not a guest and the coworker is not a guest.
        // Both branches set visibility, so the holder's earlier visibility is always overwritten.
        if(((BaseActivity) activity).session.getGuest() == 0 && !coworker.isGuest()) {
            holder.description.setVisibility(View.VISIBLE);
            holder.description.setText(joinAreas(coworker.getAreas()));
        } else {
            holder.description.setVisibility(View.GONE);
        }

        imageLoader.id(holder.imageCircle);
        imageLoader.image(UrlUtils.rewriteImageUrl(coworker.getImage(), g.b.a.a_2.a(-6526516474296690262L)));
        holder.image.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(Object data) {
        final Coworker tempWorker = (Coworker) data;
        Intent detail = new Intent(activity, ProfileActivity.class);

        // Only id, name and last name are copied into a fresh Coworker, so ProfileActivity gets
        // none of the other fields from the search result.
        Coworker coworker = new Coworker();
        coworker.setId(tempWorker.getId());
        coworker.setName(tempWorker.getName());
        coworker.setLastName(tempWorker.getLastName());
        detail.putExtra(g.b.a.a_2.a(-6526516500066494038L), coworker);
        activity.startActivity(detail);
    }

}
