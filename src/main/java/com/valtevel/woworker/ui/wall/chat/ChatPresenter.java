/*
 * Presents a chat screen: each operation builds a request body from the stored session (session
 * id, app version code, saved user id), hands it to a request helper with this presenter as the
 * callback, and turns each callback into calls on the attached ChatView. Local state lives in the
 * DatabaseHelper singleton: cached chat responses, Gson drafts and plain strings, each under a key
 * built by TextBuilder. setView must come before results arrive, since several callbacks skip
 * their work while no view is set. A multi-image upload shares totalCount, sentCount and progress
 * between sendImages, onUploadProgress and onMultimediaUploaded.
 */
package com.valtevel.woworker.ui.wall.chat;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract.CommonDataKinds;

import com.valtevel.woworker.beans.Contact;
import com.valtevel.woworker.beans.Draft;
import com.valtevel.woworker.beans.MsgChat;
import com.valtevel.woworker.cache.ChatMessageHolder;
import com.valtevel.woworker.cache.DatabaseHelper;
import com.valtevel.woworker.cache.TextBuilder;
import com.valtevel.woworker.data.SharedPrefs;
import com.valtevel.woworker.model.FileResponse;
import com.valtevel.woworker.model.HashtagsResponse;
import com.valtevel.woworker.model.MessagesResponse;
import com.valtevel.woworker.model.NewsItem;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.model.UsersAvailabilityResponse;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.RequestBodyBuilder;
import com.valtevel.woworker.utils.ResponseParser;
import com.valtevel.woworker.utils.api.requests.ActionRequest;
import com.valtevel.woworker.utils.api.requests.ConditionalRequest;
import com.valtevel.woworker.utils.api.requests.DetailFetcher;
import com.valtevel.woworker.utils.api.requests.RequestSender;
import com.valtevel.woworker.utils.api.requests.ToggleRequest;
import com.valtevel.woworker.utils.api.requests2.DetailRequest;
import com.valtevel.woworker.utils.api.requests2.ItemDetailLoader;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.exceptions.ServiceBadResponseException;
import com.valtevel.woworker.utils.upload.Cancelable;
import com.valtevel.woworker.utils.upload.FileUploadTask;
import com.valtevel.woworker.utils.media.UploadTask;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class ChatPresenter implements ChatPresenterContract, DetailRequest.Listener, DetailFetcher.DetailCallback, ConditionalRequest.FallbackCallback, ConditionalRequest.ConditionalCallback, Cancelable, UploadTask.UploadListener, ItemDetailLoader.Callback, ActionRequest.ActionRequestCallback {

    /**
     * The DatabaseHelper singleton for this activity; caches, drafts and strings below are read
     * and written through it.
     */
    private final DatabaseHelper preferences;
    private final Activity activity;
    /**
     * Null until setView is called.
     */
    private ChatView view;
    /**
     * Number of files in the current sendImages batch; divisor in onUploadProgress and target for
     * sentCount in onMultimediaUploaded.
     */
    private int totalCount = 0;
    /**
     * Files confirmed uploaded in the current batch; reset by sendImages.
     */
    private int sentCount = 0;
    /**
     * Batch percent accumulated from files that have already reported 100; a file still uploading
     * adds its share only to the value shown, not to this field.
     */
    private float progress = 0;

    public ChatPresenter(Activity activity) {
        this.activity = activity;
        preferences = DatabaseHelper.getInstance(activity);
    }

    @Override
    public void loadUriContent(Uri uri, String type) {

        UserSession userSession = getUserData();
        // executeOnExecutor with the shared thread pool lets uploads run side by side instead of
        // queuing on AsyncTask's serial default; the task gets the URI, the content type and a
        // null third argument.
        new UploadTask(activity, this, userSession.getSessionId(), AppUtils.getVersionCode(activity))
                .executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR,
                        uri,
                        type,
                        null);

    }

    /**
     * Reads display name and phone number from the first row, using CommonDataKinds.Phone columns,
     * so the URI is expected to point at phone data; returns null when the query yields no cursor
     * or no rows.
     */
    @Override
    public Contact readContact(Uri uri) {

        Contact contact = null;

        Cursor cursor = activity.getContentResolver().query(uri, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            int phoneIndex = cursor.getColumnIndex(CommonDataKinds.Phone.NUMBER);
            int nameIndex = cursor.getColumnIndex(CommonDataKinds.Phone.DISPLAY_NAME);

            contact = new Contact();
            contact.setName(cursor.getString(nameIndex));
            contact.setPhone(cursor.getString(phoneIndex));
            cursor.close();
        }

        return contact;
    }

    @Override
    public void sendImages(ArrayList<String> selectedImages) {

        UserSession user = getUserData();
        totalCount = 0;
        sentCount = 0;

        totalCount = selectedImages.size();
        progress = 0;
        view.onUploadStarted();

        ArrayList<String> contents = new ArrayList<>();
        ArrayList<Uri> uris = new ArrayList<>();

        // Each URI is paired with an empty content string at the same index, so both lists stay
        // the same length.
        for(int i=0; i<totalCount; i++){
            contents.add("");
            uris.add(Uri.parse(selectedImages.get(i)));
        }

        FileUploadTask fuTask = new FileUploadTask(activity, user.getSessionId(),
                AppUtils.getVersionCode(activity), this);
        fuTask.upload(uris, "image",
                contents, null, false);
    }

    @Override
    public void onUploadProgress(long progress) {
        // Each file is worth 100/totalCount points: with 4 files, one done (progress 25) and the
        // current file at 40, the view gets 25 + 40/4 = 35.
        float currentProgress = this.progress + ((float) progress / (float) totalCount);
        view.updateProgress(currentProgress);

        // A finished file adds its share, rounded to two decimals; the comma replacement keeps
        // Float.parseFloat working in locales where DecimalFormat writes a decimal comma.
        if (progress == 100) {
            DecimalFormat df = new DecimalFormat("0.00");
            this.progress = this.progress + Float.parseFloat(df.format((float) progress / (float) totalCount).replace(",", "."));
            // Math.ceil absorbs the rounding loss: with 3 files each share is 33.33, the total
            // after the last is 99.99, and ceil gives 100, so onUploadComplete still fires.
            if (Math.ceil(this.progress) >= 100) {
               view.onUploadComplete();
            }
        }
    }

    /**
     * Uses the same TextBuilder.prefixFallback key as getStoredValue, so a value saved here is
     * read back there under the same key.
     */
    @Override
    public void saveString(String key, String value) {
        preferences.putValue(TextBuilder.prefixFallback(key), value);
    }

    /**
     * Loads the session from storage on every call; each request builder below takes its session
     * id from it.
     */
    @Override
    public UserSession getUserData() {
        return UserSession.loadUser(preferences, activity);
    }

    /**
     * Parses the value cached under TextBuilder.prefixKey(ticketId); a parse failure is logged and
     * the method returns null.
     */
    @Override
    public NewsItem getCachedGroup(String ticketId) {

        String cachedTicket = preferences.queryValue(TextBuilder.prefixKey(ticketId));

        NewsItem ticket = null;

        try {
            ticket = ResponseParser.parseNestedData(cachedTicket);
        } catch (HappyException e) {
            e.printStackTrace();
        }

        return ticket;
    }

    /**
     * Sends the file id list with session id, version code and saved user id through
     * ItemDetailLoader, with this presenter as the callback.
     */
    @Override
    public void shareFiles(ArrayList<String> filesIds) {
        UserSession user = getUserData();
        String requestBody = RequestBodyBuilder.buildIdListBody(user.getSessionId(),
                filesIds, AppUtils.getVersionCode(activity), AppUtils.getSavedUserId(activity));
        ItemDetailLoader.load(requestBody, this);
    }

    @Override
    public void onDetailLoaded(HashtagsResponse content) {
        if (view != null) {
            view.showChatInfo(content);
        }
    }

    /**
     * Reports the error, then ends the loading state; nothing happens without a view.
     */
    @Override
    public void failureCall(HappyException exception) {
        if (view != null) {
            view.errorService(exception);
            view.finishLoading();
        }
    }

    @Override
    public String getStoredValue(String key) {
        return preferences.queryValue(TextBuilder.prefixFallback(key));
    }

    /**
     * Reads the Gson JSON that saveDraft wrote under the key joined from draft id, type and
     * message id, the key removeDraft also deletes.
     */
    @Override
    public Draft getDraft(String draftId, String type, String messageId) {
        Gson gson = new Gson();
        String draftStr = preferences.queryValue(TextBuilder.joinTripleGroup( draftId, type, messageId));
        return gson.fromJson(draftStr, Draft.class);
    }

    /**
     * Stores the flag in SharedPrefs, not in the DatabaseHelper store the other methods use.
     */
    @Override
    public void markIntentConsumed() {
        SharedPrefs.putBooleanValue(activity, "intent_consumed", true);
    }

    /**
     * Carries only the 'msg_chat' key, which onSuccessful and onFailed read back;
     * onFallbackSuccessful and onFallbackFailed read 'msg_chat_new' and so find nothing in extras
     * built here. Differs from sendNewMessage in that key and in passing true to ToggleRequest.
     */
    @Override
    public void sendMessageQuietly(MsgChat message) {

        UserSession user = getUserData();
        String requestBody = RequestBodyBuilder.buildMessageBody(user.getSessionId(), message,
                AppUtils.getVersionCode(activity), AppUtils.getSavedUserId(activity));

        Bundle bundle = new Bundle();
        bundle.putSerializable("msg_chat", message);

        ToggleRequest.sendToggle(requestBody, bundle, true, this);
    }

    @Override
    public void loadMessageFile(String fileId) {
        UserSession user = getUserData();
        String requestBody = RequestBodyBuilder.buildThreeFieldBody8(
                user.getSessionId(), fileId, AppUtils.getVersionCode(activity), AppUtils.getSavedUserId(activity));
        ActionRequest.sendAction(requestBody, this);
    }

    /**
     * Tells the view its content is empty once the action completes.
     */
    @Override
    public void onActionDone() {
        if (view != null) {
            view.onContentEmpty();
        }
    }

    @Override
    public ChatMessageHolder getChatPreferences() {
        return preferences.getChatMessages();
    }

    @Override
    public void saveChatPreferences(ChatMessageHolder messages) {
        preferences.saveChatMessages(messages);
    }

    @Override
    public void setView(ChatView view) {
        this.view = view;
    }

    /**
     * Expects the extras loadCachedChat builds. Only a response whose text differs from the cached
     * string is stored under the same joinWithHeader key and rendered; an identical response just
     * ends loading, so the list is not rebuilt. With nothing cached, 'cache' holds null and any
     * response counts as new.
     */
    @Override
    public void onDetailLoaded(MessagesResponse chat, Bundle extras, String responseStr) {

        if (view != null) {

            boolean isNetworkResponse = !responseStr.equals(extras.getString("cache"));

            if (isNetworkResponse && chat != null) {
                String key = TextBuilder.joinWithHeader(extras.getString("group"), extras.getString("user_id"));
                preferences.putValue(key, responseStr);
                view.onChatLoaded(chat);
            }

            // Loading ends whether or not anything changed.
            view.finishLoading();
        }

    }

    @Override
    public void saveDraft(Draft draft, String draftId, String type, String messageId) {
        Gson gson = new Gson();
        String draftStr = gson.toJson(draft);
        preferences.putValue(TextBuilder.joinTripleGroup(draftId, type, messageId), draftStr);
    }

    /**
     * Puts the same message under 'msg_chat' and 'msg_chat_new', so both the plain and the
     * fallback callbacks can find it, and passes false to ToggleRequest.
     */
    @Override
    public void sendNewMessage(MsgChat message) {
        UserSession user = getUserData();
        String requestBody = RequestBodyBuilder.buildMessageBody(user.getSessionId(), message,
                AppUtils.getVersionCode(activity), AppUtils.getSavedUserId(activity));

        Bundle bundle = new Bundle();
        bundle.putSerializable("msg_chat", message);
        bundle.putSerializable("msg_chat_new", message);

        ToggleRequest.sendToggle(requestBody, bundle, false, this);
    }

    @Override
    public void onFailed(Bundle extras) {

        // Marks the message unsent and in error before the view shows the failure.
        MsgChat message = (MsgChat) extras.getSerializable("msg_chat");

        if (message != null) {
            message.setSended(false);
            message.error();
            view.onMessageFailed(message);
        }
    }

    @Override
    public void loadMessages(String lastMessageId) {

        UserSession user = getUserData();
        String body = RequestBodyBuilder.buildFourFieldBody15(user.getSessionId(),
                lastMessageId, 0, AppUtils.getVersionCode(activity), AppUtils.getSavedUserId(activity));
        DetailRequest.requestDetail(body, false, this);
    }

    /**
     * Same body and single key as sendMessageQuietly, but sent through ConditionalRequest with the
     * flag true.
     */
    @Override
    public void sendChatMessage(MsgChat message) {
        UserSession user = getUserData();

        String requestBody = RequestBodyBuilder.buildMessageBody(user.getSessionId(),
                message, AppUtils.getVersionCode(activity), AppUtils.getSavedUserId(activity));

        Bundle bundle = new Bundle();
        bundle.putSerializable("msg_chat", message);

        ConditionalRequest.sendConditional(requestBody, bundle, true, this);
    }

    /**
     * Returns the cached chat at once and starts a network refresh in the same call; a cache that
     * fails to parse is logged and replaced by an empty MessagesResponse.
     */
    @Override
    public MessagesResponse loadCachedChat(String messageId, int toDate,
                                           int total, boolean showLoading) {
        UserSession user = getUserData();

        String ticketsKey = TextBuilder.joinWithHeader(messageId, user.getId());
        String chatStr = preferences.queryValue(ticketsKey);

        MessagesResponse chat = null;

        try {
            chat = ResponseParser.parseConfigPayload(chatStr);
        } catch (HappyException e) {
            e.printStackTrace();
            chat = new MessagesResponse();
        }

        String chatUrl = RequestBodyBuilder.buildPagedBody(user.getSessionId(), messageId,
                0, total, AppUtils.getVersionCode(activity), AppUtils.getSavedUserId(activity));

        // The loading indicator appears only when nothing cached can be shown, a view is attached
        // and the caller asked for it; the false argument makes it non-cancelable.
        if (chat.getMessages().isEmpty() && view != null && showLoading) {
            view.startLoading(LanguageManager.getString("LOADING"), false);
        }

        // These keys are what onDetailLoaded(MessagesResponse, Bundle, String) reads to tell a new
        // response from the cache and to choose where to store it.
        Bundle data = new Bundle();
        data.putString("cache", chatStr);
        data.putString("group", messageId);
        data.putString("user_id", user.getId());
        DetailFetcher.fetchDetail(chatUrl, data, this);
        return chat;
    }

    /**
     * Reads the whole first URI as UTF-8, one character at a time, then parses it with ez-vcard
     * and returns the first vCard. An IOException is logged and parsing goes on with whatever text
     * was read; an empty list makes uris.get(0) throw.
     */
    @Override
    public ezvcard.VCard parseUploadResult(ArrayList<Uri> uris) {
        ContentResolver resolver = activity.getContentResolver();
        StringBuffer bf = new StringBuffer();
        InputStream is;
        try {
            is = resolver.openInputStream(uris.get(0));

            if (is != null) {
                int i;
                Reader reader = new InputStreamReader(is, StandardCharsets.UTF_8);

                while ((i = reader.read()) != -1) {
                    bf.append((char)i);
                }

                is.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ezvcard.Ezvcard.parse(new String(bf)).first();
    }

    @Override
    public void onCancel() {

    }

    /**
     * Same two keys as sendNewMessage, but sent through ConditionalRequest with the flag false.
     */
    @Override
    public void queueMessage(MsgChat message) {

        UserSession user = getUserData();

        String requestBody = RequestBodyBuilder.buildMessageBody(user.getSessionId(), message,
                AppUtils.getVersionCode(activity), AppUtils.getSavedUserId(activity));

        Bundle bundle = new Bundle();
        bundle.putSerializable("msg_chat", message);
        bundle.putSerializable("msg_chat_new", message);

        ConditionalRequest.sendConditional(requestBody, bundle, false, this);
    }

    @Override
    public void removeDraft(String draftId, String type, String messageId) {
        preferences.deleteValue(TextBuilder.joinTripleGroup(draftId, type, messageId));
    }

    /**
     * Marks the message sent and clears its error flag before the view updates it; does nothing
     * without a message or a view.
     */
    @Override
    public void onSuccessful(Bundle extras) {
        MsgChat message = (MsgChat) extras.getSerializable("msg_chat");

        if (message != null && view != null) {
            message.setSended(true);
            message.setHasError(false);
            view.onMessageSent(message);
        }
    }

    /**
     * Builds the body on the calling thread, then posts the send to the main looper; the null
     * callback means no result reaches this presenter.
     */
    @Override
    public void postMessageUpdate(String msgTicId, ArrayList<String> images) {

        UserSession user = getUserData();
        String body = RequestBodyBuilder.buildStringListBody(user.getSessionId(),
                msgTicId, images, AppUtils.getVersionCode(activity), AppUtils.getSavedUserId(activity));
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> RequestSender.sendRequest(body, null));
    }

    /**
     * Acts only on extras holding 'msg_chat_new', as from sendNewMessage or queueMessage; the view
     * learns only that a new message went out, not which one.
     */
    @Override
    public void onFallbackSuccessful(Bundle extras) {

        MsgChat message = (MsgChat) extras.getSerializable("msg_chat_new");

        if (message != null && view != null) {
            message.setSended(true);
            view.onNewMessageSent();
        }
    }

    @Override
    public void onFallbackFailed(Bundle extras) {
        MsgChat original = (MsgChat) extras.getSerializable("msg_chat");
        MsgChat toSend = (MsgChat) extras.getSerializable("msg_chat_new");

        if (toSend != null) {

            // Extras from sendNewMessage and queueMessage also hold 'msg_chat', so their failed
            // message is flagged for pending removal before it is marked unsent and in error.
            if (original != null) {
                toSend.setPendingRemove(true);
            }

            toSend.setSended(false);
            toSend.error();
            view.onPendingMessageFailed(toSend);

        }
    }

    /**
     * Success needs a non-empty file URL. A video passes the URL on; a document also looks up its
     * display name from the response URI through DocumentFile and is dropped if that lookup yields
     * null; other types do nothing. Failure reports the localized ERROR_SEND_MULTIMEDIA text with
     * code -1268, as onMultimediaUploaded does.
     */
    @Override
    public void onUploadComplete(FileResponse response, String fileType) {
        if (response != null && response.getFileUrl().length() != 0) {
            if (fileType.equals("video")) {
                view.onVideoSent(response.getFileUrl());
            } else if (fileType.equals("document")) {
                androidx.documentfile.provider.DocumentFile metadata = androidx.documentfile.provider.DocumentFile.fromSingleUri(activity, response.getUri());
                if (metadata != null) {
                    view.onDocumentSent(metadata.getName(), response.getFileUrl());
                }
            }
        } else {
            HappyException exception = new ServiceBadResponseException(LanguageManager.getString("ERROR_SEND_MULTIMEDIA"));
            exception.setErrorCode(-1268);
            view.errorService(exception);
        }
    }


    @Override
    public void onItemLoaded(UsersAvailabilityResponse response, String code) {
        // Looks only at the first user in the response; type 0 is ignored and any other type goes
        // to the view.
        if (!response.getUsers().isEmpty()) {
            int type = response.getUsers().get(0).getType();
            if (type != 0) {
                if (view != null) {
                    view.onAvailabilityChanged(type);
                }
            }
        }
    }

    @Override
    public void onMultimediaUploaded(FileResponse response, String code) {

        // Counts successful files of the sendImages batch and calls onAllFilesSent when the count
        // reaches totalCount. A failed file reports an error and is not counted: with 3 images and
        // one failure sentCount stops at 2 and onAllFilesSent does not fire.
        if (view != null) {
            if (response != null && response.getFileUrl().length() != 0) {
                view.onMultimediaUploaded(response.getFileUrl());
                sentCount++;

                if (totalCount == sentCount) {
                    view.onAllFilesSent();
                }

            } else {

                HappyException exception = new ServiceBadResponseException(
                        LanguageManager.getString("ERROR_SEND_MULTIMEDIA"));
                exception.setErrorCode(-1268);
                view.errorService(exception);

            }

        }
    }
}
