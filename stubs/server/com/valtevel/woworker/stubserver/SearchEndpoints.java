// Stand-in for WoWorker's backend (stubs/server): global search (wall_search; the search's hashtags: WallEndpoints; joining a group from the results: GroupEndpoints).
package com.valtevel.woworker.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import static com.valtevel.woworker.stubserver.StubServer.fail;
import static com.valtevel.woworker.stubserver.StubServer.ok;
import static com.valtevel.woworker.stubserver.StubServer.unauthorized;

/** The search screen's calls, on the posts, users, areas and profiles (skills, competences) the session may see. */
final class SearchEndpoints {

    private SearchEndpoints() {
    }

    static void register(Map<String, StubServer.Endpoint> endpoints) {
        endpoints.put("/api/wall_search", SearchEndpoints::wallSearch);
    }

    /**
     * session_id, area_id, show_all (1: every area the session may read), text, author_id -> HomeFeedResponse:
     * the posts whose title or text holds the text, by kind (category type 10 events, 7 ideas, 6 suggestions,
     * 4 surveys, 5 personal-wall messages, else posts), the documents (seed "documents") whose name holds it,
     * the coworkers whose name, skills or competences hold it, and the groups (the user's, or personal ones open to join) whose name holds it.
     */
    static JsonObject wallSearch(JsonObject body, StubData data) {
        StubData.Session session = data.session(Json.str(body, "session_id"));
        if (session == null) {
            return unauthorized();
        }
        String text = Json.str(body, "text").trim().toLowerCase(Locale.ROOT);
        if (text.isEmpty()) {
            return fail("Write something to search");
        }
        String areaId = Json.str(body, "area_id");
        boolean all = Json.integer(body, "show_all", 0) == 1;
        StubData.User viewer = data.user(session.userId);

        Map<String, JsonArray> kinds = new LinkedHashMap<>();
        for (String kind : new String[]{"posts", "events", "messages", "ideas", "suggestions", "surveys"}) {
            kinds.put(kind, new JsonArray());
        }
        for (StubData.Post post : data.postsNewestFirst()) {
            StubData.Area area = data.area(post.areaId);
            if (!data.canRead(area, session) || (!all && !post.areaId.equals(areaId) && !area.parentId.equals(areaId))) {
                continue;
            }
            if (!(post.title + " " + post.text).toLowerCase(Locale.ROOT).contains(text)) {
                continue;
            }
            JsonObject category = area.category(post.categoryId);
            kinds.get(kindOf(category == null ? 0 : Json.integer(category, "type", 0)))
                    .add(HomeEndpoints.story(data, post, session));
        }

        JsonArray documents = new JsonArray();
        for (JsonElement element : Json.array(HrEndpoints.section(data, "documents"), "items")) {
            JsonObject document = element.getAsJsonObject();
            for (StubData.Area area : data.areas.values()) {
                if (area.category(Json.str(document, "category_id")) != null && data.canRead(area, session)
                        && (all || area.id.equals(areaId) || area.parentId.equals(areaId))
                        && Json.str(document, "name").toLowerCase(Locale.ROOT).contains(text)) {
                    documents.add(document);
                }
            }
        }

        JsonArray members = new JsonArray();
        JsonArray skills = new JsonArray();
        JsonArray competences = new JsonArray();
        if (viewer != null) {
            for (StubData.User user : data.users.values()) {
                if (user.companyId != session.companyId) {
                    continue;
                }
                if ((user.name + " " + user.lastname).toLowerCase(Locale.ROOT).contains(text)) {
                    members.add(coworker(data, user, viewer));
                }
                JsonObject profile = ProfileEndpoints.profileOf(data, user.id);
                if (holds(Json.array(profile, "skills"), text)) {
                    skills.add(coworker(data, user, viewer));
                }
                if (holds(Json.array(profile, "competences"), text)) {
                    competences.add(coworker(data, user, viewer));
                }
            }
        }

        JsonArray groups = new JsonArray();
        for (StubData.Area area : data.areas.values()) {
            if (area.companyId != session.companyId || area.individual()
                    || !area.name().toLowerCase(Locale.ROOT).contains(text)) {
                continue;
            }
            boolean member = viewer != null && data.isMember(area, viewer);
            boolean joinable = viewer != null && area.personal() && !area.isPrivate();
            if (member || joinable || area.publicAccess) {
                groups.add(HomeEndpoints.area(data, area, session));
            }
        }

        JsonObject response = new JsonObject();
        kinds.forEach(response::add);
        response.add("documents", documents);
        response.add("members", members);
        response.add("skills", skills);
        response.add("competences", competences);
        response.add("groups", groups);
        return ok(response);
    }

    private static String kindOf(int categoryType) {
        switch (categoryType) {
            case 10:
                return "events";
            case 7:
                return "ideas";
            case 6:
                return "suggestions";
            case 4:
                return "surveys";
            case 5:
                return "messages";
            default:
                return "posts";
        }
    }

    private static boolean holds(JsonArray skills, String text) {
        if (skills != null) {
            for (JsonElement skill : skills) {
                if (Json.str(skill.getAsJsonObject(), "name").toLowerCase(Locale.ROOT).contains(text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** beans.Coworker as the viewer sees it (areas: the names of the user's groups) */
    private static JsonObject coworker(StubData data, StubData.User user, StubData.User viewer) {
        JsonObject json = ProfileEndpoints.coworker(user);
        JsonArray areas = new JsonArray();
        for (StubData.Area area : data.areas.values()) {
            if (!area.personal() && data.isMember(area, user)) {
                areas.add(area.name());
            }
        }
        json.add("areas", areas);
        json.addProperty("follow", viewer.follows.contains(user.id) ? 1 : 0);
        json.addProperty("follows_me", user.follows.contains(viewer.id) ? 1 : 0);
        json.addProperty("user_availability", Json.integer(ProfileEndpoints.profileOf(data, user.id), "availability", 0));
        return json;
    }
}
