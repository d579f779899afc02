// Stand-in for WoWorker's backend (stubs/server): performance evaluations, their periods, the user periods and their blocks of questions.
package com.valtevel.woworker.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import static com.valtevel.woworker.stubserver.StubServer.fail;
import static com.valtevel.woworker.stubserver.StubServer.ok;
import static com.valtevel.woworker.stubserver.StubServer.unauthorized;

/**
 * /api/evaluations/*, on the seed section "evaluations". A user period is seen by its evaluator and its evaluatee;
 * scores are worked out from the selected options (a scale option's value; a like counts 1).
 * Answers: user_evaluations and evaluator_evaluations an EvaluationsResponse, period a UserPeriodsResponse,
 * preview {access_url}, the others the UserPeriodComplete as it is afterwards.
 */
final class EvaluationEndpoints {

    private EvaluationEndpoints() {
    }

    static void register(Map<String, StubServer.Endpoint> endpoints) {
        endpoints.put("/api/evaluations/user_evaluations", EvaluationEndpoints::userEvaluations);
        endpoints.put("/api/evaluations/evaluator_evaluations", EvaluationEndpoints::evaluatorEvaluations);
        endpoints.put("/api/evaluations/period", EvaluationEndpoints::period);
        endpoints.put("/api/evaluations/user_period", (body, data) -> action(body, data, "view"));
        endpoints.put("/api/evaluations/preview", EvaluationEndpoints::preview);
        endpoints.put("/api/evaluations/send_period", (body, data) -> action(body, data, "send"));
        endpoints.put("/api/evaluations/reject_period", (body, data) -> action(body, data, "reject"));
        endpoints.put("/api/evaluations/cancel_period", (body, data) -> action(body, data, "cancel"));
        endpoints.put("/api/evaluations/finish_period", (body, data) -> action(body, data, "finish"));
        endpoints.put("/api/evaluations/update_block_questions", (body, data) -> action(body, data, "questions"));
        endpoints.put("/api/evaluations/update_block_responses", (body, data) -> action(body, data, "responses"));
    }

    /** For the profile: the user is evaluated in some period (evaluated_enable) or evaluates someone (evaluator_enable). */
    static int enabled(StubData data, String userId, String role) {
        for (JsonElement element : HrEndpoints.section(data, "evaluations").getAsJsonArray("user_periods")) {
            if (Json.str(element.getAsJsonObject(), role).equals(userId)) {
                return 1;
            }
        }
        return 0;
    }

    /** session_id; user_id + evaluation_id (an evaluatee's earlier periods, for the evaluator) -> the user periods by evaluation */
    static JsonObject userEvaluations(JsonObject body, StubData data) {
        StubData.User user = HrEndpoints.user(body, data);
        if (user == null) {
            return unauthorized();
        }
        JsonObject section = HrEndpoints.section(data, "evaluations");
        String evaluatedId = Json.str(body, "user_id");
        JsonArray evaluations = new JsonArray();
        for (JsonElement element : section.getAsJsonArray("evaluations")) {
            JsonObject evaluation = element.getAsJsonObject();
            if (!evaluatedId.isEmpty() && Json.integer(body, "evaluation_id", -1) != Json.integer(evaluation, "id", 0)) {
                continue;
            }
            JsonArray periods = new JsonArray();
            for (JsonElement item : section.getAsJsonArray("user_periods")) {
                JsonObject userPeriod = item.getAsJsonObject();
                JsonObject period = periodOf(section, userPeriod);
                boolean shown = evaluatedId.isEmpty() ? Json.str(userPeriod, "evaluated_id").equals(user.id)
                        : Json.str(userPeriod, "evaluated_id").equals(evaluatedId) && Json.str(userPeriod, "evaluator_id").equals(user.id);
                if (shown && Json.integer(period, "evaluation_id", 0) == Json.integer(evaluation, "id", 0)) {
                    periods.add(userPeriodView(data, period, userPeriod));
                }
            }
            if (periods.size() > 0) {
                evaluations.add(evaluation(evaluation, periods));
            }
        }
        JsonObject response = new JsonObject();
        response.add("evaluations", evaluations);
        return ok(response);
    }

    /** session_id -> the periods in which the user evaluates someone, by evaluation (unfinished_evaluations: evaluatees still to evaluate) */
    static JsonObject evaluatorEvaluations(JsonObject body, StubData data) {
        StubData.User user = HrEndpoints.user(body, data);
        if (user == null) {
            return unauthorized();
        }
        JsonObject section = HrEndpoints.section(data, "evaluations");
        JsonArray evaluations = new JsonArray();
        for (JsonElement element : section.getAsJsonArray("evaluations")) {
            JsonObject evaluation = element.getAsJsonObject();
            JsonArray periods = new JsonArray();
            for (JsonElement item : section.getAsJsonArray("periods")) {
                JsonObject period = item.getAsJsonObject();
                if (Json.integer(period, "evaluation_id", 0) != Json.integer(evaluation, "id", 0)) {
                    continue;
                }
                int evaluatees = 0;
                int unfinished = 0;
                for (JsonObject userPeriod : userPeriods(section, Json.integer(period, "id", 0), user.id)) {
                    evaluatees++;
                    int state = Json.integer(userPeriod, "state", 0);
                    unfinished += state == 0 || state == 1 || state == 3 ? 1 : 0;
                }
                if (evaluatees > 0) {
                    JsonObject shown = dates(period);
                    shown.addProperty("id", Json.integer(period, "id", 0));
                    shown.addProperty("title", Json.str(period, "title"));
                    shown.addProperty("evaluator_name", HrEndpoints.fullName(data, user.id));
                    shown.addProperty("unfinished_evaluations", unfinished);
                    shown.addProperty("state", unfinished > 0 ? 3 : 4);
                    periods.add(shown);
                }
            }
            if (periods.size() > 0) {
                evaluations.add(evaluation(evaluation, periods));
            }
        }
        JsonObject response = new JsonObject();
        response.add("evaluations", evaluations);
        return ok(response);
    }

    /** session_id, period_id -> the evaluatees of that period of the user (UserPeriodsResponse) */
    static JsonObject period(JsonObject body, StubData data) {
        StubData.User user = HrEndpoints.user(body, data);
        if (user == null) {
            return unauthorized();
        }
        JsonObject section = HrEndpoints.section(data, "evaluations");
        JsonObject period = byId(section.getAsJsonArray("periods"), Json.integer(body, "period_id", -1));
        if (period == null) {
            return fail("This evaluation period does not exist");
        }
        JsonArray list = new JsonArray();
        for (JsonObject userPeriod : userPeriods(section, Json.integer(period, "id", 0), user.id)) {
            list.add(userPeriodView(data, period, userPeriod));
        }
        JsonObject response = new JsonObject();
        response.add("user_periods", list);
        return ok(response);
    }

    /** session_id, user_period_id -> {access_url}: the period's report as it stands */
    static JsonObject preview(JsonObject body, StubData data) {
        StubData.User user = HrEndpoints.user(body, data);
        if (user == null) {
            return unauthorized();
        }
        JsonObject userPeriod = find(HrEndpoints.section(data, "evaluations"), body, user);
        if (userPeriod == null) {
            return fail("This evaluation does not exist");
        }
        JsonObject response = new JsonObject();
        response.addProperty("access_url", StubServer.BASE_URL + "/storage/evaluations/preview_" + Json.integer(userPeriod, "id", 0) + ".pdf");
        return ok(response);
    }

    /**
     * session_id, user_period_id (or period_id + evaluated_id) and what the action needs; the user period afterwards.
     * view; send (evaluator, states 1 and 3, with self-evaluation: to the evaluatee, 2); reject (evaluatee, 2: back with
     * a comment, 3); cancel (evaluator, states 0, 1 and 3: 5); finish (evaluator: 1 without self-evaluation, 2 and 3 with
     * it; the evaluatee closes the objectives in 2: 3); questions (evaluator: a block's own questions, in this order;
     * a pending period has its objectives then: 1); responses (evaluator, states 1 and 3: the selected options, the block comment).
     */
    static JsonObject action(JsonObject body, StubData data, String action) {
        StubData.User user = HrEndpoints.user(body, data);
        if (user == null) {
            return unauthorized();
        }
        JsonObject section = HrEndpoints.section(data, "evaluations");
        JsonObject userPeriod = find(section, body, user);
        if (userPeriod == null) {
            return fail("This evaluation does not exist");
        }
        boolean evaluator = Json.str(userPeriod, "evaluator_id").equals(user.id);
        int state = Json.integer(userPeriod, "state", 0);
        boolean ask = Json.integer(userPeriod, "ask_evaluated", 0) == 1;
        int next;
        switch (action) {
            case "view":
                next = state;
                break;
            case "send":
                next = evaluator && ask && (state == 1 || state == 3) ? 2 : -1;
                break;
            case "reject":
                next = !evaluator && state == 2 ? 3 : -1;
                break;
            case "cancel":
                next = evaluator && (state == 0 || state == 1 || state == 3) ? 5 : -1;
                break;
            case "finish":
                next = evaluator ? ((!ask && state == 1) || (ask && (state == 2 || state == 3)) ? 4 : -1) : (state == 2 ? 3 : -1);
                break;
            case "questions":
                next = evaluator && state <= 3 ? Math.max(state, 1) : -1;
                break;
            default:
                next = evaluator && (state == 1 || state == 3) ? state : -1;
        }
        if (next == -1) {
            return fail("This evaluation can't be changed now");
        }
        if (action.equals("questions") || action.equals("responses")) {
            String error = updateBlocks(userPeriod, body, action.equals("questions"));
            if (error != null) {
                return fail(error);
            }
        }
        String comment = evaluator ? "evaluator_comment" : "evaluated_comment";
        if (!action.equals("view") && body.has(comment)) {
            userPeriod.addProperty(comment, Json.str(body, comment));
            userPeriod.addProperty("date_" + comment, HrEndpoints.today().toString());
        }
        userPeriod.addProperty("state", next);
        return ok(complete(data, section, userPeriod));
    }

    /** blocks: [{block_id, message, questions: [{id, selected_option_id}] or [{title, description}]}] */
    private static String updateBlocks(JsonObject userPeriod, JsonObject body, boolean questions) {
        JsonArray sent = Json.array(body, "blocks");
        if (sent == null || sent.size() == 0) {
            return "No block was sent";
        }
        for (JsonElement element : sent) {
            JsonObject item = element.getAsJsonObject();
            JsonObject block = byId(userPeriod.getAsJsonArray("blocks"), Json.integer(item, "block_id", -1));
            if (block == null) {
                return "This block does not exist";
            }
            JsonArray stored = block.getAsJsonArray("questions");
            if (questions) {
                if (Json.integer(block, "can_edit", 0) != 1 || item.getAsJsonArray("questions").size() > Json.integer(block, "max_question", 0)) {
                    return "This block can't have these questions";
                }
                JsonArray kept = new JsonArray();
                for (JsonElement question : stored) {
                    if (Json.integer(question.getAsJsonObject(), "custom", 0) == 0) {
                        kept.add(question);
                    }
                }
                for (JsonElement element2 : item.getAsJsonArray("questions")) {
                    JsonObject own = element2.getAsJsonObject();
                    JsonObject question = null;
                    for (JsonElement old : stored) {
                        if (Json.str(old.getAsJsonObject(), "title").equals(Json.str(own, "title"))) {
                            question = old.getAsJsonObject();
                        }
                    }
                    if (question == null) {
                        question = new JsonObject();
                        question.addProperty("id", Math.max(nextQuestionId(userPeriod), HrEndpoints.nextId(kept, "id")));
                        question.addProperty("title", "");
                        question.addProperty("description", "");
                        question.addProperty("custom", 1);
                        question.addProperty("optional", 0);
                        question.addProperty("selected_option_id", -1);
                    }
                    question.addProperty("title", Json.str(own, "title"));
                    question.addProperty("description", Json.str(own, "description"));
                    kept.add(question);
                }
                block.add("questions", kept);
            } else {
                for (JsonElement element2 : item.getAsJsonArray("questions")) {
                    JsonObject answer = byId(stored, Json.integer(element2.getAsJsonObject(), "id", -1));
                    if (answer == null) {
                        return "This question does not exist";
                    }
                    answer.addProperty("selected_option_id", Json.integer(element2.getAsJsonObject(), "selected_option_id", -1));
                }
                if (item.has("message")) {
                    block.addProperty("comment", Json.str(item, "message"));
                    block.addProperty("comment_date", HrEndpoints.now());
                }
            }
        }
        return null;
    }

    /** beans.UserPeriodComplete */
    private static JsonObject complete(StubData data, JsonObject section, JsonObject userPeriod) {
        JsonObject period = periodOf(section, userPeriod);
        JsonObject evaluation = byId(section.getAsJsonArray("evaluations"), Json.integer(period, "evaluation_id", 0));
        JsonObject json = userPeriodView(data, period, userPeriod);
        json.addProperty("evaluation_id", Json.integer(evaluation, "id", 0));
        json.addProperty("evaluation_title", Json.str(evaluation, "title"));
        json.addProperty("evaluated_id", Integer.parseInt(Json.str(userPeriod, "evaluated_id")));
        json.addProperty("help_document_url", Json.str(evaluation, "help_document_url"));
        json.addProperty("ask_evaluated", Json.integer(userPeriod, "ask_evaluated", 0));
        for (String key : new String[]{"evaluator_comment", "evaluated_comment", "date_evaluator_comment", "date_evaluated_comment"}) {
            json.addProperty(key, Json.str(userPeriod, key));
        }
        JsonArray blocks = new JsonArray();
        int score = 0;
        int max = 0;
        for (JsonElement element : userPeriod.getAsJsonArray("blocks")) {
            JsonObject block = element.getAsJsonObject().deepCopy();
            int top = Json.integer(block, "type", 0) == 0 ? 1 : 0;
            for (JsonElement option : block.getAsJsonArray("options")) {
                top = Math.max(top, Json.integer(option.getAsJsonObject(), "value", 0));
            }
            int points = 0;
            for (JsonElement question : block.getAsJsonArray("questions")) {
                int selected = Json.integer(question.getAsJsonObject(), "selected_option_id", -1);
                JsonObject option = byId(block.getAsJsonArray("options"), selected);
                points += option != null ? Json.integer(option, "value", 0) : (Json.integer(block, "type", 0) == 0 && selected == 1 ? 1 : 0);
            }
            int blockMax = top * block.getAsJsonArray("questions").size();
            block.addProperty("score", String.valueOf(points));
            block.addProperty("max_score_block", String.valueOf(blockMax));
            blocks.add(block);
            score += points;
            max += blockMax;
        }
        json.addProperty("score", String.valueOf(score));
        json.addProperty("max_score", String.valueOf(max));
        json.addProperty("date_review", "");
        json.add("blocks", blocks);
        return json;
    }

    /** beans.UserPeriod (and the fields of beans.Period) */
    private static JsonObject userPeriodView(StubData data, JsonObject period, JsonObject userPeriod) {
        JsonObject json = dates(period);
        StubData.User evaluated = data.user(Json.str(userPeriod, "evaluated_id"));
        json.addProperty("id", Json.integer(userPeriod, "id", 0));
        json.addProperty("title", Json.str(period, "title"));
        json.addProperty("evaluator_name", HrEndpoints.fullName(data, Json.str(userPeriod, "evaluator_id")));
        json.addProperty("evaluated_id", Json.str(userPeriod, "evaluated_id"));
        json.addProperty("evaluated_name", HrEndpoints.fullName(data, Json.str(userPeriod, "evaluated_id")));
        json.addProperty("evaluated_image", evaluated == null ? "" : evaluated.image);
        json.addProperty("unfinished_evaluations", 0);
        json.addProperty("state", Json.integer(userPeriod, "state", 0));
        json.addProperty("report_url", Json.integer(userPeriod, "state", 0) == 4
                ? StubServer.BASE_URL + "/storage/evaluations/report_" + Json.integer(userPeriod, "id", 0) + ".pdf" : "");
        return json;
    }

    private static JsonObject dates(JsonObject period) {
        JsonObject json = new JsonObject();
        for (String key : new String[]{"date_start_objectives", "date_finish_objectives", "date_start_result", "date_finish_result"}) {
            json.addProperty(key, Json.str(period, key));
        }
        return json;
    }

    private static JsonObject evaluation(JsonObject evaluation, JsonArray periods) {
        JsonObject json = new JsonObject();
        json.addProperty("title", Json.str(evaluation, "title"));
        json.addProperty("help_document_url", Json.str(evaluation, "help_document_url"));
        json.add("periods", periods);
        return json;
    }

    /** The user period of the request (user_period_id, or period_id + evaluated_id) that the user evaluates or is evaluated in. */
    private static JsonObject find(JsonObject section, JsonObject body, StubData.User user) {
        for (JsonElement element : section.getAsJsonArray("user_periods")) {
            JsonObject userPeriod = element.getAsJsonObject();
            boolean match = body.has("user_period_id") ? Json.integer(body, "user_period_id", -1) == Json.integer(userPeriod, "id", 0)
                    : Json.integer(body, "period_id", -1) == Json.integer(userPeriod, "period_id", 0)
                    && Json.str(body, "evaluated_id").equals(Json.str(userPeriod, "evaluated_id"));
            if (match && (Json.str(userPeriod, "evaluator_id").equals(user.id) || Json.str(userPeriod, "evaluated_id").equals(user.id))) {
                return userPeriod;
            }
        }
        return null;
    }

    private static java.util.List<JsonObject> userPeriods(JsonObject section, int periodId, String evaluatorId) {
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        for (JsonElement element : section.getAsJsonArray("user_periods")) {
            JsonObject userPeriod = element.getAsJsonObject();
            if (Json.integer(userPeriod, "period_id", 0) == periodId && Json.str(userPeriod, "evaluator_id").equals(evaluatorId)) {
                list.add(userPeriod);
            }
        }
        return list;
    }

    private static JsonObject periodOf(JsonObject section, JsonObject userPeriod) {
        return byId(section.getAsJsonArray("periods"), Json.integer(userPeriod, "period_id", 0));
    }

    private static int nextQuestionId(JsonObject userPeriod) {
        int next = 1;
        for (JsonElement block : userPeriod.getAsJsonArray("blocks")) {
            next = Math.max(next, HrEndpoints.nextId(block.getAsJsonObject().getAsJsonArray("questions"), "id"));
        }
        return next;
    }

    private static JsonObject byId(JsonArray array, int id) {
        for (JsonElement element : array) {
            if (Json.integer(element.getAsJsonObject(), "id", Integer.MIN_VALUE) == id) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }
}
