/*
 * Declares the operations the chat screen asks of its presenter: sending messages along several
 * paths, loading cached and fresh messages, keeping drafts and plain strings, uploading images and
 * other content, and reading contacts and vCards from content URIs. ChatPresenter implements it
 * and reports back through the ChatView passed to setView, so setView comes before any request
 * whose result needs a view.
 */
package com.valtevel.woworker.ui.wall.chat;

import android.net.Uri;

import com.valtevel.woworker.beans.Contact;
import com.valtevel.woworker.beans.Draft;
import com.valtevel.woworker.beans.MsgChat;
import com.valtevel.woworker.cache.ChatMessageHolder;
import com.valtevel.woworker.model.MessagesResponse;
import com.valtevel.woworker.model.NewsItem;
import com.valtevel.woworker.model.UserSession;

import ezvcard.VCard;

import java.util.ArrayList;

public interface ChatPresenterContract {
    void setView(ChatView view);
    VCard parseUploadResult(ArrayList<Uri> uris);
    void queueMessage(MsgChat message);
    /**
     * removeDraft, getDraft and saveDraft address one draft by the same three strings.
     */
    void removeDraft(String draftId, String type, String messageId);
    void loadMessages(String id);
    Contact readContact(Uri uri);
    void sendImages(ArrayList<String> selectedImages);
    void sendChatMessage(MsgChat message);
    void saveString(String key, String value);
    UserSession getUserData();
    NewsItem getCachedGroup(String ticketId);
    void shareFiles(ArrayList<String> filesIds);
    String getStoredValue(String key);
    Draft getDraft(String draftId, String type, String messageId);
    void markIntentConsumed();
    void sendNewMessage(MsgChat message);
    void sendMessageQuietly(MsgChat message);
    void loadMessageFile(String fileId);
    ChatMessageHolder getChatPreferences();
    /**
     * Returns the cached copy at once; a fresh copy that differs from the cache reaches the view
     * later through ChatView.onChatLoaded.
     */
    MessagesResponse loadCachedChat(String messageId, int toDate, int total, boolean showLoading);
    void saveDraft(Draft draft, String draftId, String type, String messageId);
    void postMessageUpdate(String msgTicId, ArrayList<String> images);
    void loadUriContent(Uri data, String type);
    void saveChatPreferences(ChatMessageHolder messages);
}
