// Stand-in for WoWorker's backend (stubs/server): the alerts (notifications list, read one / all) and the notification preferences.
package com.valtevel.woworker.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

import static com.valtevel.woworker.stubserver.StubServer.fail;
import static com.valtevel.woworker.stubserver.StubServer.ok;
import static com.valtevel.woworker.stubserver.StubServer.unauthorized;

/**
 * The seed section "notifications": "alerts" [{id, user_id, destination_id, date_utc, read, action (the push
 * type of the screen it opens), area_id, text, image, icon, option}] and the notification preferences:
 * "settings" {user id: [NotificationSetting {area_id (0 general), area_name, from, to, types [{type (0 every type),
 * name, disabled, muted, expiration_date}]}]}, a user without them starting from "default_settings".
 */
final class NotificationEndpoints {

    private NotificationEndpoints() {
    }

    static void register(Map<String, StubServer.Endpoint> endpoints) {
        endpoints.put("/api/list_notifications", NotificationEndpoints::list);
        endpoints.put("/api/read_notifications", NotificationEndpoints::read);
        endpoints.put("/api/chat/read_chat_notification", NotificationEndpoints::readOne);
        endpoints.put("/api/all_read_notifications", NotificationEndpoints::readAll);
        endpoints.put("/api/notification_settings", NotificationEndpoints::settings);
        endpoints.put("/api/add_notification_settings", NotificationEndpoints::addSetting);
        endpoints.put("/api/add_notification_range", NotificationEndpoints::addRange);
        endpoints.put("/api/push_settings", NotificationEndpoints::pushSettings);
    }

    private static JsonArray alerts(StubData data) {
        JsonObject section = HrEndpoints.section(data, "notifications");
        if (!section.has("alerts")) {
            section.add("alerts", new JsonArray());
        }
        return section.getAsJsonArray("alerts");
    }

    /** session_id -> NotificationList {read, unread, total_unread, total_unread_chat_messages} of the user */
    static JsonObject list(JsonObject body, StubData data) {
        StubData.User user = HrEndpoints.user(body, data);
        return user == null ? unauthorized() : ok(listOf(data, user));
    }

    /** session_id, notification_ids [id], read (1 read, 0 unread) -> the list */
    static JsonObject read(JsonObject body, StubData data) {
        StubData.User user = HrEndpoints.user(body, data);
        if (user == null) {
            return unauthorized();
        }
        List<String> ids = Json.strings(body, "notification_ids");
        if (ids.isEmpty() || !body.has("read")) {
            return fail("Choose the alerts to mark");
        }
        return mark(data, user, ids, Json.integer(body, "read", 1));
    }

    /** session_id, notification_id, read -> the list */
    static JsonObject readOne(JsonObject body, StubData data) {
        StubData.User user = HrEndpoints.user(body, data);
        if (user == null) {
            return unauthorized();
        }
        String id = Json.str(body, "notification_id");
        if (id.isEmpty() || !body.has("read")) {
            return fail("Choose the alert to mark");
        }
        return mark(data, user, List.of(id), Json.integer(body, "read", 1));
    }

    /** session_id -> every alert of the user read; the list */
    static JsonObject readAll(JsonObject body, StubData data) {
        StubData.User user = HrEndpoints.user(body, data);
        if (user == null) {
            return unauthorized();
        }
        for (JsonElement alert : alerts(data)) {
            if (user.id.equals(Json.str(alert.getAsJsonObject(), "user_id"))) {
                alert.getAsJsonObject().addProperty("read", 1);
            }
        }
        return ok(listOf(data, user));
    }

    private static JsonArray settingsOf(StubData data, StubData.User user) {
        JsonObject section = HrEndpoints.section(data, "notifications");
        if (!section.has("settings")) {
            section.add("settings", new JsonObject());
        }
        JsonObject settings = section.getAsJsonObject("settings");
        if (!settings.has(user.id)) {
            settings.add(user.id, section.has("default_settings") ? section.get("default_settings").deepCopy() : new JsonArray());
        }
        return settings.getAsJsonArray(user.id);
    }

    /** session_id -> [NotificationSetting] of the user */
    static JsonObject settings(JsonObject body, StubData data) {
        StubData.User user = HrEndpoints.user(body, data);
        return user == null ? unauthorized() : ok(settingsOf(data, user));
    }

    /**
     * session_id, area_id (none: general), type, blocked (the type's switch as the app sends it: true on),
     * range (muted, with the switch on), expiration_date (switched off until) -> [NotificationSetting]
     */
    static JsonObject addSetting(JsonObject body, StubData data) {
        StubData.User user = HrEndpoints.user(body, data);
        if (user == null) {
            return unauthorized();
        }
        String areaId = body.has("area_id") ? Json.str(body, "area_id") : "0";
        for (JsonElement setting : settingsOf(data, user)) {
            if (!areaId.equals(Json.str(setting.getAsJsonObject(), "area_id"))) {
                continue;
            }
            for (JsonElement element : setting.getAsJsonObject().getAsJsonArray("types")) {
                JsonObject type = element.getAsJsonObject();
                if (Json.str(type, "type").equals(Json.str(body, "type")) && body.has("blocked")) {
                    boolean on = "true".equals(Json.str(body, "blocked")) || "1".equals(Json.str(body, "blocked"));
                    type.addProperty("disabled", on ? 0 : 1);
                    type.addProperty("muted", on ? Json.integer(body, "range", 0) : 0);
                    type.addProperty("expiration_date", Json.str(body, "expiration_date"));
                    return ok(settingsOf(data, user));
                }
            }
        }
        return fail("This notification setting does not exist");
    }

    /** session_id, from_date, last_date ("HH:mm") -> the general setting's time range; [NotificationSetting] */
    static JsonObject addRange(JsonObject body, StubData data) {
        StubData.User user = HrEndpoints.user(body, data);
        if (user == null) {
            return unauthorized();
        }
        String from = Json.str(body, "from_date");
        String to = Json.str(body, "last_date");
        if (!from.matches("\\d{2}:\\d{2}") || !to.matches("\\d{2}:\\d{2}")) {
            return fail("Choose the start and the end of the range");
        }
        for (JsonElement setting : settingsOf(data, user)) {
            if ("0".equals(Json.str(setting.getAsJsonObject(), "area_id"))) {
                setting.getAsJsonObject().addProperty("from", from);
                setting.getAsJsonObject().addProperty("to", to);
            }
        }
        return ok(settingsOf(data, user));
    }

    /** session_id, old_token, new_token (the device's push token), invalid, os_version -> "push_tokens" {user id: token} */
    static JsonObject pushSettings(JsonObject body, StubData data) {
        StubData.User user = HrEndpoints.user(body, data);
        if (user == null) {
            return unauthorized();
        }
        String token = Json.str(body, "new_token");
        if (token.isEmpty()) {
            return fail("The device has no push token");
        }
        JsonObject section = HrEndpoints.section(data, "notifications");
        if (!section.has("push_tokens")) {
            section.add("push_tokens", new JsonObject());
        }
        section.getAsJsonObject("push_tokens").addProperty(user.id, token);
        return StubServer.okMessage("");
    }

    private static JsonObject mark(StubData data, StubData.User user, List<String> ids, int read) {
        for (String id : ids) {
            JsonObject alert = null;
            for (JsonElement element : alerts(data)) {
                JsonObject candidate = element.getAsJsonObject();
                if (id.equals(Json.str(candidate, "id")) && user.id.equals(Json.str(candidate, "user_id"))) {
                    alert = candidate;
                }
            }
            if (alert == null) {
                return fail("This alert does not exist");
            }
            alert.addProperty("read", read == 0 ? 0 : 1);
        }
        return ok(listOf(data, user));
    }

    private static JsonObject listOf(StubData data, StubData.User user) {
        JsonArray read = new JsonArray();
        JsonArray unread = new JsonArray();
        int unreadChats = 0;
        for (JsonElement element : alerts(data)) {
            JsonObject alert = element.getAsJsonObject();
            if (!user.id.equals(Json.str(alert, "user_id"))) {
                continue;
            }
            JsonObject item = alert.deepCopy();
            item.remove("user_id");
            StubData.Area area = data.area(Json.str(alert, "area_id"));
            item.addProperty("area_name", area == null ? "" : area.name());
            item.addProperty("area_image", area == null ? "" : area.icon());
            boolean isRead = Json.integer(alert, "read", 0) == 1;
            (isRead ? read : unread).add(item);
            int action = Json.integer(alert, "action", 0);
            if (!isRead && (action == 4 || action == 5)) {
                unreadChats++;
            }
        }
        JsonObject list = new JsonObject();
        list.add("read", read);
        list.add("unread", unread);
        list.addProperty("total_unread", unread.size());
        list.addProperty("total_unread_chat_messages", unreadChats);
        return list;
    }
}
