// Stand-in for WoWorker's backend (stubs/server): surveys (open, start, answer, statistics, my surveys).
package com.valtevel.woworker.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import static com.valtevel.woworker.stubserver.StubServer.fail;
import static com.valtevel.woworker.stubserver.StubServer.ok;
import static com.valtevel.woworker.stubserver.StubServer.okMessage;
import static com.valtevel.woworker.stubserver.StubServer.unauthorized;

/**
 * /api/survey/* on the seed section "surveys": each survey is the wall post of the same id (a category of
 * type 4), with its options (anonymous, anonymous_type, multiple, mandatory, date_end in UTC), its question
 * groups [{group_id, group_name, group_color, levels: [{questions: [beans.Question]}]}], the areas whose
 * participation its statistics show, who started it and its responses [{user_id, user_hash, date, time,
 * answers: [{id, value, free_text}]}]. An anonymous survey is answered under the user's hash, and shows no name.
 */
final class SurveyEndpoints {

    private SurveyEndpoints() {
    }

    static void register(Map<String, StubServer.Endpoint> endpoints) {
        endpoints.put("/api/survey/advanced_survey", SurveyEndpoints::advancedSurvey);
        endpoints.put("/api/survey/start_survey", SurveyEndpoints::startSurvey);
        endpoints.put("/api/survey/add_survey", SurveyEndpoints::addSurvey);
        endpoints.put("/api/survey/survey_list", SurveyEndpoints::surveyList);
    }

    /** session_id, guid (the survey), id (the user's hash for anonymous surveys) -> model.Survey */
    static JsonObject advancedSurvey(JsonObject body, StubData data) {
        StubData.Session session = data.session(Json.str(body, "session_id"));
        if (session == null) {
            return unauthorized();
        }
        JsonObject survey = survey(data, Json.str(body, "guid"));
        StubData.Post post = survey == null ? null : data.post(Json.integer(survey, "id", -1));
        if (post == null || !data.canRead(data.area(post.areaId), session)) {
            return fail("This survey does not exist");
        }
        String hash = Json.str(body, "id");
        StubData.User author = data.user(post.userId);
        JsonObject json = new JsonObject();
        json.addProperty("id", String.valueOf(post.id));
        json.addProperty("title", post.title);
        json.addProperty("text", post.text);
        json.addProperty("user_name", author == null ? "" : author.name + " " + author.lastname);
        json.addProperty("date_utc", post.dateUtc);
        json.addProperty("date_end_utc", Json.str(survey, "date_end"));
        json.addProperty("anonymous", Json.integer(survey, "anonymous", 0));
        json.addProperty("anonymous_type", Json.integer(survey, "anonymous_type", 0));
        json.addProperty("multiple", Json.integer(survey, "multiple", 0));
        json.addProperty("finished", isFinished(survey) ? 1 : 0);
        json.addProperty("mandatory", Json.integer(survey, "mandatory", 0));
        json.addProperty("voted", hasAnswered(survey, session.userId, hash) ? 1 : 0);
        json.add("images", post.images.deepCopy());
        json.add("videos", post.videos.deepCopy());
        json.addProperty("message_end_survey", Json.str(survey, "message_end_survey"));
        json.add("statistics", statistics(data, survey));
        json.add("groups", survey.getAsJsonArray("groups").deepCopy());
        JsonArray responses = new JsonArray();
        for (JsonElement element : survey.getAsJsonArray("responses")) {
            JsonObject response = element.getAsJsonObject();
            if (isOf(survey, response, session.userId, hash)) {
                responses.add(surveyResponse(data, survey, response));
            }
        }
        json.add("responses", responses);
        return ok(json);
    }

    /** session_id, guid, id (hash): the user opened the questions; each user (or hash) is counted once */
    static JsonObject startSurvey(JsonObject body, StubData data) {
        StubData.Session session = data.session(Json.str(body, "session_id"));
        if (session == null) {
            return unauthorized();
        }
        JsonObject survey = survey(data, Json.str(body, "guid"));
        if (survey == null) {
            return fail("This survey does not exist");
        }
        String who = isAnonymous(survey) ? Json.str(body, "id") : session.userId;
        JsonArray started = survey.getAsJsonArray("started");
        if (!who.isEmpty() && !Json.strings(survey, "started").contains(who)) {
            started.add(who);
        }
        return okMessage("");
    }

    /** session_id, survey_id, user_hash, answers [{id, value, free_text}], time (seconds) -> ok */
    static JsonObject addSurvey(JsonObject body, StubData data) {
        StubData.Session session = data.session(Json.str(body, "session_id"));
        if (session == null) {
            return unauthorized();
        }
        JsonObject survey = survey(data, Json.str(body, "survey_id"));
        if (survey == null) {
            return fail("This survey does not exist");
        }
        String hash = Json.str(body, "user_hash");
        if (isAnonymous(survey) && hash.isEmpty()) {
            return fail("An anonymous survey needs your PIN");
        }
        if (isFinished(survey)) {
            return fail("This survey is closed");
        }
        if (hasAnswered(survey, session.userId, hash) && Json.integer(survey, "multiple", 0) != 1) {
            return fail("You have already answered this survey");
        }
        Set<String> questions = new HashSet<>();
        for (JsonElement group : survey.getAsJsonArray("groups")) {
            for (JsonElement level : group.getAsJsonObject().getAsJsonArray("levels")) {
                for (JsonElement question : level.getAsJsonObject().getAsJsonArray("questions")) {
                    questions.add(Json.str(question.getAsJsonObject(), "id"));
                }
            }
        }
        JsonArray answers = Json.array(body, "answers");
        if (answers == null || answers.size() == 0) {
            return fail("Answer the survey's questions");
        }
        JsonArray stored = new JsonArray();
        for (JsonElement element : answers) {
            JsonObject answer = element.getAsJsonObject();
            if (!questions.contains(Json.str(answer, "id"))) {
                return fail("This question is not in the survey");
            }
            JsonObject copy = new JsonObject();
            copy.addProperty("id", Json.str(answer, "id"));
            copy.addProperty("value", Json.str(answer, "value"));
            copy.addProperty("free_text", Json.str(answer, "free_text"));
            stored.add(copy);
        }
        JsonObject response = new JsonObject();
        response.addProperty("user_id", session.userId);
        response.addProperty("user_hash", isAnonymous(survey) ? hash : "");
        response.addProperty("date", StubData.now());
        response.addProperty("time", Json.integer(body, "time", 0));
        response.add("answers", stored);
        survey.getAsJsonArray("responses").add(response);
        return okMessage("");
    }

    /**
     * session_id, survey_id (the list: 0 pending, 1 answered, 2 closed without an answer), level (how many),
     * user_hash -> [Story] of the surveys the user can read, newest first
     */
    static JsonObject surveyList(JsonObject body, StubData data) {
        StubData.Session session = data.session(Json.str(body, "session_id"));
        if (session == null) {
            return unauthorized();
        }
        int type = Json.integer(body, "survey_id", 0);
        int limit = Json.integer(body, "level", 50);
        String hash = Json.str(body, "user_hash");
        JsonArray list = new JsonArray();
        for (StubData.Post post : data.postsNewestFirst()) {
            JsonObject survey = survey(data, String.valueOf(post.id));
            if (survey == null || !data.canRead(data.area(post.areaId), session) || list.size() >= limit) {
                continue;
            }
            boolean answered = hasAnswered(survey, session.userId, hash);
            int kind = answered ? 1 : isFinished(survey) ? 2 : 0;
            if (kind == type) {
                JsonObject story = HomeEndpoints.story(data, post, session);
                story.addProperty("finished", isFinished(survey) ? 1 : 0);
                story.addProperty("anonymous_type", Json.integer(survey, "anonymous_type", 0));
                list.add(story);
            }
        }
        return ok(list);
    }

    /**
     * What's up's surveys [beans.WhatsupSurvey]: the mandatory ones the user can read, still open and not answered
     * (by the user's hash for an anonymous one), newest first; as it lists the important posts, not every post
     */
    static JsonArray whatsup(StubData data, StubData.Session session, String hash) {
        JsonArray list = new JsonArray();
        for (StubData.Post post : data.postsNewestFirst()) {
            JsonObject survey = survey(data, String.valueOf(post.id));
            StubData.Area area = data.area(post.areaId);
            if (survey == null || Json.integer(survey, "mandatory", 0) != 1 || !data.canRead(area, session)
                    || isFinished(survey) || hasAnswered(survey, session.userId, hash)) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("id", String.valueOf(post.id));
            item.addProperty("title", post.title);
            item.addProperty("image", post.images.size() > 0 ? post.images.get(0).getAsString() : area.icon());
            item.addProperty("mandatory", 1);
            item.addProperty("completed", 0);
            item.addProperty("area_name", area.name());
            item.addProperty("area_image", area.icon());
            list.add(item);
        }
        return list;
    }

    // ---------------------------------------------------------------- data

    private static JsonObject survey(StubData data, String id) {
        for (JsonElement element : data.section("surveys").getAsJsonArray()) {
            if (Json.str(element.getAsJsonObject(), "id").equals(id)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean isAnonymous(JsonObject survey) {
        return Json.integer(survey, "anonymous", 0) == 1;
    }

    private static boolean isFinished(JsonObject survey) {
        String end = Json.str(survey, "date_end");
        return !end.isEmpty() && EventEndpoints.parse(end).isBefore(LocalDateTime.now(ZoneOffset.UTC));
    }

    /** A response of this user: by the hash for an anonymous survey, else by the user */
    private static boolean isOf(JsonObject survey, JsonObject response, String userId, String hash) {
        return isAnonymous(survey) ? !hash.isEmpty() && hash.equals(Json.str(response, "user_hash"))
                : userId.equals(Json.str(response, "user_id"));
    }

    private static boolean hasAnswered(JsonObject survey, String userId, String hash) {
        for (JsonElement element : survey.getAsJsonArray("responses")) {
            if (isOf(survey, element.getAsJsonObject(), userId, hash)) {
                return true;
            }
        }
        return false;
    }

    /** beans.SurveyStatistic per area of "statistics_areas": the share (0-100) of its members who answered */
    private static JsonArray statistics(StubData data, JsonObject survey) {
        JsonArray list = new JsonArray();
        for (String areaId : Json.strings(survey, "statistics_areas")) {
            StubData.Area area = data.area(areaId);
            if (area == null || area.members.isEmpty()) {
                continue;
            }
            Set<String> answered = new HashSet<>();
            for (JsonElement element : survey.getAsJsonArray("responses")) {
                String userId = Json.str(element.getAsJsonObject(), "user_id");
                if (area.members.contains(userId)) {
                    answered.add(userId);
                }
            }
            JsonObject statistic = new JsonObject();
            statistic.addProperty("group_id", area.id);
            statistic.addProperty("group_name", area.name());
            statistic.addProperty("group_icon", "");
            statistic.addProperty("total_participation", answered.size() * 100 / area.members.size());
            list.add(statistic);
        }
        return list;
    }

    /** beans.SurveyResponse: the answers of one response, question by question */
    private static JsonObject surveyResponse(StubData data, JsonObject survey, JsonObject response) {
        StubData.User user = data.user(Json.str(response, "user_id"));
        JsonObject json = new JsonObject();
        json.addProperty("name", isAnonymous(survey) || user == null ? "" : user.name + " " + user.lastname);
        json.addProperty("date", Json.str(response, "date"));
        JsonObject byQuestion = new JsonObject();
        for (JsonElement element : response.getAsJsonArray("answers")) {
            String id = Json.str(element.getAsJsonObject(), "id");
            if (!byQuestion.has(id)) {
                byQuestion.add(id, new JsonArray());
            }
            byQuestion.getAsJsonArray(id).add(element.deepCopy());
        }
        JsonArray questions = new JsonArray();
        for (Map.Entry<String, JsonElement> entry : byQuestion.entrySet()) {
            JsonObject question = new JsonObject();
            question.addProperty("id", entry.getKey());
            question.add("answers", entry.getValue());
            questions.add(question);
        }
        json.add("questions", questions);
        return json;
    }
}
