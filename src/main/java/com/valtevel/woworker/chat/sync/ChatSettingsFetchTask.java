/*
 * Background request that posts a body built from the user id, app version code and saved user id
 * through DataFetcher.fetchData. It caches the raw JSON reply under
 * TextBuilder.prefixNote(areaId), the same key AreaLastMessageUpdateTask reads and rewrites. The
 * reply is kept only when ResponseParser.parseConfigPayload yields at least one message. Parse
 * errors and request failures leave the cache untouched, and no owner is notified afterwards.
 */
package com.valtevel.woworker.chat.sync;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.valtevel.woworker.cache.DatabaseHelper;
import com.valtevel.woworker.cache.TextBuilder;
import com.valtevel.woworker.model.CompanyAreaGroups;
import com.valtevel.woworker.model.MessagesResponse;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.RequestBodyBuilder;
import com.valtevel.woworker.utils.ResponseParser;
import com.valtevel.woworker.utils.api.requests.DataFetcher;
import com.valtevel.woworker.utils.exceptions.HappyException;

/**
 * Fetches a message list from the server
 */
public class ChatSettingsFetchTask extends AsyncTask implements DataFetcher.DataCallback {

    private final Context context;
    private final DatabaseHelper storage;
    private final String userId;
    private final String areaId;

    public ChatSettingsFetchTask(Context context, String userId, String areaId) {
        this.context = context;
        this.storage = DatabaseHelper.getInstance(context);
        this.userId = userId;
        this.areaId = areaId;
    }

    /**
     * The raw string, not the parsed object, is stored, so later readers parse it again. An empty
     * message list keeps whatever value was cached before.
     */
    private void storeSettings(String jsonResponse) {
        MessagesResponse messagesResponse = null;
        try {
            messagesResponse = ResponseParser.parseConfigPayload(jsonResponse);
        } catch (HappyException e) {
            e.printStackTrace();
        }
        if (messagesResponse != null && (messagesResponse.getMessages().size() > 0)) {
            storage.putValue(TextBuilder.prefixNote(areaId), jsonResponse);
        }
    }

    @Override
    public void onDataLoaded(CompanyAreaGroups data, Bundle extras, String jsonResponse) {
        storeSettings(jsonResponse);
    }

    @Override
    public void failureCall(HappyException he) {
        // Failures are ignored
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        String postData = RequestBodyBuilder.buildTwoFieldBody13(this.userId, AppUtils.getVersionCode(context),
                AppUtils.getSavedUserId(context));
        // This task is its own callback, so results come back only through onDataLoaded or
        // failureCall.
        DataFetcher.fetchData(postData, null, this);
        return null;
    }
}
