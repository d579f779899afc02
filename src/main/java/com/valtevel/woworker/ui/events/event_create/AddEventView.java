/*
 * Defines what the event screen must offer the presenter beyond LoadingView: showing dates,
 * errors, hashtags and the button label. It also exposes the mentions input and the photo view,
 * from which the presenter reads media and upload state.
 */
package com.valtevel.woworker.ui.events.event_create;

import android.widget.MultiAutoCompleteTextView;

import com.valtevel.woworker.customviews.story.AddPhotoView;
import com.valtevel.woworker.mvp.LoadingView;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.Date;

public interface AddEventView extends LoadingView {

    void errorService(HappyException ex);

    void setNextButtonText(String label);

    void clearToDate();

    MultiAutoCompleteTextView getMentionsInput();

    void onEventCreated();

    AddPhotoView getPhotoView();

    void setUserName(String userName);

    void onHashtagsLoaded(String[] hashtags);

    void showNoChanges();

    void showToDate(Date date);

    void showFromDate(Date date);
}
