/*
 * Runs one chat area's screen: it joins a fragment view, a repository (a ChatPresenter that is
 * handed this object as its callback target) and a shared ChatConnection socket, and it rebuilds
 * an adapter list with day headers from the loaded MessagesResponse. Outgoing messages go through
 * postMessage, which queues new and forwarded messages and sends deletion updates directly. Sends
 * that fail are kept in a persisted ChatMessageHolder and retried one at a time through
 * scrollToBottom. Incoming and changed messages arrive through updateMessage, which patches the
 * in-memory list and redraws on the UI thread. startFragment must run first, because it sets the
 * view, repository, user data, socket and pending holder that most other methods use; messageList
 * stays null until onChatLoaded or hideKeyboard fills it.
 */
package com.valtevel.woworker.ui.wall.chat;

import android.app.Activity;
import android.content.ClipData;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Contact;
import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.beans.Draft;
import com.valtevel.woworker.beans.LocationEvent;
import com.valtevel.woworker.beans.MsgChat;
import com.valtevel.woworker.beans.PopupOption;
import com.valtevel.woworker.beans.ServerExperiments;
import com.valtevel.woworker.beans.UserChat;
import com.valtevel.woworker.cache.ChatMessageHolder;
import com.valtevel.woworker.model.HashtagsResponse;
import com.valtevel.woworker.model.MessagesResponse;
import com.valtevel.woworker.model.NewsItem;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.listeners.lifecycle.LifecycleDispatcher;
import com.valtevel.woworker.ui.share.ShareData;
import com.valtevel.woworker.utils.DateUtils;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.RequestBodyBuilder;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import ezvcard.VCard;

import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

public class ChatPresenter2 implements ChatView, ChatActions, ChatInputCallback {
    /**
     * Starts at 50 and is replaced by the loaded message count in onChatLoaded; showKeyboard asks
     * for twice this many, and refreshChat uses it to pick the scroll position.
     */
    private int pageSize = 50;
    /**
     * Counts messages appended while view.isPasteAvailable() is false and is passed to
     * setMentionPosition; setUnreadBadge resets it to 0 whatever number it receives.
     */
    private int newMessageCount = 0;
    /**
     * Adapter item count captured by showKeyboard before a bigger page is loaded; refreshChat's
     * hasLimit branch subtracts it from the new item count.
     */
    private int previousCount = 0;
    private CompanyArea area;
    private Category category;
    private boolean isIndividual;
    private UserSession userData;
    private ServerExperiments experiments;
    /**
     * Collects upload ids from onMultimediaUploaded between onImagesSelected, which clears it, and
     * onAllFilesSent, which posts them as mediaPaths.
     */
    private ArrayList<String> pendingGuids = new ArrayList<>();
    /**
     * Started by scrollToTop and cancelled in onChatClosed.
     */
    private sortDescending loadTask;
    private ChatConnection chatSocket;
    private ChatPresenterContract chatRepository;
    /**
     * Null until onChatLoaded or hideKeyboard assigns it; mergePendingMessages and postMessage
     * insert into its message list in place.
     */
    private MessagesResponse messageList;
    private PeriodDetailNavigator unreadCounter;
    /**
     * Set by the reply option, attached by postMessage only when isTitle is true, and cleared by
     * hideEmptyState and after each new message is posted.
     */
    private MsgChat replyMsg;

    private ChatAdapterRecycler adapter;
    private ChatFragmentView view;
    private ShareData shareData;
    /**
     * Messages whose send failed; each add or remove is followed by saveChatPreferences, so the
     * stored copy follows this object.
     */
    private ChatMessageHolder pendingMessages;

    @Override
    public void startFragment(ChatFragmentView view, Bundle arguments) {
        this.view = view;
        // The repository gets this presenter as its view before any load is started, so its
        // results come back through the callback methods below.
        this.chatRepository = new ChatPresenter(view.getActivity());
        this.chatRepository.setView(this);
        this.userData = this.chatRepository.getUserData();
        this.experiments = ServerExperiments.getInstace(this.view.getActivity());
        this.unreadCounter = new PeriodDetailNavigator();

        // Arguments must carry a CompanyArea under "group": readArguments has to run before
        // showAttachments and loadMessages, since both read the area id.
        readArguments(arguments);
        // showAttachments assigns chatSocket, so it has to come before the isConnected check;
        // after that, onConnectionChanged keeps the send button in step with the socket.
        showAttachments();
        chatRepository.loadMessages(this.area.getId());
        if (chatSocket.isConnected()) {
            this.view.setSendEnabled(true);
        }
        // Acts only if showShareDialog stored share data before startFragment was called.
        handlePendingShare();
        // The pending holder is assigned last, so scrollToBottom, resendMessage retries and
        // mergePendingMessages depend on startFragment having finished.
        this.pendingMessages = this.chatRepository.getChatPreferences();
    }

    private void readArguments(Bundle arguments) {
        if (arguments != null) {
            this.area = (CompanyArea) arguments.getSerializable("group");
            if (this.area != null) {
                // Drafts are saved and restored only when the area has a category of type 8.
                this.category = this.area.findCategoryByType(8);
            }
            // This bundle flag, rather than area.isIndividual(), controls markAsRead, the
            // adapter's mode and hasMessages.
            this.isIndividual = arguments.getBoolean("is_individual");
        }
    }

    /**
     * Only for individual areas: passes a one-element list holding the area's user id to the
     * repository's shareFiles.
     */
    private void requestUserStatus() {
        if (area.isIndividual()) {
            ArrayList<String> ids = new ArrayList<>();
            ids.add(area.getUserId());
            chatRepository.shareFiles(ids);
        }
    }

    /**
     * Reads this area's cached chat from offset 0 with the given limit; hideKeyboard keeps the
     * result, while showKeyboard and clearInput ignore it.
     */
    private MessagesResponse loadMessages(int limit, boolean hasLimit) {
        return chatRepository.loadCachedChat(area.getId(), 0, limit, hasLimit);
    }

    /**
     * Stores the current input text and mentions, keyed by user, area and category id, the same
     * keys clearPendingList reads back; with no category nothing is saved.
     */
    public void saveDraft() {
        Draft draft = new Draft();
        draft.setComment(view.getInputText());
        draft.setMentions(view.getMentions2());
        if (category != null) {
            chatRepository.saveDraft(draft, userData.getId(), area.getId(), category.getId());
        }
    }

    /**
     * Gathers guids of unread messages written by other users; for example two unread from others
     * plus one unread own message gives two guids, and with none no request is made.
     */
    private void markUnreadAsRead() {
        ArrayList<String> guids = new ArrayList<>();
        for (MsgChat chat : this.messageList.getMessages()) {
            if (!chat.isRead() && !chat.getUser().getId().equals(this.userData.getId())) {
                guids.add(chat.getGuid());
            }
        }
        if (guids.size() > 0) {
            markAsRead(guids);
        }
    }

    /**
     * Walks the messages in order, putting a date header before the first message and before any
     * message whose UTC day differs from the one before it; for days A, A, B this gives header A,
     * m1, m2, header B, m3. When a guid repeats, only its first occurrence is kept.
     */
    private ArrayList<MsgChat> buildMessageList(boolean pendingBool) {
        ArrayList<MsgChat> messages;
        ArrayList<String> guids = new ArrayList<>();
        ArrayList<MsgChat> chatList = new ArrayList<>();
        if (pendingBool) {
            // With isPending true, the persisted pending messages are first merged into
            // messageList itself, so they stay in it afterwards.
            messages = mergePendingMessages();
        } else {
            messages = this.messageList.getMessages();
        }
        if (messages != null) {
            for (int i = 0; i < messages.size(); i++) {
                MsgChat message = messages.get(i);
                if (i == 0) {
                    chatList.add(createDateHeader(message.getDate()));

                } else if (DateUtils.isNotSameDayUtc(messages.get(i - 1).getDate(), message.getDate())) {
                    chatList.add(createDateHeader(message.getDate()));
                }
                if (!guids.contains(message.getGuid())) {
                    chatList.add(message);
                    guids.add(message.getGuid());
                }
            }
        }
        return chatList;
    }


    /**
     * Inserts each pending message of this area into messageList by date, scanning from the newest
     * entry: later than the last goes to the end, earlier than the first goes to index 0, and
     * otherwise it goes between positions i and i+1. With 10:00, 10:05, 10:10 and a pending 10:07,
     * index 2 fails, index 1 matches and it is inserted at 2. An empty list gets nothing inserted.
     */
    private ArrayList<MsgChat> mergePendingMessages() {
        for (MsgChat pending : this.pendingMessages.getMessages()) {
            if (pending.getAreaId().equals(this.area.getId())) {
                boolean added = false;
                for (int i = this.messageList.getMessages().size() - 1; i >= 0; i--) {
                    // Stops a pending message from being inserted twice once a slot has been found
                    // during the scan.
                    if (!added) {
                        MsgChat message = this.messageList.getMessages().get(i);
                        if (i == this.messageList.getMessages().size() - 1) {
                            if (DateUtils.isAfter(pending.getDate(), message.getDate())) {
                                added = true;
                                this.messageList.getMessages().add(pending);
                            }
                        } else if (i == 0) {
                            if (DateUtils.isBefore(pending.getDate(), message.getDate())) {
                                added = true;
                                this.messageList.getMessages().add(0, pending);
                            }
                        } else {
                            // The neighbour at i+1 is the next newer message, which bounds the
                            // slot from above.
                            MsgChat prevMessage = this.messageList.getMessages().get(i + 1);
                            if (DateUtils.isAfter(pending.getDate(), message.getDate()) && DateUtils.isBefore(pending.getDate(), prevMessage.getDate())) {
                                added = true;
                                this.messageList.getMessages().add(i + 1, pending);
                            }
                        }
                    }
                }
            }
        }

        return this.messageList.getMessages();
    }

    /**
     * Header rows are MsgChat objects with only the date and header flag set; they are added
     * straight to the output list, so they never enter the guid check.
     */
    private MsgChat createDateHeader(String date) {
        MsgChat header = new MsgChat();
        header.setDate(date);
        header.setHeader(true);
        return header;
    }

    private void refreshChat(boolean hasLimit, boolean isPending, boolean isReplyEnabled) {
        // This stored per-area value is only passed to the adapter when it is first built; later
        // refreshes keep the first value.
        String restriction = this.chatRepository.getStoredValue(this.area.getId());
        // Does nothing before messages are loaded or while the fragment is detached.
        if (this.messageList != null && this.view.isAdded()) {
            ArrayList<MsgChat> messages = buildMessageList(isPending);
            if (this.adapter == null) {
                this.adapter = new ChatAdapterRecycler(this.view.getActivity(), this.userData, messages, this.userData.getId(), this, this.isIndividual, restriction, this);
                this.view.setListAdapter(this.adapter);
            } else {
                this.adapter.setData(messages);
            }
            this.adapter.setReplyEnabled(isReplyEnabled);
            int position;
            // Paging branch: with 60 items before a page load and 110 after, the position is 110 -
            // (60 - 1) = 51.
            if (hasLimit || !this.view.isPasteAvailable()) {
                position = (getAdapter().getItemCount()) - (this.previousCount - 1);
            } else {
                // With 50 or fewer messages it goes to the last item; otherwise, for example 120
                // items and a pageSize of 100, it goes to 120 - 101 = 19.
                if (this.messageList.getMessages().size() <= 50) {
                    position = getAdapter().getItemCount() - 1;
                } else {
                    position = getAdapter().getItemCount() - (this.pageSize + 1);
                }
            }
            this.view.setSelectedPosition(position);
            this.view.setAdapter(adapter);
        }
    }

    private void markAsRead(ArrayList<String> msgFileIDs) {
        // Read receipts are sent only when the chat-read experiment is on for this user and the
        // chat was opened as individual.
        if (experiments.getChatRead(userData.getId())) {
            if (isIndividual) {
                chatRepository.postMessageUpdate(area.getId(), msgFileIDs);
            }
        }
    }


    @Override
    public void resetInput() {
        UserChat userChat = new UserChat(userData.getId(), userData.getFullName(), userData.getImage());

        MsgChat input = new MsgChat(UUID.randomUUID().toString(), area.getId(), userChat, "", 1, DateUtils.currentTimestamp(), false, 0);

        String message = RequestBodyBuilder.toJson(input);
        chatSocket.publish(message);
    }

    private void copyMessage(MsgChat data) {
        // Copies only the plain message text.
        ClipData clip = ClipData.newPlainText("label", data.getMessage());
        view.getClipboard().setPrimaryClip(clip);
    }

    /**
     * Picks the prompt: a message that failed to send gets the not-sent text whatever canDelete
     * is, otherwise canDelete selects the others' variant, and the default is the own-message
     * text.
     */
    private void confirmDelete(MsgChat msg, boolean canDelete) {
        String message = LanguageManager.getString("DELETE_OWN_CHAT_MSG");
        if (msg.hasError()) {
            message = LanguageManager.getString("DELETE_NOT_SENT_MSG");
        } else if (canDelete) {
            message = LanguageManager.getString("DELETE_OTHERS_CHAT_MSG");
        }
        view.onMessageEdited(message, msg, canDelete);
    }

    /**
     * Option ids 0, 8, 9 and 2 must match the branches in updateMessageAt. Copy is offered only
     * for messages with no audio, location or contact. Delete needs interactive config and
     * create-enabled messages, and then either canDelete false or an admin area; canDelete true
     * for a non-admin gives no delete.
     */
    private ArrayList<Object> getPopupOptions(MsgChat chat, boolean canDelete) {
        ArrayList<Object> items = new ArrayList<>();
        if (TextUtils.isEmpty(chat.getAudioUrl()) && chat.getLocationEvent() == null && chat.getContact() == null) {
            PopupOption item = new PopupOption(0, LanguageManager.getString("COPY"), R.drawable.edit_icon, WorkerUtils.primaryColor);
            items.add(item);
        }
        if (experiments.getChatReply(userData.getId())) {
            PopupOption forward = new PopupOption(8, LanguageManager.getString("FORWARD"), R.drawable.chat_icon_forward, WorkerUtils.primaryColor);
            items.add(forward);
            PopupOption reply = new PopupOption(9, LanguageManager.getString("TO_REPLY"), R.drawable.chat_icon_reply, WorkerUtils.primaryColor);
            items.add(reply);
        }
        if (userData.getConfig().isInteractiveEnabled() && messageList.isCreateEnabled()) {
            if (!canDelete || area.isAdmin()) {
                PopupOption item = new PopupOption(2, LanguageManager.getString("DELETE"), R.drawable.wow_icon_delete, R.color.survey_finished);
                items.add(item);
            }
        }
        return items;
    }

    private String getDeletedText(MsgChat msg, boolean canDelete) {
        String text;
        // An admin deleting with canDelete puts the current user's name in the text, otherwise the
        // author's name; both add the current time as HH:mm dd/MM/yyyy.
        if (canDelete && area.isAdmin()) {
            text = WorkerUtils.replaceOrDefault(LanguageManager.getString("CHAT_MSG_DELETED"), this.userData.getName()) + " " + DateUtils.formatDate(new Date(), "HH:mm dd/MM/yyyy");
        } else {
            text = WorkerUtils.replaceOrDefault(LanguageManager.getString("CHAT_MSG_DELETED"), msg.getUser().getName()) + " " + DateUtils.formatDate(new Date(), "HH:mm dd/MM/yyyy");
        }
        return text;
    }

    private void forwardMessage(MsgChat chat) {
        // Option 8 hands the message to the view's onMessageDeleted callback.
        view.onMessageDeleted(chat);
    }

    private void setReplyTo(MsgChat chat) {
        // The stored message is only attached when a later post comes through showTitle, which
        // passes isTitle true.
        this.replyMsg = chat;
        view.onMessageCopied(chat);
    }

    @Override
    public ChatAdapterRecycler getAdapter() {
        return this.adapter;
    }

    //region CHAT INPUT
    @Override
    public void onTextClicked(String tag) {
        this.view.onHashtagSelected(tag);
    }

    @Override
    public void onFileSelected(Uri uri) {
        // Picked files are loaded as "video"; openUri uses the "document" kind for the same
        // repository call.
        chatRepository.loadUriContent(uri, "video");
    }

    @Override
    public void onUploadComplete() {
        view.onUploadComplete();
    }

    @Override
    public void updateProgress(float progress) {
        view.updateProgress(progress);
    }

    @Override
    public void onVideoSent(String videoPath) {
        // Sends the video path as media together with whatever text is in the input.
        postMessage(null, view.getInputText(), null, videoPath, "", 0, null, null, "", "", false, false);
    }

    @Override
    public void onDocumentSent(String path, String name) {
        postMessage(null, "", null, "", "", 0, null, null, path, name, false, false);
    }

    @Override
    public void onImagesSelected(ArrayList<String> images) {
        // Clears ids from an earlier batch so they are not posted again with this one.
        pendingGuids.clear();
        chatRepository.sendImages(images);
    }

    @Override
    public void onMultimediaUploaded(String s) {
        pendingGuids.add(s);
    }

    @Override
    public void onAllFilesSent() {
        // All ids collected since onImagesSelected go out as one message with the current input
        // text.
        postMessage(null, view.getInputText(), pendingGuids, "", "", 0, null, null, "", "", false, false);
    }

    @Override
    public void onContactSelected(Contact contact) {
        postMessage(null, "", null, "", "", 0, null, contact, "", "", false, false);
    }

    @Override
    public void onContactPicked(Uri uri) {
        // The repository may return null; only a parsed contact's name and phone are passed to the
        // view, and nothing is sent here.
        Contact contact = chatRepository.readContact(uri);
        if (contact != null) {
            view.onCoworkerTagged(contact.getName(), contact.getPhone());
        }
    }

    @Override
    public void onLocationReceived(LocationEvent event) {
        postMessage(null, "", null, "", "", 0, event, null, "", "", false, false);
    }

    @Override
    public void onItemClicked(String userId) {
        onCoworkerClicked(userId);
    }

    @Override
    public void onCoworkerClicked(String userId) {
        // Ignores taps on the current user's own id and taps made while profiles are disabled; the
        // Coworker passed on carries only the id.
        if (this.userData.getConfig().isProfileEnabled() && !userId.equals(this.userData.getId())) {
            Coworker coworker = new Coworker();
            coworker.setId(userId);
            this.view.onCoworkerSelected(coworker);
        }
    }

    @Override
    public int getPendingCount() {
        // Delegates to unreadCounter.count().
        return unreadCounter.count();
    }

    @Override
    public NewsItem getLinkPreview(String id) {
        return chatRepository.getCachedGroup(id);
    }

    @Override
    public void openUri(Uri uri) {
        chatRepository.loadUriContent(uri, "document");
    }

    @Override
    public void errorService(HappyException exception) {
        view.errorService(exception);
    }

    @Override
    public void clearPendingList() {
        // A saved draft is shown only when no share is pending, and it is removed right after so
        // it appears once; otherwise the input gets focus. With no category neither happens.
        if (category != null) {
            Draft draft = chatRepository.getDraft(this.userData.getId(), this.area.getId(), category.getId());
            if (draft != null && this.shareData == null) {
                view.showDraft(draft);
                chatRepository.removeDraft(this.userData.getId(), this.area.getId(), category.getId());
            } else {
                view.focusInput();
            }
        }
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    @Override
    public void startLoading(String message, boolean clear) {
        // The clear flag is ignored; only the message is shown.
        view.showLoading(message);
    }

    //region CHAT ACTIONS
    @Override
    public void refreshList() {
        requestUserStatus();
    }

    @Override
    public void hideEmptyState() {
        this.replyMsg = null;
    }

    @Override
    public void onMessageSent(MsgChat msg) {
        // A successful send removes the message from the persisted pending store before the list
        // is updated.
        addToPending(msg);
        if (msg.getPendingRemove()) {
            msg.setDeleted(1);
            msg.setDeletedUser(userData.getName());
            msg.setDeletedDate(DateUtils.currentTimestamp());
        }
        // isSending true moves the message to the end of the list instead of replacing it where it
        // was.
        updateMessage(msg, true);
        // Starts the retry of the next pending message, so failed messages are resent one after
        // another as each send succeeds.
        scrollToBottom();
    }

    @Override
    public void onNewMessageSent() {
        scrollToBottom();
    }

    /**
     * Runs a new thread only to post back to the UI thread, and retries just the oldest pending
     * message at index 0; with an empty store nothing happens.
     */
    @Override
    public synchronized void scrollToBottom() {
        new Thread() {
            @Override
            public void run() {
                view.getActivity().runOnUiThread(() -> {
                    if (pendingMessages.getMessages().size() > 0) {
                        resendMessage(pendingMessages.getMessages().get(0));
                    }
                });
            }
        }.start();
    }


    /**
     * Removes the message from the pending store and saves the store.
     */
    private void addToPending(MsgChat msgChat) {
        pendingMessages.removeMessage(msgChat);
        chatRepository.saveChatPreferences(pendingMessages);
    }

    /**
     * Adds the message to the pending store and saves the store.
     */
    private void storePendingMessage(MsgChat msgChat) {
        pendingMessages.addMessage(msgChat);
        chatRepository.saveChatPreferences(pendingMessages);
    }

    @Override
    public void onReload() {
        UserChat userChat = new UserChat(userData.getId(), userData.getFullName(), userData.getImage());

        MsgChat input = new MsgChat(UUID.randomUUID().toString(), area.getId(), userChat, "", 1, DateUtils.currentTimestamp(), false, 1);

        String message = RequestBodyBuilder.toJson(input);
        chatSocket.publish(message);
    }

    @Override
    public void onMessageFailed(MsgChat msg) {
        // The failed message replaces its row in place (isSending false) and is kept for a later
        // retry.
        updateMessage(msg, false);
        storePendingMessage(msg);
    }

    @Override
    public void clearInput() {
        // connectSocket removes this listener and unsubscribes from the area; then 50 cached
        // messages are read and the result is not used.
        connectSocket();
        loadMessages(50, false);
    }

    @Override
    public void onAvailabilityChanged(int startShowing) {
        this.view.setPosition(startShowing);
    }

    @Override
    public void onContentEmpty() {
        LifecycleDispatcher.notifyCleared();
    }

    @Override
    public void onReplyMessageClicked(MsgChat chat) {
        // The adapter returns -1 when the quoted message is not in the loaded rows, and then the
        // list is not moved.
        int position = getAdapter().findPositionByGuid(chat.getGuid());
        if (position != -1) {
            view.setSelectedPosition(position);
        }
    }

    @Override
    public boolean isLoading() {
        // True while share data is held, from showShareDialog on.
        return this.shareData != null;
    }

    private void handlePendingShare() {
        if (this.shareData != null) {
            // The share intent is marked consumed before any branch runs. Only the first matching
            // case is handled: text, media share, single URI, file share, then a MsgChat to
            // forward.
            this.chatRepository.markIntentConsumed();
            if (!TextUtils.isEmpty(this.shareData.getText())) {
                view.showSubtitle(this.shareData.getText());
            } else if (this.shareData.getUriList().size() > 0 && this.shareData.isMediaShare()) {
                this.view.onAttachmentsReady(this.shareData.getUriList());
            } else if (this.shareData.getUriList().size() > 0 && this.shareData.isSingleUri()) {
                view.onMediaSelected(this.shareData.getUriList());
            } else if (this.shareData.getUriList().size() > 0 && this.shareData.isFileShare()) {
                VCard sharedContact = this.chatRepository.parseUploadResult(this.shareData.getUriList());
                // The shared file is parsed as a vCard: its formatted name and first phone number,
                // or an empty string when it has none, go to the input.
                view.onCoworkerTagged(sharedContact.getFormattedName().getValue(), sharedContact.getTelephoneNumbers().isEmpty() ? "" : sharedContact.getTelephoneNumbers().get(0).getText());
            } else if (this.shareData.getMsgChat() != null) {
                // refresh true makes postMessage re-stamp the shared message as a forward from the
                // current user.
                postMessage(this.shareData.getMsgChat(), "", null, "", "", 0, null, null, "", "", true, false);
            }
        }
    }

    @Override
    public boolean canEditMessage(String msgType, String areaId) {
        boolean canEdit = false;
        // True only for type "4" or "5" within this area; type "1", or a message from another
        // area, gives false.
        if (String.valueOf(4).equals(msgType) || String.valueOf(5).equals(msgType)) {
            if (areaId.equals(area.getId())) {
                canEdit = true;
            }
        }
        return canEdit;
    }

    @Override
    public void showMessageOptions(Activity context, View view, MsgChat chat, boolean canDelete) {
        ArrayList<Object> items = new ArrayList<>(getPopupOptions(chat, canDelete));
        this.view.showMessageMenu(items, view, chat, canDelete);
    }

    @Override
    public void onAreaMessageReceived(MsgChat chat) {
        // Only type-1 messages from other users are passed to the view's onMessageLongPress.
        if (chat.getType() == 1 && !chat.getUser().getId().equals(this.userData.getId())) {
            view.onMessageLongPress(chat);
        }
    }

    @Override
    public void updateMessageAt(int optionId, MsgChat msg, boolean canDelete) {
        // Dispatches the ids built in getPopupOptions; any other id is ignored.
        if (optionId == 0) {
            copyMessage(msg);
        } else if (optionId == 2) {
            confirmDelete(msg, canDelete);
        } else if (optionId == 8) {
            forwardMessage(msg);
        } else if (optionId == 9) {
            setReplyTo(msg);
        }
    }

    @Override
    public void updateMessageStatus(MsgChat msg, boolean canDelete) {
        // A message that failed to send is dropped from the pending store and the adapter; any
        // other message is posted again as a deletion carrying the deleted-by text.
        if (msg.hasError()) {
            addToPending(msg);
            adapter.removeMessage(msg);
        } else {
            postMessage(msg, getDeletedText(msg, canDelete), null, "", "", 0, null, null, "", "", false, false);
        }
    }

    /**
     * Builds a new message, forwards an existing one or marks it as deleted, and sends it.
     *
     * @param msgChat    Message to forward or delete, or null to create a new one
     * @param text       Text of the message
     * @param mediaPaths Guids of the uploaded files
     * @param refresh    True to forward msgChat as a new message
     * @param isTitle    True to attach the message being replied to
     */
    private void postMessage(MsgChat msgChat, String text, ArrayList<String> mediaPaths, String media, String label, int type,
                   LocationEvent location, Contact contact, String title, String filename, boolean refresh,
                   boolean isTitle) {
        boolean pendingRemove = false;
        boolean isNewMessage = false;
        // Forward path: the message gets a new guid, the current UTC date, the current user and
        // this area, and is flagged forwarded; isNewMessage stays false, so it is not appended to
        // the local list here.
        if (refresh) {
            UserChat userChat = new UserChat(userData.getId(), userData.getFullName(), userData.getImage());
            msgChat.setGuid(UUID.randomUUID().toString());
            msgChat.setDate(DateUtils.formatUtc(new Date()));
            msgChat.setUser(userChat);
            msgChat.setAreaId(area.getId());
            msgChat.setForwarded(true);
        } else {
            if (msgChat != null) {
                // A non-null message outside the forward path is treated as a deletion, stamped
                // with the current user's name and time.
                pendingRemove = true;
                msgChat.setDeleted(1);
                msgChat.setDeletedUser(userData.getName());
                msgChat.setDeletedDate(DateUtils.currentTimestamp());
            } else {
                isNewMessage = true;
                UserChat userChat = new UserChat(userData.getId(), userData.getFullName(), userData.getImage());
                msgChat = new MsgChat(UUID.randomUUID().toString(), area.getId(), userChat, text, mediaPaths, media, label, type,
                        location, contact, title, filename, 0, DateUtils.formatUtc(new Date()), false, 0, this.view.getMentions2());
            }
        }
        // Normalises audio duration: "" becomes "0", and "12" is parsed and written back as "12";
        // a non-numeric value makes parseInt throw NumberFormatException.
        int duration = !TextUtils.isEmpty(msgChat.getAudioDuration()) ? Integer.parseInt(msgChat.getAudioDuration()) : 0;
        msgChat.setAudioDuration(String.valueOf(duration));
        msgChat.setDeleted(pendingRemove ? 1 : 0);
        // The quoted message's own reply is cleared first, so only one level of reply is nested.
        if (this.replyMsg != null && isTitle) {
            this.replyMsg.setReplyMsg(null);
            msgChat.setReplyMsg(this.replyMsg);
        }
        // Deletions go through sendNewMessage; new and forwarded messages go through queueMessage.
        if (!pendingRemove) {
            this.chatRepository.queueMessage(msgChat);
        } else {
            this.chatRepository.sendNewMessage(msgChat);
        }
        // Only newly built messages are appended locally. refreshChat runs with hasLimit true, and
        // the explicit selection then moves the view to the last row.
        if (isNewMessage) {
            this.replyMsg = null;
            this.view.onKeyboardShown();
            this.view.hideMentions();
            this.messageList.getMessages().add(msgChat);
            refreshChat(true, false, false);
            this.view.setSelectedPosition(this.adapter.getItemCount() - 1);
        }
    }
    //endregion

    //region CHAT LISTENER
    @Override
    public void onPendingMessageFailed(MsgChat msg) {
        updateMessage(msg, false);
    }

    @Override
    public void resendMessage(MsgChat chat) {
        // Retries get the current UTC date, the same duration normalisation as postMessage and a
        // deleted flag taken from getPendingRemove.
        int duration = !TextUtils.isEmpty(chat.getAudioDuration()) ? Integer.parseInt(chat.getAudioDuration()) : 0;
        chat.setDate(DateUtils.formatUtc(new Date()));
        int pendingRemove = chat.getPendingRemove() ? 1 : 0;
        chat.setAudioDuration(String.valueOf(duration));
        chat.setDeleted(pendingRemove);
        // The adapter row is marked as resent before the repository send is started.
        adapter.markMessageResent(chat.getGuid());
        // Pending deletions go through sendMessageQuietly; other messages go through
        // sendChatMessage.
        if (pendingRemove == 0) {
            chatRepository.sendChatMessage(chat);
        } else {
            chatRepository.sendMessageQuietly(chat);
        }
    }


    @Override
    public boolean updateMessage(MsgChat msgChat, boolean isSending) {
        // Returns false only for messages of another area; for this area it returns true, even
        // before any list is loaded.
        if (msgChat.getAreaId().equals(this.area.getId())) {
            if (!msgChat.isDeleted()) {
                if (!msgChat.isRead() && !msgChat.hasError()) {
                    // An unread, error-free message that is not deleted stores its guid as the
                    // area's saved value, the same key refreshChat reads and hideAttachments
                    // writes.
                    this.chatRepository.saveString(this.area.getId(), msgChat.getGuid());
                }
            }
            if (this.messageList == null) {
                return true;
            }
            boolean isFound = false;
            // Looks for the guid and stops at the first match.
            for (int i = 0; i < this.messageList.getMessages().size() && !isFound; i++) {
                if (this.messageList.getMessages().get(i).getGuid().equals(msgChat.getGuid())) {
                    isFound = true;
                    // While sending, the found copy is moved to the end; otherwise it is replaced
                    // at the same index.
                    if (isSending) {
                        this.messageList.getMessages().remove(i);
                        this.messageList.getMessages().add(msgChat);
                    } else {
                        this.messageList.getMessages().set(i, msgChat);
                    }
                    if (this.view.isAdded()) {
                        // The adapter is rebuilt on the UI thread, and it scrolls to the last row
                        // only when view.isPasteAvailable() is true.
                        this.view.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adapter.setData(buildMessageList(false));
                                if (view.isPasteAvailable()) {
                                    int selected = 0;
                                    if (messageList.getMessages().size() > 0)
                                        selected = getAdapter().getItemCount() - 1;
                                    view.setSelectedPosition(selected);
                                }
                            }
                        });
                    }
                }
            }
            // Messages that are already read and not in the list are not appended, and neither are
            // deleted ones.
            boolean hasToAdd = !isFound && !msgChat.isRead();
            if (hasToAdd && !msgChat.isDeleted()) {
                this.messageList.getMessages().add(msgChat);
                if (this.view.isAdded())
                this.view.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setData(buildMessageList(false));
                        if (view.isPasteAvailable()) {
                            int selected = 0;
                            if (messageList.getMessages().size() > 0)
                                selected = getAdapter().getItemCount() - 1;
                            view.setSelectedPosition(selected);
                        } else {
                            newMessageCount++;
                            view.setMentionPosition(newMessageCount);
                        }
                    }
                });
            }
            // Another user's unread message is marked read locally first, then reported through
            // markAsRead, which may send nothing depending on the experiment and the individual
            // flag.
            if (!msgChat.getUser().getId().equals(this.userData.getId())) {
                if (!msgChat.isRead()) {
                    msgChat.setReadStatus(1);
                    ArrayList<String> msgList = new ArrayList<>();
                    msgList.add(msgChat.getGuid());
                    markAsRead(msgList);
                }
            }
            return true;
        }
        return false;
    }


    @Override
    public void onChatLoaded(MessagesResponse messages) {
        this.messageList = messages;
        // The shared message is added only when it exists and is not already present by equals, so
        // a repeated load does not add it twice.
        if (this.shareData != null && !messages.getMessages().contains(this.shareData.getMsgChat())
                && this.shareData.getMsgChat() != null) {
            this.messageList.getMessages().add(this.shareData.getMsgChat());
        }
        this.view.hideProgress();
        // isPending true merges the stored pending messages into the loaded list before it is
        // drawn.
        this.refreshChat(false, true, true);
        // pageSize is updated after the refresh, so that refresh still uses the old value; the new
        // count includes any merged pending messages.
        this.pageSize = this.messageList.getMessages().size();
        this.markUnreadAsRead();
    }

    @Override
    public boolean hasMessages() {
        return this.isIndividual;
    }

    @Override
    public int getLastPosition() {
        // Returns 0 before messages are loaded.
        return this.messageList == null ? 0 : this.messageList.getCreateRestriction();
    }

    @Override
    public void setUnreadBadge(int number) {
        this.newMessageCount = 0;
    }

    @Override
    public void scrollToTop() {
        // Only for individual areas; the task is kept so onChatClosed can cancel it.
        if (area.isIndividual()) {
            this.requestUserStatus();
            loadTask = new sortDescending(this);
            loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    public void loadFile() {
        // Delegates to loadMessageFile with this area's id.
        this.chatRepository.loadMessageFile(this.area.getId());
    }

    @Override
    public void hideAttachments() {
        // Saves the draft and loads the message file, then stores the guid of the adapter's last
        // valid message as the area's saved value when both adapter and message exist.
        saveDraft();
        loadFile();
        ChatAdapterRecycler adapter = this.adapter;
        if (adapter != null) {
            MsgChat chat = adapter.findLastValidMessage();
            if (chat != null) {
                this.chatRepository.saveString(this.area.getId(), chat.getGuid());
            }
        }
    }

    @Override
    public void showAttachments() {
        // Gets the shared connection for this session and user, registers this presenter and
        // subscribes to the company and area; connectSocket undoes the last two steps.
        this.chatSocket = ChatConnection.getInstance(this.view.getActivity(), this.userData.getSessionId(), this.userData.getId());
        this.chatSocket.addListener(this);
        this.chatSocket.subscribeToArea(this.userData.getCompany().getId(), this.area.getId());
    }

    @Override
    public void onConnectionChanged(boolean enabled) {
        view.setSendEnabled(enabled);
    }

    @Override
    public void onChatClosed() {
        if (loadTask != null) {
            loadTask.cancel(true);
        }
    }

    private void connectSocket() {
        if (this.chatSocket != null) {
            this.chatSocket.removeListener(this);
            this.chatSocket.unsubscribeFromArea(this.userData.getCompany().getId(), this.area.getId());
        }
    }

    @Override
    public void hideKeyboard() {
        // Synchronously replaces the list with up to 50 cached messages, then redraws with pending
        // messages merged in.
        this.messageList = this.loadMessages(50, true);
        this.view.hideProgress();
        this.refreshChat(false, true, true);
    }

    @Override
    public void showKeyboard() {
        // Needs the adapter to exist. Records the row count before loading twice pageSize, for
        // refreshChat's paging position; this call's return value is not used.
        this.previousCount = this.adapter.getItemCount();
        this.loadMessages(this.pageSize * 2, true);
    }

    @Override
    public void showTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            // Empty titles are ignored; otherwise the title is posted as a new message with
            // isTitle true, which attaches any stored reply.
            postMessage(null, title, null, "", "", 0, null, null, "", "", false, true);
        }
    }

    @Override
    public void showShareDialog(ShareData data) {
        this.shareData = data;
    }

    @Override
    public void showMessageStatus(String label, int type) {
        // Posts a new message that carries only a label and type.
        postMessage(null, "", null, "", label, type, null, null, "", "", false, false);
    }

    @Override
    public void onUploadStarted() {
        this.view.onUploadStarted();
    }

    @Override
    public Fragment getLifecycleOwner() {
        return this.view.getFragment();
    }

    @Override
    public boolean isSelectionMode() {
        // False until messages are loaded.
        return this.messageList != null && this.messageList.isCreateEnabled();
    }

    @Override
    public void showChatInfo(HashtagsResponse response) {
        this.view.setHashtags(response.getHashtags());
    }

    @Override
    public String getText() {
        return this.area.getName();
    }

    @Override
    public String getGroupId() {
        return this.area.getId();
    }
    //endregion
}
