// Stand-in for WoWorker's backend (stubs/server): registers the HR endpoints (holidays, requests and incidents, awards) and their shared look-ups.
package com.valtevel.woworker.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.Map;

/** The HR areas of the app: LaborEndpoints, TicketEndpoints, AwardsEndpoints. */
final class HrEndpoints {

    private HrEndpoints() {
    }

    static void register(Map<String, StubServer.Endpoint> endpoints) {
        LaborEndpoints.register(endpoints);
        TicketEndpoints.register(endpoints);
        AwardsEndpoints.register(endpoints);
    }

    /** The logged-in user of the request's session, or null (no session, or a guest). */
    static StubData.User user(JsonObject body, StubData data) {
        StubData.Session session = data.session(Json.str(body, "session_id"));
        return session == null || session.guest() ? null : data.user(session.userId);
    }

    static String fullName(StubData data, String userId) {
        StubData.User user = data.user(userId);
        return user == null ? "" : (user.name + " " + user.lastname).trim();
    }

    static JsonObject section(StubData data, String name) {
        JsonElement section = data.section(name);
        return section == null ? new JsonObject() : section.getAsJsonObject();
    }

    /** The server's day (UTC), as the app's day fields are written ("yyyy-MM-dd"). */
    static LocalDate today() {
        return LocalDate.now(ZoneOffset.UTC);
    }

    static String now() {
        return LocalDateTime.now(ZoneOffset.UTC).format(StubData.DATE_FORMAT);
    }

    /** The next free "id" of the objects of an array. */
    static int nextId(com.google.gson.JsonArray array, String key) {
        int next = 1;
        for (JsonElement element : array) {
            next = Math.max(next, Json.integer(element.getAsJsonObject(), key, 0) + 1);
        }
        return next;
    }
}
