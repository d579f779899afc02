/*
 * Declares what a chat fragment offers on top of LoadingView: adapter wiring, hashtag and coworker
 * selection, the message long-press menu and clipboard copy, input, mention and hashtag state,
 * attachment and media selection, draft display and upload progress. ChatView.startFragment takes
 * an implementation together with a Bundle of extras.
 */
package com.valtevel.woworker.ui.wall.chat;

import android.content.ClipboardManager;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.beans.Draft;
import com.valtevel.woworker.beans.Hashtag;
import com.valtevel.woworker.beans.Mention;
import com.valtevel.woworker.beans.MsgChat;
import com.valtevel.woworker.mvp.LoadingView;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

public interface ChatFragmentView extends LoadingView {
    void setListAdapter(ChatAdapterRecycler adapter);
    void onHashtagSelected(String hashtag);
    void onCoworkerSelected(Coworker coworker);
    /**
     * Receives the anchor view, the message and an ownership flag; the menu entries arrive as
     * plain Objects, so an implementation has to check each entry's type before using it.
     */
    void showMessageMenu(ArrayList<Object> menuObject, View view, MsgChat message, boolean isOwner);
    ClipboardManager getClipboard();
    void onMessageCopied(MsgChat message);
    void onMessageDeleted(MsgChat message);
    void errorService(HappyException exception);
    void onMessageEdited(String userId, MsgChat message, boolean edited);
    void onKeyboardShown();
    void showSubtitle(String subtitle);
    ArrayList<Mention> getMentions2();
    void hideProgress();
    String getInputText();
    boolean isAdded();
    void onMessageLongPress(MsgChat message);
    void setSendEnabled(boolean isVisible);
    void setHashtags(ArrayList<Hashtag> hashtags);
    void hideMentions();
    boolean isPasteAvailable();
    void onCoworkerTagged(String tag, String userId);
    void setMentionPosition(int initialMentionPosition);
    void setPosition(int position);
    void onAttachmentsReady(ArrayList<Uri> uris);
    void focusInput();
    void onMediaSelected(ArrayList<Uri> uris);
    void setAdapter(ChatAdapterRecycler adapter);
    Fragment getFragment();
    void onUploadStarted();
    void onUploadComplete();
    void updateProgress(float progress);
    void setSelectedPosition(int selectedPosition);
    /**
     * ChatPresenter keeps drafts as Gson JSON under a key joined from draft id, type and message
     * id, so a Draft shown here has come through that serialization.
     */
    void showDraft(Draft draft);
}
