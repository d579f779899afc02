/*
 * Declares the callbacks and queries a chat screen offers its presenter and fragments.
 * ChatPresenter drives the loading state with startLoading and finishLoading, reports send results
 * through onMessageSent, onMessageFailed, onNewMessageSent and onPendingMessageFailed, and reports
 * uploads through onUploadStarted, updateProgress, onMultimediaUploaded, onAllFilesSent,
 * onUploadComplete, onVideoSent and onDocumentSent, with errors from requests and uploads going to
 * errorService.
 */
package com.valtevel.woworker.ui.wall.chat;

import android.net.Uri;
import android.os.Bundle;

import com.valtevel.woworker.beans.Contact;
import com.valtevel.woworker.beans.LocationEvent;
import com.valtevel.woworker.beans.MsgChat;
import com.valtevel.woworker.model.HashtagsResponse;
import com.valtevel.woworker.model.MessagesResponse;
import com.valtevel.woworker.ui.share.ShareData;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

public interface ChatView {
    void scrollToBottom();
    void clearInput();
    void showMessageStatus(String messageId, int status);
    void openUri(Uri uri);
    void showAttachments();
    void hideAttachments();
    void setUnreadBadge(int count);
    void onChatClosed();
    boolean isLoading();
    void scrollToTop();
    void onUploadStarted();
    void onDocumentSent(String name, String url);
    void onVideoSent(String url);
    /**
     * ChatPresenter calls this only with a nonzero type taken from the first user of an
     * availability response.
     */
    void onAvailabilityChanged(int status);
    void refreshList();
    void startFragment(ChatFragmentView fragment, Bundle extras);
    void onMultimediaUploaded(String url);
    void onAllFilesSent();
    /**
     * Receives batch progress on a 0 to 100 scale, each file weighted equally.
     */
    void updateProgress(float progress);
    void clearPendingList();
    int getPendingCount();
    void hideKeyboard();
    void showKeyboard();
    int getLastPosition();
    void onLocationReceived(LocationEvent event);
    boolean isSelectionMode();
    void updateMessageStatus(MsgChat message, boolean isPending);
    /**
     * ChatPresenter calls this only when the fetched chat text differs from the cached text.
     */
    void onChatLoaded(MessagesResponse chat);
    void onNewMessageSent();
    /**
     * The message arrives already marked unsent and in error, and flagged for pending removal when
     * the original was also present.
     */
    void onPendingMessageFailed(MsgChat message);
    void hideEmptyState();
    String getText();
    void onUploadComplete();
    void onReload();
    void onContactSelected(Contact contact);
    void onImagesSelected(ArrayList<String> selectedImages);
    void onContentEmpty();
    void resetInput();
    void onMessageFailed(MsgChat message);

    boolean canEditMessage(String messageId, String user);
    boolean hasMessages();
    void showShareDialog(ShareData shareData);
    void showTitle(String title);
    void onFileSelected(Uri uri);
    void onContactPicked(Uri uri);
    void onMessageSent(MsgChat msg);

    ChatAdapterRecycler getAdapter();
    void showChatInfo(HashtagsResponse content);


    void updateMessageAt(int position, MsgChat message, boolean readded);

    void errorService(HappyException exception);
    void finishLoading();
    void startLoading(String message, boolean cancelable);
}
