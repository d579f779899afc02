// Stand-in for WoWorker's backend (stubs/server): the company's external content (its pages and the visits logged).
package com.valtevel.woworker.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

import static com.valtevel.woworker.stubserver.StubServer.fail;
import static com.valtevel.woworker.stubserver.StubServer.okMessage;
import static com.valtevel.woworker.stubserver.StubServer.unauthorized;

/** The seed section "external_content": "pages" {name: html} served at GET /pages/name, "visits" [{user_id, external_content_id, date}]. */
final class ExternalContentEndpoints {

    static final String PAGES_PATH = "/pages/";

    private ExternalContentEndpoints() {
    }

    static void register(Map<String, StubServer.Endpoint> endpoints) {
        endpoints.put("/api/external-content/log_visit", ExternalContentEndpoints::logVisit);
    }

    /** The page at this path (its query left out), or null. */
    static String page(StubData data, String path) {
        JsonObject pages = HrEndpoints.section(data, "external_content").getAsJsonObject("pages");
        String name = path.substring(PAGES_PATH.length());
        return pages != null && pages.has(name) ? pages.get(name).getAsString() : null;
    }

    /** session_id, external_content_id -> the visit is kept */
    static JsonObject logVisit(JsonObject body, StubData data) {
        StubData.User user = HrEndpoints.user(body, data);
        if (user == null) {
            return unauthorized();
        }
        int id = Json.integer(body, "external_content_id", -1);
        boolean known = false;
        for (com.google.gson.JsonElement content : data.company(user.companyId).appearance.getAsJsonArray("external_content")) {
            known |= Json.integer(content.getAsJsonObject(), "id", 0) == id;
        }
        if (!known) {
            return fail("This content does not exist");
        }
        JsonObject section = HrEndpoints.section(data, "external_content");
        if (!section.has("visits")) {
            section.add("visits", new JsonArray());
        }
        JsonObject visit = new JsonObject();
        visit.addProperty("user_id", user.id);
        visit.addProperty("external_content_id", id);
        visit.addProperty("date", HrEndpoints.now());
        section.getAsJsonArray("visits").add(visit);
        return okMessage("");
    }
}
