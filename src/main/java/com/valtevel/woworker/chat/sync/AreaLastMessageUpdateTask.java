/*
 * Background task that folds one chat message into the cached area list stored under
 * TextBuilder.prefixNote(areaId). It loads that JSON, parses it with ResponseParser.parseAreaList,
 * and updates the matching CompanyArea's timestamp, last-message text and comment count. It then
 * re-serialises the list with Gson and writes it back. ChatSyncManager starts one per queued
 * message and learns through onPostExecute that it has finished, so it can start the next pending
 * update.
 */
package com.valtevel.woworker.chat.sync;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.MsgChat;
import com.valtevel.woworker.cache.DatabaseHelper;
import com.valtevel.woworker.cache.TextBuilder;
import com.valtevel.woworker.model.CompanyAreaGroups;
import com.valtevel.woworker.utils.ResponseParser;
import com.valtevel.woworker.utils.exceptions.HappyException;

import obfuscation.strings.decoder.StringDecryptor;

/**
 * Utility task to update the area's last message
 */

public class AreaLastMessageUpdateTask extends AsyncTask {

    private final DatabaseHelper storage;
    private final ChatSyncManager owner;
    private final MsgChat message;
    private final String areaId;

    public AreaLastMessageUpdateTask(Context context, ChatSyncManager owner, MsgChat message, String areaId) {
        this.storage = DatabaseHelper.getInstance(context);
        this.owner = owner;
        this.message = message;
        this.areaId = areaId;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        // When no value exists under the key, nothing is read or written and the task only reports
        // completion.
        String areaJson = storage.queryValue(TextBuilder.prefixNote(areaId));

        if (areaJson != null) {
            CompanyAreaGroups areas = null;
            try {
                areas = ResponseParser.parseAreaList(areaJson);
            } catch (HappyException e) {
                e.printStackTrace();
            }
            // A parse failure is only logged. Returning here still lets onPostExecute notify the
            // owner, so the manager's busy flag is cleared either way.
            if (areas == null) {
                return null;
            }
            // Matching uses the message's own area id, not the areaId field. Only the first
            // matching group changes; for example, numComments 4 becomes 5. If none matches, the
            // list is still re-serialised and stored unchanged.
            for (CompanyArea area : areas.getGroups()) {
                if (area.getId().equals(message.getAreaId())) {
                    area.setDatetimeUtc(message.getDate());
                    area.setLastMessage(message.getMessage());
                    area.setNumComments(area.getNumComments() + 1);
                    break;
                }
            }
            String newAreas = new Gson().toJson(areas);

            // Two decoded constants drive a plain substring replacement on the serialised JSON
            // before it is stored.
            String target = StringDecryptor.decrypt(-6526622980895696470L);
            String replacement = StringDecryptor.decrypt(-6526623023845369430L);
            String realAreaJson = newAreas.replace(target, replacement);

            storage.putValue(TextBuilder.prefixNote(areaId), realAreaJson);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
        owner.onAreaStored();
    }
}
