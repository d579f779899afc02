/*
 * Renders a survey result with its title, relative date, HTML text and category image, and opens
 * SurveyActivity for it on tap.
 */
package com.valtevel.woworker.ui.search.handlers;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.View;

import com.androidquery.AQuery;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.ui.search.SearchAdapter;
import com.valtevel.woworker.ui.survey.SurveyActivity;
import com.valtevel.woworker.utils.DateUtils;
import com.valtevel.woworker.utils.UrlUtils;

public class SurveyItemHandler implements ItemHandler {

    private Activity activity;

    public SurveyItemHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void bind(Object data, SearchAdapter.ChildViewHolder holder, AQuery imageLoader) {
        final Story story = (Story) data;

        holder.title.setText(story.getTitle());
        holder.date.setText(DateUtils.formatRelativeTime(story.getDateUtc()));
        holder.description.setText(Html.fromHtml(story.getText()));

        imageLoader.id(holder.image);
        // Surveys show their category image, not a story image, in the square view; the round view
        // is hidden.
        imageLoader.image(UrlUtils.rewriteImageUrl(story.getCategoryImage(), g.b.a.a_2.a(-6526515052662515286L)));
        holder.imageCircle.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(Object data) {
        final Story story = (Story) data;
        Intent intent = new Intent(activity, SurveyActivity.class);
        // Only the story id is passed; SurveyActivity gets nothing else from the search result.
        intent.putExtra(g.b.a.a_2.a(-6526515078432319062L), story.getId());
        activity.startActivity(intent);
    }

}
