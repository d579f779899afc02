// Stand-in for the mail-sending API (Mailjet's POST /v3.1/send) the app's error report goes to (stubs/server).
package com.valtevel.woworker.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * POST /v3.1/send with Basic auth (the seed section "error_reports": api_key, secret) and the body
 * {"Messages": [{From, To, Subject, TextPart}]}: each message is kept in "error_reports"."messages".
 */
final class ErrorReportEndpoints {

    static final String SEND_PATH = "/v3.1/send";

    private ErrorReportEndpoints() {
    }

    /** The HTTP code of the answer and its JSON, as Mailjet answers. */
    static Object[] send(StubData data, String authorization, JsonObject body) {
        JsonObject section = HrEndpoints.section(data, "error_reports");
        String expected = "Basic " + Base64.getEncoder().encodeToString((Json.str(section, "api_key") + ":"
                + Json.str(section, "secret")).getBytes(StandardCharsets.UTF_8));
        JsonObject answer = new JsonObject();
        if (!expected.equals(authorization)) {
            answer.addProperty("ErrorMessage", "API key authentication/authorization failure");
            return new Object[]{401, answer};
        }
        JsonArray messages = Json.array(body, "Messages");
        if (messages == null || messages.size() == 0) {
            answer.addProperty("ErrorMessage", "Missing Messages");
            return new Object[]{400, answer};
        }
        if (!section.has("messages")) {
            section.add("messages", new JsonArray());
        }
        JsonArray results = new JsonArray();
        for (JsonElement message : messages) {
            section.getAsJsonArray("messages").add(message.deepCopy());
            JsonObject result = new JsonObject();
            result.addProperty("Status", "success");
            results.add(result);
        }
        answer.add("Messages", results);
        return new Object[]{200, answer};
    }
}
