/*
 * Background task that requests message details for each id in its list through
 * DetailFetcher.fetchDetail, tagging each request with the id in a Bundle. It caches every
 * non-empty reply under TextBuilder.joinWithHeader of a string from the reply's extras and areaId.
 * ChatSyncManager creates it with a private copy of its pending ids. The manager is told through
 * onPostExecute once the loop over ids has finished, which lets it start a task for any ids queued
 * in the meantime.
 */
package com.valtevel.woworker.chat.sync;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.valtevel.woworker.cache.DatabaseHelper;
import com.valtevel.woworker.cache.TextBuilder;
import com.valtevel.woworker.model.MessagesResponse;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.RequestBodyBuilder;
import com.valtevel.woworker.utils.ResponseParser;
import com.valtevel.woworker.utils.api.requests.DetailFetcher;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import obfuscation.strings.decoder.StringDecryptor;

/**
 * Fetches messages from the server and places them in the database.
 */

public class MessagesFetchTask extends AsyncTask implements DetailFetcher.DetailCallback {

    private final Context context;
    private final DatabaseHelper storage;
    private final ChatSyncManager owner;

    private final ArrayList<String> ids;
    private final String ownerId;
    private final String areaId;

    public MessagesFetchTask(Context context, ChatSyncManager owner, ArrayList<String> ids, String areaId, String ownerId) {
        this.context = context;
        this.storage = DatabaseHelper.getInstance(context);
        this.owner = owner;
        this.ids = ids;

        this.ownerId = ownerId;
        this.areaId = areaId;
    }

    /**
     * The reply is parsed only to check that it holds at least one message; the raw JSON is what
     * gets stored. An empty or unparseable reply leaves the existing entry.
     */
    private void storeMessages(String jsonResponse, String pictureId) {
        MessagesResponse messagesResponse = null;
        try {
            messagesResponse = ResponseParser.parseConfigPayload(jsonResponse);
        } catch (HappyException e) {
            e.printStackTrace();
        }
        if (messagesResponse != null && messagesResponse.getMessages().size() > 0) {
            storage.putValue(TextBuilder.joinWithHeader(pictureId, this.areaId), jsonResponse);
        }
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        // An empty id list sends no requests but still reaches onPostExecute and notifies the
        // owner.
        for (String messageId : ids) {
            // Each request passes the owner id, the message id, 0 and 50 as paging arguments, the
            // version code and the saved user id.
            String body = RequestBodyBuilder.buildPagedBody(this.ownerId, messageId, 0, 50, AppUtils.getVersionCode(context), AppUtils.getSavedUserId(context));
            Bundle extras = new Bundle();
            // The id travels in extras so the callback can tell which request a reply belongs to.
            extras.putString(StringDecryptor.decrypt(-6526622912176219734L), messageId);

            DetailFetcher.fetchDetail(body, extras, this);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
        // Runs on the main thread after the request loop, letting the manager clear its fetching
        // flag.
        owner.onMessagesStored();
    }

    @Override
    public void onDetailLoaded(MessagesResponse detailResponse, Bundle extras, String jsonData) {
        // The string read from extras becomes the first part of the storage key.
        storeMessages(jsonData, extras.getString(StringDecryptor.decrypt(-6526622946535958102L)));
    }

    @Override
    public void failureCall(HappyException he) {
        // Failures are ignored
    }
}
