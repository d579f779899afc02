/*
 * Declares the calls a presenter can make on an add-story form screen: filling the status list,
 * showing a story or draft, reporting errors, and switching the photo, send, draft and refresh
 * controls. Loading behaviour comes from LoadingView, and only the photo view and the mention
 * input are handed back as widgets.
 */
package com.valtevel.woworker.ui.wall.add_story;

import android.widget.MultiAutoCompleteTextView;

import com.valtevel.woworker.beans.Status;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.customviews.story.AddPhotoView;
import com.valtevel.woworker.mvp.LoadingView;
import com.valtevel.woworker.ui.share.ShareData;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

public interface AddStoryFormView extends LoadingView {

    void showStatuses(ArrayList<Status> list);
    void addStatus(Status status);
    void resetForm();
    void showAlert(String alert);
    void setEnabledState(boolean enabled);
    void showFieldError(String label, int errorResId);
    void showTitle(String title);
    void showToast(String toast);
    void showStory(Story story);
    void showMessage(String alert);
    void errorService(HappyException error);
    void setPhotoVisible(boolean photoVisible);
    void setPhotoPaths(String[] photoPaths);
    void setRefreshing(boolean enabled);
    void setPhotoCount(int photoCount);
    void clearPhotos();
    void setSendEnabled(boolean enabled);
    void setDraftEnabled(boolean enabled);
    void showDraftStory(Story story);
    void setShareTarget(ShareData shareData);
    /**
     * Sets the schedule and send controls in one call, each from its own flag.
     */
    void setButtonsEnabled(boolean scheduleEnabled, boolean sendEnabled);
    void showLoading(String title, boolean isSending);

    /**
     * Returns live widgets rather than data, so callers can read or change the photo picker and
     * the mention text field directly.
     */
    AddPhotoView getPhotoView();
    MultiAutoCompleteTextView getMentionInput();
    void refreshList();
}
