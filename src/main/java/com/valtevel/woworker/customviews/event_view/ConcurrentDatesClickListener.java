/*
 * Click handler for the warning view built by DateDetailEvent.buildConcurrentDatesView. It opens a
 * dialog listing the story's concurrent dates, titled with the story title joined to a localized
 * label, and sends the chosen date on through ConcurrentDateSelectListener.
 */
package com.valtevel.woworker.customviews.event_view;

import android.app.Activity;
import android.view.View;

import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.ui.wall.detail_post.WallDetailListener;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.LanguageManager;

import strings.security.decoder.StringDecryptor;

class ConcurrentDatesClickListener implements View.OnClickListener {

    final Activity activity;
    final Story story;
    final WallDetailListener wallDetailListener;

    /**
     * The DateDetailEvent argument is not stored; only the activity, story and wall listener are
     * kept for later use.
     */
    ConcurrentDatesClickListener(DateDetailEvent dateDetailEvent, Activity activity, Story story, WallDetailListener wallDetailListener) {
        this.activity = activity;
        this.story = story;
        this.wallDetailListener = wallDetailListener;
    }

    @Override
    public void onClick(View v) {
        // The activity must be a BaseActivity or the cast throws. The listed dates already carry
        // the formatted text that buildConcurrentDatesView set on them.
        DialogHelper.showConcurrentDatesDialog((BaseActivity) activity,
                story.getTitle() + StringDecryptor.decrypt(-6526444550774351446L) + LanguageManager.getString(StringDecryptor.decrypt(-6526444559364286038L)) + StringDecryptor.decrypt(-6526444610903893590L),
                story.getConcurrentDates(),
                new ConcurrentDateSelectListener(this));
    }

}
