/*
 * Declares the screen operations an add-story presenter drives: clearing or filling the form,
 * mentions, poll, photos, status, audience and draft, and reporting loading or service errors. The
 * getters and the is/has queries let the presenter read the current selections back from the
 * screen instead of keeping its own copy.
 */
package com.valtevel.woworker.ui.wall.add_story;

import com.valtevel.woworker.beans.Draft;
import com.valtevel.woworker.beans.Mention;
import com.valtevel.woworker.beans.Poll;
import com.valtevel.woworker.beans.Status;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.utils.MentionEditor;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

public interface AddStoryView {
    void clearForm();
    void clearMentions();
    void clearPoll();
    void errorService(HappyException error);
    void finishLoading();
    void hideKeyboard();
    void hidePollEditor();
    boolean isLoading();
    boolean isSending();
    void openPhotoPicker();
    void openPoll();
    void removeAttachments();
    void setAudience(AreaCategory selectedAudience);
    void setMentions(ArrayList<Mention> mentions);
    void setPhotoPaths(String[] paths);
    void setPoll(Poll poll);
    void setPollVisible(boolean pollVisible);
    void setStatus(Status selectedStatus);
    void setStory(Story story);
    void showDraft(Draft draft);
    void showMessage(String text);
    void startLoading( String title, boolean isSending );

    /**
     * Each getter reports what the screen holds at the moment of the call, such as the chosen
     * status, poll, audience or photo count.
     */
    Status getStatus();
    Poll getPoll();
    AreaCategory getSelectedAudience();
    Story getStory();
    int getPhotoCount();
    MentionEditor getFileUploader();
    ArrayList<AreaCategory> getAudiences();

    boolean isPollOpen();
    boolean hasAttachments();

}
