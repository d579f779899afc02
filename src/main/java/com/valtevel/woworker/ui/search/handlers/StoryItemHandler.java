/*
 * Renders a story result under its author's name, showing the first attached image or, when there
 * is none, the author's avatar. A tap opens DetailPostActivity with the story's event data.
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

public class StoryItemHandler implements ItemHandler {

    private Activity activity;

    public StoryItemHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void bind( Object data, SearchAdapter.ChildViewHolder holder, AQuery imageLoader) {
        final Story story = (Story) data;

        holder.title.setText(story.getUserName());
        holder.date.setText(DateUtils.formatRelativeTime(story.getDateUtc()));
        // HTML markup in the text shows as formatting.
        holder.description.setText(Html.fromHtml(story.getText()));

        // A null image list counts as empty. Exactly one image view shows: the square one with the
        // first image, or the round one with the user image. The other is hidden, so every bind
        // sets the visibility of both.
        if(story.getImages() != null && story.getImages().size() > 0) {
            imageLoader.id(holder.image);
            imageLoader.image(UrlUtils.rewriteImageUrl(story.getImages().get(0), g.b.a.a_2.a(-6526516263843292758L)));
            holder.imageCircle.setVisibility(View.GONE);
        } else {
            imageLoader.id(holder.imageCircle);
            imageLoader.image(UrlUtils.rewriteImageUrl(story.getUserImage(), g.b.a.a_2.a(-6526516289613096534L)));
            holder.image.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(Object data) {
        final Story story = (Story) data;

        Intent detail = new Intent(activity, DetailPostActivity.class);
        detail.putExtra(g.b.a.a_2.a(-6526516315382900310L), story.getId());
        detail.putExtra(g.b.a.a_2.a(-6526516345447671382L), WorkerUtils.getTypeLabel(false, story.getCategoryType()));
        // Unlike the other post handlers, the detail intent also carries the event id and the
        // event date id.
        detail.putExtra(g.b.a.a_2.a(-6526516379807409750L), story.getEventId());
        detail.putExtra(g.b.a.a_2.a(-6526516414167148118L), story.getIdEventDate());
        activity.startActivity(detail);
    }

}
