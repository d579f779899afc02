package com.valtevel.woworker.ui.wall.chat;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valtevel.woworker.beans.MsgChat;
import com.valtevel.woworker.beans.UserChat;
import com.valtevel.woworker.stubserver.StubServer;
import com.valtevel.woworker.utils.DateUtils;
import com.valtevel.woworker.utils.RequestBodyBuilder;
import com.valtevel.woworker.utils.WorkerUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Test helper: another user of the stub server, who calls its API with their own session as their app would. */
public final class OtherUser {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    final String id;
    final String name;
    public final String sessionId;

    private OtherUser(JsonObject session) {
        id = session.get("id").getAsString();
        name = (session.get("name").getAsString() + " " + session.get("lastname").getAsString()).trim();
        sessionId = session.get("session_id").getAsString();
    }

    /** Logs in as the app does (the password's md5). */
    public static OtherUser logIn(String mail, String password) throws Exception {
        JSONObject body = base(null);
        body.put("mail", mail);
        body.put("password", WorkerUtils.hashToHex(password));
        return new OtherUser(post("/api/login", body.toString()).getAsJsonObject("response"));
    }

    /** Writes a text message in the conversation, as ChatPresenter2 builds it (/api/chat/chat); its guid. */
    public String say(String areaId, String text) throws Exception {
        MsgChat message = new MsgChat(UUID.randomUUID().toString(), areaId, new UserChat(id, name, ""), text,
                new ArrayList<>(), "", "", 0, null, null, "", "", 0, DateUtils.formatUtc(new Date()), false, 0, new ArrayList<>());
        JsonObject answer = post("/api/chat/chat", RequestBodyBuilder.buildMessageBody(sessionId, message, "1", "en"));
        if (answer.get("status").getAsInt() != 1) {
            throw new AssertionError(answer.toString());
        }
        return message.getGuid();
    }

    /** A call with this user's session: the endpoint's fields (besides session_id, timestamp and key) -> its answer. */
    public JsonObject call(String path, JSONObject fields) throws Exception {
        JSONObject body = base(sessionId);
        for (java.util.Iterator<String> keys = fields.keys(); keys.hasNext(); ) {
            String key = keys.next();
            body.put(key, fields.get(key));
        }
        return post(path, body.toString());
    }

    private static JSONObject base(String sessionId) throws Exception {
        long timestamp = System.currentTimeMillis() / 1000L;
        JSONObject body = new JSONObject();
        if (sessionId != null) {
            body.put("session_id", sessionId);
        }
        body.put("timestamp", String.valueOf(timestamp));
        body.put("key", WorkerUtils.hashToHex(timestamp + "woworker2019"));
        return body;
    }

    private static JsonObject post(String path, String body) throws Exception {
        Request request = new Request.Builder().url(StubServer.baseUrl() + path).post(RequestBody.create(JSON, body)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }
}
