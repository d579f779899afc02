/*
 * Renders a post result with its title, relative date, HTML text and first image, and opens
 * DetailPostActivity for a tapped post.
 */
package com.valtevel.woworker.ui.search.handlers;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.View;

import com.androidquery.AQuery;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.ui.search.SearchAdapter;
import com.valtevel.woworker.ui.wall.detail_post.DetailPostActivity;
import com.valtevel.woworker.utils.DateUtils;
import com.valtevel.woworker.utils.UrlUtils;
import com.valtevel.woworker.utils.WorkerUtils;

public class PostItemHandler implements ItemHandler {

    private Activity activity;

    public PostItemHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void bind(Object data, SearchAdapter.ChildViewHolder holder, AQuery imageLoader) {
        final Story story = (Story) data;

        holder.title.setText(story.getTitle());
        holder.date.setText(DateUtils.formatRelativeTime(story.getDateUtc()));
        // The text is parsed as HTML, so markup shows as formatting rather than raw tags.
        holder.description.setText(Html.fromHtml(story.getText()));

        // Only the first image is shown; when there are none, holder.image is left as it is.
        if (story.getImages().size() > 0) {
            imageLoader.id(holder.image);
            imageLoader.image(UrlUtils.rewriteImageUrl(story.getImages().get(0), g.b.a.a_2.a(-6526514962468202070L)));
        }
        // The round image view is always hidden for posts.
        holder.imageCircle.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(Object data) {
        final Story story = (Story) data;
        Intent detail = new Intent(activity, DetailPostActivity.class);
        detail.putExtra(g.b.a.a_2.a(-6526514988238005846L), story.getId());
        // Besides the id, the detail screen gets the label that getTypeLabel derives from the
        // category type.
        detail.putExtra(g.b.a.a_2.a(-6526515018302776918L), WorkerUtils.getTypeLabel(false, story.getCategoryType()));
        activity.startActivity(detail);
    }

}
