/*
 * Resends cached chat messages one at a time. sendMessage posts the message, or sends a toggle
 * request when it is pending removal, and carries the message in the callback bundle. onSuccessful
 * then removes the message from the cached list, saves the list and sends the next one, so the
 * queue drains through this chain.
 */
package com.valtevel.woworker.ui.wall.chat;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.valtevel.woworker.beans.MsgChat;
import com.valtevel.woworker.cache.ChatMessageHolder;
import com.valtevel.woworker.cache.DatabaseHelper;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.RequestBodyBuilder;
import com.valtevel.woworker.utils.api.requests.ConditionalRequest;
import com.valtevel.woworker.utils.api.requests.ToggleRequest;
import com.valtevel.woworker.utils.exceptions.HappyException;

public class ChatMessageSender implements ConditionalRequest.ConditionalCallback {
    private final ChatMessageHolder chatCache;
    private final DatabaseHelper chatDb;
    private final Activity activity;
    private final UserSession server;

    public ChatMessageSender(Activity act, UserSession server) {
        this.activity = act;
        this.server = server;
        this.chatDb = DatabaseHelper.getInstance(act);
        this.chatCache = chatDb.getChatMessages();
    }

    /**
     * The holder is changed in memory first, then written back whole to the database.
     */
    private void saveMessage(MsgChat msg) {
        chatCache.removeMessage(msg);
        chatDb.saveChatMessages(chatCache);
    }

    @Override
    public void onSuccessful(Bundle callbackData) {
        // The key must match the one sendMessage uses when it fills the bundle.
        MsgChat msg = (MsgChat) callbackData.getSerializable("msg_chat");
        if (msg != null) {
            this.saveMessage(msg);
            this.sendPendingMessages();
        }
    }

    /**
     * Busca y envía de nuevo los mensajes pendientes por enviar (fallidos, no enviados)
     */
    public void sendPendingMessages() {
        // The worker thread only posts back to the UI thread, where the first cached message is
        // sent. The rest follow one by one through onSuccessful.
        new Thread() {
            @Override
            public void run() {
                ChatMessageSender.this.activity.runOnUiThread(new Runnable() {
                    public void run() {
                        if (chatCache.getMessages().size() > 0) {
                            sendMessage((MsgChat) chatCache.getMessages().get(0));
                        }
                    }
                });
            }
        }.start();
    }


    public void sendMessage(MsgChat item) {
        // An empty duration is sent as "0"; a non-numeric one throws NumberFormatException.
        int duration = 0;

        if (!TextUtils.isEmpty(item.getAudioDuration())) {
            duration = Integer.parseInt(item.getAudioDuration());
        }

        boolean pendingRemove = item.getPendingRemove();
        item.setAudioDuration(String.valueOf(duration));
        item.setDeleted((pendingRemove) ? 1 : 0);

        String body = RequestBodyBuilder.buildMessageBody(
                server.getSessionId(), item,
                AppUtils.getVersionCode(this.activity),
                AppUtils.getSavedUserId(this.activity)
        );
        Bundle args = new Bundle();
        args.putSerializable("msg_chat", item);

        // Messages marked for removal go through ToggleRequest, and all others through
        // ConditionalRequest.
        if (!pendingRemove) {
            ConditionalRequest.sendConditional(body, args, Boolean.TRUE, this);
        } else {
            ToggleRequest.sendToggle(body, args, true, this);
        }
    }

    /**
     * Failures leave the message cached and stop the chain until sendPendingMessages runs again.
     */
    @Override
    public void onFailed(Bundle callbackData) {

    }

    @Override
    public void failureCall(HappyException exception) {

    }
}
