// Stand-in for WoWorker's backend (stubs/server): chat conversations (history, send, delete, read marks, unread counters) and coworkers' availability; messages go out over the MQTT broker.
package com.valtevel.woworker.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.valtevel.woworker.stubserver.StubServer.fail;
import static com.valtevel.woworker.stubserver.StubServer.ok;
import static com.valtevel.woworker.stubserver.StubServer.okMessage;
import static com.valtevel.woworker.stubserver.StubServer.unauthorized;

/**
 * A conversation is an area with a chat category (type 8) or a 1:1 area ("individual"); its messages are
 * StubData's chat messages. A message the app sends (/api/chat/chat, its beans.MsgChat as "value") is stored
 * and published on the broker (ChatBroker) to the topic of each member, the sender too; so are a deletion
 * (/api/chat/remove_chat) and, to its author, a read mark (/api/chat/chat_read). Reading a conversation
 * (chat_read, reset_comments) adds the reader to the message's read_by, which gives its read_status and the
 * conversation's unread counter (num_comments of the chat list). A message of a coworker the reader blocked comes
 * "blocked" (the app hides it).
 */
final class ChatEndpoints {

    /** beans.MsgChat fields the server keeps itself (the rest of what the app sends is kept as given) */
    private static final Set<String> TYPED = new LinkedHashSet<>(Arrays.asList(
            "guid", "area_id", "user", "message", "date", "type", "read_status", "sended", "hasError", "isHeader",
            "pending_remove", "writing_status", "blocked"));

    private ChatEndpoints() {
    }

    static void register(Map<String, StubServer.Endpoint> endpoints, StubData data) {
        ChatBroker.start(data.chatServer().get("port").getAsInt());
        endpoints.put("/api/chat/advanced_chat_history", ChatEndpoints::history);
        endpoints.put("/api/chat/chat", ChatEndpoints::send);
        endpoints.put("/api/chat/remove_chat", ChatEndpoints::remove);
        endpoints.put("/api/chat/chat_read", ChatEndpoints::read);
        endpoints.put("/api/chat/reset_comments", ChatEndpoints::resetComments);
        endpoints.put("/api/user_availability", ChatEndpoints::availability);
    }

    /**
     * session_id, area_id, page (messages to skip from the newest), per_page (how many) -> MessagesResponse
     * {"messages": [MsgChat] oldest first, "create_enabled", "create_restriction"}
     */
    static JsonObject history(JsonObject body, StubData data) {
        StubData.User user = sessionUser(body, data);
        if (user == null) {
            return unauthorized();
        }
        StubData.Area area = data.area(Json.str(body, "area_id"));
        if (area == null || !data.isMember(area, user)) {
            return fail("This conversation does not exist or you are not a member");
        }
        List<StubData.ChatMessage> messages = data.messagesOf(area);
        int skip = Math.max(0, Json.integer(body, "page", 0));
        int count = Json.integer(body, "per_page", 50);
        int end = Math.max(0, messages.size() - skip);
        int start = count > 0 ? Math.max(0, end - count) : 0;
        JsonArray list = new JsonArray();
        for (StubData.ChatMessage message : messages.subList(start, end)) {
            list.add(message(data, message, user));
        }
        JsonObject chat = chatCategory(area);
        JsonObject response = new JsonObject();
        response.add("messages", list);
        response.addProperty("create_enabled", canWrite(area, user) ? 1 : 0);
        response.addProperty("create_restriction", chat == null ? -1 : Json.integer(chat, "create_restriction", -1));
        return ok(response);
    }

    /** session_id, value (MsgChat: a new or forwarded message, or one sent again) -> {}; published to the members */
    static JsonObject send(JsonObject body, StubData data) {
        StubData.User user = sessionUser(body, data);
        if (user == null) {
            return unauthorized();
        }
        JsonObject value = Json.object(body, "value");
        StubData.Area area = value == null ? null : data.area(Json.str(value, "area_id"));
        if (area == null || !data.isMember(area, user)) {
            return fail("This conversation does not exist or you are not a member");
        }
        if (!canWrite(area, user)) {
            return fail("You cannot write in " + area.name());
        }
        if (area.individual()) {
            for (StubData.User member : members(data, area)) {
                if (GroupEndpoints.blockType(data, member, user) == 2) {
                    return fail(member.name + " does not accept your messages");
                }
            }
        }
        String guid = Json.str(value, "guid");
        if (guid.isEmpty()) {
            return fail("The message has no guid");
        }
        StubData.ChatMessage message = find(data, guid);
        if (message == null) {
            message = new StubData.ChatMessage();
            message.guid = guid;
            message.areaId = area.id;
            message.userId = user.id;
            message.readBy.add(user.id);
            data.chatMessages.add(message);
        } else if (!message.userId.equals(user.id)) {
            return fail("This message is someone else's");
        }
        message.message = Json.str(value, "message");
        message.date = Json.str(value, "date").isEmpty() ? StubData.now() : Json.str(value, "date");
        message.extra = new JsonObject();
        for (Map.Entry<String, com.google.gson.JsonElement> field : value.entrySet()) {
            if (!TYPED.contains(field.getKey())) {
                message.extra.add(field.getKey(), field.getValue().deepCopy());
            }
        }
        message.extra.addProperty("deleted", 0);
        publishToMembers(data, area, message);
        return okMessage("");
    }

    /**
     * session_id, value (the MsgChat deleted: deleted 1, message = the "deleted by" text, deleted_user, deleted_date)
     * -> {}: its author or an administrator of the conversation deletes it; published to the members
     */
    static JsonObject remove(JsonObject body, StubData data) {
        StubData.User user = sessionUser(body, data);
        if (user == null) {
            return unauthorized();
        }
        JsonObject value = Json.object(body, "value");
        StubData.ChatMessage message = value == null ? null : find(data, Json.str(value, "guid"));
        StubData.Area area = message == null ? null : data.area(message.areaId);
        if (area == null || !data.isMember(area, user)) {
            return fail("This message does not exist");
        }
        if (!message.userId.equals(user.id) && !area.admins.contains(user.id)) {
            return fail("Only its author or an administrator can delete this message");
        }
        message.message = Json.str(value, "message");
        for (String media : new String[]{"images", "video_url", "audio_url", "audio_duration", "file_name", "file_url",
                "location", "contact", "reply_to", "mentions"}) {
            message.extra.remove(media);
        }
        message.extra.addProperty("deleted", 1);
        message.extra.addProperty("deleted_user", Json.str(value, "deleted_user").isEmpty() ? user.name : Json.str(value, "deleted_user"));
        message.extra.addProperty("deleted_date", Json.str(value, "deleted_date").isEmpty() ? StubData.now() : Json.str(value, "deleted_date"));
        publishToMembers(data, area, message);
        return okMessage("");
    }

    /** session_id, area_id, guids -> {}: the user has read these messages; each author is told (read_status 1) */
    static JsonObject read(JsonObject body, StubData data) {
        StubData.User user = sessionUser(body, data);
        if (user == null) {
            return unauthorized();
        }
        StubData.Area area = data.area(Json.str(body, "area_id"));
        if (area == null || !data.isMember(area, user)) {
            return fail("This conversation does not exist or you are not a member");
        }
        List<String> guids = Json.strings(body, "guids");
        for (StubData.ChatMessage message : data.messagesOf(area)) {
            if (guids.contains(message.guid) && message.readBy.add(user.id)) {
                StubData.User author = data.user(message.userId);
                if (author != null) {
                    ChatBroker.publish(ChatBroker.userTopic(author.id), message(data, message, author).toString());
                }
            }
        }
        return okMessage("");
    }

    /** session_id, area_id -> {}: the user has seen the whole conversation (its unread counter goes to 0) */
    static JsonObject resetComments(JsonObject body, StubData data) {
        StubData.User user = sessionUser(body, data);
        if (user == null) {
            return unauthorized();
        }
        StubData.Area area = data.area(Json.str(body, "area_id"));
        if (area == null || !data.isMember(area, user)) {
            return fail("This conversation does not exist or you are not a member");
        }
        for (StubData.ChatMessage message : data.messagesOf(area)) {
            message.readBy.add(user.id);
        }
        return okMessage("");
    }

    /** session_id, user_ids -> UsersAvailabilityResponse {"users": [{"id", "type"}]} (type: the profile's availability) */
    static JsonObject availability(JsonObject body, StubData data) {
        StubData.User user = sessionUser(body, data);
        if (user == null) {
            return unauthorized();
        }
        JsonArray users = new JsonArray();
        for (String id : Json.strings(body, "user_ids")) {
            StubData.User other = data.user(id);
            if (other != null && other.companyId == user.companyId) {
                JsonObject item = new JsonObject();
                item.addProperty("id", other.id);
                item.addProperty("type", Json.integer(ProfileEndpoints.profileOf(data, other.id), "availability", 0));
                users.add(item);
            }
        }
        JsonObject response = new JsonObject();
        response.add("users", users);
        return ok(response);
    }

    // ---------------------------------------------------------------- helpers for the other endpoints

    /** How many messages of the conversation the user has not read (the chat list's num_comments). */
    static int unread(StubData data, StubData.Area area, StubData.User user) {
        int unread = 0;
        if (user != null) {
            for (StubData.ChatMessage message : data.messagesOf(area)) {
                if (!message.readBy.contains(user.id) && !message.userId.equals(user.id)
                        && Json.integer(message.extra, "deleted", 0) == 0) {
                    unread++;
                }
            }
        }
        return unread;
    }

    /** beans.MsgChat as this user sees it: read_status 1 = the user read it, or (their own) someone else did */
    static JsonObject message(StubData data, StubData.ChatMessage message, StubData.User viewer) {
        JsonObject json = message.extra.deepCopy();
        json.addProperty("guid", message.guid);
        json.addProperty("area_id", message.areaId);
        json.addProperty("message", message.message);
        json.addProperty("date", message.date);
        json.addProperty("type", 0);
        StubData.User author = data.user(message.userId);
        JsonObject user = new JsonObject();
        user.addProperty("id", message.userId);
        user.addProperty("name", author == null ? "" : (author.name + " " + author.lastname).trim());
        user.addProperty("image_url", author == null ? "" : author.image);
        json.add("user", user);
        boolean read;
        if (message.userId.equals(viewer.id)) {
            Set<String> readers = new LinkedHashSet<>(message.readBy);
            readers.remove(viewer.id);
            read = !readers.isEmpty();
        } else {
            read = message.readBy.contains(viewer.id);
        }
        json.addProperty("read_status", read ? 1 : 0);
        // from a coworker the viewer blocked: the app shows it hidden
        json.addProperty("blocked", author != null && GroupEndpoints.blockType(data, viewer, author) == 2 ? 1 : 0);
        if (!json.has("deleted")) {
            json.addProperty("deleted", 0);
        }
        return json;
    }

    /** The users of the conversation: its members, or the company's users when it includes everyone. */
    static List<StubData.User> members(StubData data, StubData.Area area) {
        List<StubData.User> members = new ArrayList<>();
        for (StubData.User user : data.users.values()) {
            if (data.isMember(area, user)) {
                members.add(user);
            }
        }
        return members;
    }

    private static void publishToMembers(StubData data, StubData.Area area, StubData.ChatMessage message) {
        for (StubData.User member : members(data, area)) {
            ChatBroker.publish(ChatBroker.userTopic(member.id), message(data, message, member).toString());
        }
    }

    private static StubData.ChatMessage find(StubData data, String guid) {
        for (StubData.ChatMessage message : data.chatMessages) {
            if (message.guid.equals(guid)) {
                return message;
            }
        }
        return null;
    }

    private static JsonObject chatCategory(StubData.Area area) {
        return area.categoryOfType(8);
    }

    /**
     * Anyone in a 1:1 conversation; in a group its administrators, and its members when its chat lets them write
     * (create_enabled) and is not kept for publishers (create_restriction 2) or administrators (3).
     */
    private static boolean canWrite(StubData.Area area, StubData.User user) {
        if (area.individual() || area.admins.contains(user.id)) {
            return true;
        }
        JsonObject chat = chatCategory(area);
        return chat != null && Json.integer(chat, "create_enabled", 0) == 1 && Json.integer(chat, "create_restriction", -1) < 2;
    }

    private static StubData.User sessionUser(JsonObject body, StubData data) {
        StubData.Session session = data.session(Json.str(body, "session_id"));
        return session == null ? null : data.user(session.userId);
    }
}
