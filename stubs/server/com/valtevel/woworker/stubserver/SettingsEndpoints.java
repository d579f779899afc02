// Stand-in for WoWorker's backend (stubs/server): the settings (change password, chat setting) and the legal texts (accept, history).
package com.valtevel.woworker.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;
import java.util.Map;

import static com.valtevel.woworker.stubserver.StubServer.fail;
import static com.valtevel.woworker.stubserver.StubServer.ok;
import static com.valtevel.woworker.stubserver.StubServer.okMessage;
import static com.valtevel.woworker.stubserver.StubServer.unauthorized;

/**
 * The seed section "settings": "legal_responses"
 * [{user_id, legal_text, accepted, date}] (each answer to a company legal text; the company's legal_texts
 * are their versions, one each).
 */
final class SettingsEndpoints {

    private SettingsEndpoints() {
    }

    static void register(Map<String, StubServer.Endpoint> endpoints) {
        endpoints.put("/api/change_password", SettingsEndpoints::changePassword);
        endpoints.put("/api/get_version", SettingsEndpoints::legalVersion);
        endpoints.put("/api/add_legal_text", SettingsEndpoints::addLegalText);
        endpoints.put("/api/user_legal_text", SettingsEndpoints::userLegalText);
    }

    private static JsonArray responses(StubData data) {
        JsonObject section = HrEndpoints.section(data, "settings");
        if (!section.has("legal_responses")) {
            section.add("legal_responses", new JsonArray());
        }
        return section.getAsJsonArray("legal_responses");
    }

    /** session_id, old_password, new_password (md5 of each), security_code, password_hash -> the new password logs in */
    static JsonObject changePassword(JsonObject body, StubData data) {
        StubData.User user = HrEndpoints.user(body, data);
        if (user == null) {
            return unauthorized();
        }
        String current = Json.str(body, "old_password");
        String password = Json.str(body, "new_password").toLowerCase(Locale.ROOT);
        if (current.isEmpty() || password.isEmpty()) {
            return fail("Enter your current password and the new one");
        }
        if (!current.equalsIgnoreCase(user.passwordHash)) {
            return fail("The current password is not correct");
        }
        user.passwordHash = password;
        return okMessage("Your password has been changed");
    }

    /** session_id, start_page (the id of a legal text's version) -> Legal, with the user's answer */
    static JsonObject legalVersion(JsonObject body, StubData data) {
        StubData.User user = HrEndpoints.user(body, data);
        if (user == null) {
            return unauthorized();
        }
        JsonObject legal = legalText(data, user, Json.integer(body, "start_page", 0));
        if (legal == null) {
            return fail("This legal text does not exist");
        }
        legal = legal.deepCopy();
        legal.addProperty("accepted", user.acceptedLegal.contains(Json.integer(legal, "id", 0)) ? 1 : 0);
        legal.addProperty("response_date", lastResponseDate(data, user, Json.integer(legal, "id", 0)));
        return ok(legal);
    }

    /** session_id, legal_text, accepted (0 / 1) -> the answer is stored (and the text no longer pending if accepted) */
    static JsonObject addLegalText(JsonObject body, StubData data) {
        StubData.User user = HrEndpoints.user(body, data);
        if (user == null) {
            return unauthorized();
        }
        int id = Json.integer(body, "legal_text", 0);
        if (legalText(data, user, id) == null || !body.has("accepted")) {
            return fail("This legal text does not exist");
        }
        int accepted = Json.integer(body, "accepted", 0) == 1 ? 1 : 0;
        if (accepted == 1) {
            user.acceptedLegal.add(id);
        } else {
            user.acceptedLegal.remove(id);
        }
        JsonObject response = new JsonObject();
        response.addProperty("user_id", user.id);
        response.addProperty("legal_text", id);
        response.addProperty("accepted", accepted);
        response.addProperty("date", HrEndpoints.now());
        responses(data).add(response);
        return okMessage("");
    }

    /** session_id -> [LegalHistory {id, title, versions [{id, title, responses [{date, accepted}], newest first}]}] answered by the user */
    static JsonObject userLegalText(JsonObject body, StubData data) {
        StubData.User user = HrEndpoints.user(body, data);
        if (user == null) {
            return unauthorized();
        }
        JsonArray histories = new JsonArray();
        for (JsonObject legal : data.company(user.companyId).legalTexts) {
            int id = Json.integer(legal, "id", 0);
            JsonArray answers = new JsonArray();
            JsonArray all = responses(data);
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject response = all.get(i).getAsJsonObject();
                if (user.id.equals(Json.str(response, "user_id")) && Json.integer(response, "legal_text", 0) == id) {
                    JsonObject answer = new JsonObject();
                    answer.addProperty("date", Json.str(response, "date"));
                    answer.addProperty("accepted", Json.integer(response, "accepted", 0));
                    answers.add(answer);
                }
            }
            if (answers.size() > 0) {
                JsonObject version = new JsonObject();
                version.addProperty("id", id);
                version.addProperty("title", Json.str(legal, "title"));
                version.add("responses", answers);
                JsonArray versions = new JsonArray();
                versions.add(version);
                JsonObject history = new JsonObject();
                history.addProperty("id", id);
                history.addProperty("title", Json.str(legal, "title"));
                history.add("versions", versions);
                histories.add(history);
            }
        }
        return ok(histories);
    }

    private static JsonObject legalText(StubData data, StubData.User user, int id) {
        for (JsonObject legal : data.company(user.companyId).legalTexts) {
            if (Json.integer(legal, "id", 0) == id) {
                return legal;
            }
        }
        return null;
    }

    private static String lastResponseDate(StubData data, StubData.User user, int id) {
        String date = "";
        for (JsonElement element : responses(data)) {
            JsonObject response = element.getAsJsonObject();
            if (user.id.equals(Json.str(response, "user_id")) && Json.integer(response, "legal_text", 0) == id) {
                date = Json.str(response, "date");
            }
        }
        return date;
    }
}
