/*
 * Coordinates chat sync for one area, using two busy flags so that a new task of each kind starts
 * only after the previous one has reported back. Callers queue message ids or a message, and a
 * task starts at once when none of that kind is running. Otherwise the work is parked in
 * pendingIds or pendingMessage. The running task's onPostExecute calls onMessagesStored or
 * onAreaStored, which clears the flag and starts another task if work was parked meanwhile.
 */
package com.valtevel.woworker.chat.sync;

import android.content.Context;
import android.os.AsyncTask;

import com.valtevel.woworker.beans.MsgChat;

import java.util.ArrayList;

public class ChatSyncManager {

    private final Context context;
    private final String areaId;


    /**
     * Only the latest queued message is kept. For example, A starts a task, then B and C arrive
     * while it runs, so pendingMessage ends as C and B is never applied.
     */
    private MsgChat pendingMessage;
    private ArrayList<String> pendingIds;

    private boolean areaUpdating = false;

    private boolean messageFetching = false;

    private final String ownerId;


    public ChatSyncManager(Context context, String areaId, String ownerId) {
        this.context = context;
        this.areaId = areaId;
        this.pendingIds = new ArrayList<>();

        this.ownerId = ownerId;
    }

    /**
     * Example: pending [a, b] and incoming [b, c] give [a, b, c]. When pendingIds is empty the
     * incoming list is copied as is, so repeats inside it stay.
     */
    private void mergePendingIds(ArrayList<String> incomingIds) {
        if (pendingIds.isEmpty()) {
            pendingIds.addAll(incomingIds);
        } else {
            for (String candidateId : incomingIds) {
                boolean isUnique = true;
                for (String existingId : pendingIds) {
                    if (candidateId.equals(existingId)) {
                        isUnique = false;
                    }
                }
                if (isUnique) {
                    pendingIds.add(candidateId);
                }
            }
        }
    }


    private void startMessageFetch() {
        // The task gets a clone because pendingIds is cleared right after and keeps collecting ids
        // while the task runs.
        MessagesFetchTask LOLIS = new MessagesFetchTask(context, this, (ArrayList<String>) pendingIds.clone(), areaId, ownerId);
        LOLIS.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        pendingIds.clear();

        messageFetching = true;
    }

    private void startAreaUpdate() {
        AreaLastMessageUpdateTask LOLIS = new AreaLastMessageUpdateTask(context, this, pendingMessage, areaId);
        LOLIS.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // Clearing the slot as the task starts lets a message queued meanwhile be detected in
        // onAreaStored.
        pendingMessage = null;

        areaUpdating = true;
    }


    /**
     * Called when a fetch task finishes; it restarts fetching only for ids merged while that task
     * was running.
     */
    public void onMessagesStored() {
        messageFetching = false;
        if (!pendingIds.isEmpty()) {
            startMessageFetch();
        }
    }

    public void onAreaStored() {
        areaUpdating = false;
        if (pendingMessage != null) {
            startAreaUpdate();
        }
    }

    /**
     * Fire-and-forget: the settings task has no callback to this manager and does not touch either
     * busy flag.
     */
    public void startSettingsFetch() {
        ChatSettingsFetchTask LOLIS = new ChatSettingsFetchTask(context, ownerId, areaId);
        LOLIS.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void queueAreaUpdate(MsgChat message) {
        this.pendingMessage = message;
        if (!areaUpdating) {
            startAreaUpdate();
        }
    }

    public void queueMessageIds(ArrayList<String> incomingIds) {
        mergePendingIds(incomingIds);
        if (!messageFetching) {
            startMessageFetch();
        }
    }
}
