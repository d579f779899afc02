// Stand-in for WoWorker's backend (stubs/server): personal groups and 1:1 conversations (create, edit, join, members, admins, leave), the coworker directory and a profile's followers and following, blocking coworkers and the multimedia sent in a group.
package com.valtevel.woworker.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.valtevel.woworker.stubserver.StubServer.fail;
import static com.valtevel.woworker.stubserver.StubServer.ok;
import static com.valtevel.woworker.stubserver.StubServer.okMessage;
import static com.valtevel.woworker.stubserver.StubServer.unauthorized;

/**
 * Groups are StubData's areas: a personal group has "personal" 1 ("private" 1: only its administrators add
 * members), a 1:1 conversation "individual" 1 too. A group created here gets a wall (category type 3), a chat
 * (type 8) and its members' list (type 11). Blocks live in the seed section "blocks": per user, the users they
 * silenced (block_type 1) or blocked (2).
 */
final class GroupEndpoints {

    private static final int WALL = 3;
    private static final int CHAT = 8;
    private static final int MEMBERS = 11;
    /** multimedia_sent: the kinds of place a file was sent to (FullScreenImageGalleryActivity.openDestination) */
    private static final int SENT_IN_POST = 0;
    private static final int SENT_IN_CHAT = 3;

    private GroupEndpoints() {
    }

    static void register(Map<String, StubServer.Endpoint> endpoints) {
        endpoints.put("/api/add_group", GroupEndpoints::addGroup);
        endpoints.put("/api/get_group", GroupEndpoints::getGroup);
        endpoints.put("/api/update_group", GroupEndpoints::updateGroup);
        endpoints.put("/api/join_member_group", GroupEndpoints::joinMemberGroup);
        endpoints.put("/api/remove_member_group", GroupEndpoints::removeMemberGroup);
        endpoints.put("/api/add_admin_group", GroupEndpoints::addAdminGroup);
        endpoints.put("/api/coworkers", GroupEndpoints::coworkers);
        endpoints.put("/api/follows", GroupEndpoints::follows);
        endpoints.put("/api/block_coworker", GroupEndpoints::blockCoworker);
        endpoints.put("/api/blocked_coworkers", GroupEndpoints::blockedCoworkers);
        endpoints.put("/api/multimedia_sent", GroupEndpoints::multimediaSent);
    }

    /**
     * session_id, individual (1: a 1:1 conversation with the one coworker of coworker_ids; the existing one if there
     * is one), visible (0: private), group_name, image_url (an uploaded file), description, coworker_ids -> CompanyArea
     */
    static JsonObject addGroup(JsonObject body, StubData data) {
        StubData.Session session = data.session(Json.str(body, "session_id"));
        StubData.User user = session == null ? null : data.user(session.userId);
        if (user == null) {
            return unauthorized();
        }
        List<StubData.User> coworkers = new ArrayList<>();
        for (String id : Json.strings(body, "coworker_ids")) {
            StubData.User other = data.user(id);
            if (other == null || other.companyId != user.companyId) {
                return fail("This coworker does not exist");
            }
            if (!other.id.equals(user.id) && !coworkers.contains(other)) {
                coworkers.add(other);
            }
        }
        StubData.Area area;
        if (Json.integer(body, "individual", 0) == 1) {
            if (coworkers.size() != 1) {
                return fail("Choose the coworker to talk to");
            }
            StubData.User other = coworkers.get(0);
            if (blockType(data, other, user) == 2) {
                return fail(other.name + " does not accept your messages");
            }
            area = conversation(data, user, other);
            if (area == null) {
                area = newArea(data, user.companyId, "", "", "", true, true);
                area.members.add(user.id);
                area.members.add(other.id);
                area.categories.add(category(data, "Chat", CHAT));
            }
        } else {
            JsonObject config = data.company(user.companyId).config;
            boolean isPrivate = Json.integer(body, "visible", 1) == 0;
            if (Json.integer(config, isPrivate ? "create_private_personal_group_enabled" : "create_personal_group_enabled", 0) != 1) {
                return fail("You cannot create " + (isPrivate ? "private" : "public") + " groups");
            }
            String name = Json.str(body, "group_name").trim();
            if (name.isEmpty()) {
                return fail("Give the group a name");
            }
            area = newArea(data, user.companyId, name, Json.str(body, "description"), fileAddress(Json.str(body, "image_url")),
                    isPrivate, false);
            area.members.add(user.id);
            for (StubData.User other : coworkers) {
                area.members.add(other.id);
            }
            area.admins.add(user.id);
            area.categories.add(category(data, "Wall", WALL));
            area.categories.add(category(data, "Chat", CHAT));
            area.categories.add(category(data, "Members", MEMBERS));
        }
        return ok(HomeEndpoints.area(data, area, session));
    }

    /** session_id, area_id -> CompanyArea: a group the user is in, or a public personal group they may join */
    static JsonObject getGroup(JsonObject body, StubData data) {
        StubData.Session session = data.session(Json.str(body, "session_id"));
        StubData.User user = session == null ? null : data.user(session.userId);
        if (user == null) {
            return unauthorized();
        }
        StubData.Area area = data.area(Json.str(body, "area_id"));
        if (area == null || area.companyId != user.companyId
                || !(data.isMember(area, user) || (area.personal() && !area.isPrivate() && !area.individual()))) {
            return fail("This group does not exist or you are not a member");
        }
        return ok(HomeEndpoints.area(data, area, session));
    }

    /**
     * session_id, group_id and what changes: group_name, description, image_url, area_header (uploaded files),
     * private (0/1), chat_enabled (0/1: the group's chat is added or removed), create_restriction (who writes in
     * the chat: 1 everyone, 2 publishers, 3 administrators) -> CompanyArea. Its administrators only.
     */
    static JsonObject updateGroup(JsonObject body, StubData data) {
        StubData.Session session = data.session(Json.str(body, "session_id"));
        StubData.User user = session == null ? null : data.user(session.userId);
        if (user == null) {
            return unauthorized();
        }
        StubData.Area area = data.area(Json.str(body, "group_id"));
        if (area == null || !data.isMember(area, user)) {
            return fail("This group does not exist or you are not a member");
        }
        if (!area.admins.contains(user.id)) {
            return fail("Only the administrators of " + area.name() + " can change it");
        }
        if (body.has("group_name")) {
            if (Json.str(body, "group_name").trim().isEmpty()) {
                return fail("Give the group a name");
            }
            area.fields.addProperty("name", Json.str(body, "group_name").trim());
        }
        if (body.has("description")) {
            area.fields.addProperty("description", Json.str(body, "description"));
        }
        if (body.has("image_url")) {
            area.fields.addProperty("icon", fileAddress(Json.str(body, "image_url")));
        }
        if (body.has("area_header")) {
            area.fields.addProperty("header_url", fileAddress(Json.str(body, "area_header")));
        }
        if (body.has("private")) {
            area.fields.addProperty("private", Json.integer(body, "private", 0) == 1 ? 1 : 0);
        }
        if (body.has("chat_enabled")) {
            JsonObject chat = area.categoryOfType(CHAT);
            if (Json.integer(body, "chat_enabled", 0) == 1 && chat == null) {
                area.categories.add(category(data, "Chat", CHAT));
            } else if (Json.integer(body, "chat_enabled", 0) == 0 && chat != null) {
                area.categories.remove(chat);
            }
        }
        if (body.has("create_restriction")) {
            JsonObject chat = area.categoryOfType(CHAT);
            if (chat == null) {
                return fail(area.name() + " has no chat");
            }
            chat.addProperty("create_restriction", Json.integer(body, "create_restriction", -1));
        }
        return ok(HomeEndpoints.area(data, area, session));
    }

    /**
     * session_id, area_id, user_id -> {}: the user joins a personal group that is not private, or an administrator
     * of a personal group (any member of a public one) adds that coworker to it
     */
    static JsonObject joinMemberGroup(JsonObject body, StubData data) {
        StubData.Session session = data.session(Json.str(body, "session_id"));
        StubData.User user = session == null ? null : data.user(session.userId);
        if (user == null) {
            return unauthorized();
        }
        StubData.Area area = data.area(Json.str(body, "area_id"));
        if (area == null || area.companyId != user.companyId || area.individual() || !area.personal()) {
            return fail("This group does not exist");
        }
        String userId = Json.str(body, "user_id");
        StubData.User member = userId.isEmpty() ? user : data.user(userId);
        if (member == null || member.companyId != user.companyId) {
            return fail("This coworker does not exist");
        }
        if (data.isMember(area, member)) {
            return fail(member.id.equals(user.id) ? "You are already a member of " + area.name()
                    : member.name + " is already a member of " + area.name());
        }
        if (member.id.equals(user.id)) {
            if (area.isPrivate()) {
                return fail(area.name() + " is private: ask one of its administrators to add you");
            }
        } else if (!area.admins.contains(user.id) && (area.isPrivate() || !data.isMember(area, user))) {
            return fail("Only the administrators of " + area.name() + " can add members");
        }
        area.members.add(member.id);
        return okMessage("");
    }

    /** session_id, area_id, user_id -> {}: the user leaves the group or conversation, or an administrator removes a member */
    static JsonObject removeMemberGroup(JsonObject body, StubData data) {
        StubData.Session session = data.session(Json.str(body, "session_id"));
        StubData.User user = session == null ? null : data.user(session.userId);
        if (user == null) {
            return unauthorized();
        }
        StubData.Area area = data.area(Json.str(body, "area_id"));
        if (area == null || !area.personal() || !data.isMember(area, user)) {
            return fail("This group does not exist or you are not a member");
        }
        String userId = Json.str(body, "user_id");
        if (!userId.equals(user.id) && !area.admins.contains(user.id)) {
            return fail("Only the administrators of " + area.name() + " can remove members");
        }
        if (!area.members.remove(userId)) {
            return fail("This coworker is not a member of " + area.name());
        }
        area.admins.remove(userId);
        return okMessage("");
    }

    /** session_id, area_id, user_id -> {}: an administrator makes a member an administrator too */
    static JsonObject addAdminGroup(JsonObject body, StubData data) {
        StubData.Session session = data.session(Json.str(body, "session_id"));
        StubData.User user = session == null ? null : data.user(session.userId);
        if (user == null) {
            return unauthorized();
        }
        StubData.Area area = data.area(Json.str(body, "area_id"));
        if (area == null || !data.isMember(area, user)) {
            return fail("This group does not exist or you are not a member");
        }
        if (!area.admins.contains(user.id)) {
            return fail("Only the administrators of " + area.name() + " can name administrators");
        }
        StubData.User member = data.user(Json.str(body, "user_id"));
        if (member == null || !data.isMember(area, member)) {
            return fail("This coworker is not a member of " + area.name());
        }
        area.admins.add(member.id);
        return okMessage("");
    }

    /**
     * session_id, keyword (an area id: its members; empty: the whole company), type (a name to look for), count,
     * order_alphabetically -> [Coworker] (admin: an administrator of that area)
     */
    static JsonObject coworkers(JsonObject body, StubData data) {
        StubData.Session session = data.session(Json.str(body, "session_id"));
        StubData.User viewer = session == null ? null : data.user(session.userId);
        if (viewer == null) {
            return unauthorized();
        }
        String areaId = Json.str(body, "keyword");
        StubData.Area area = areaId.isEmpty() ? null : data.area(areaId);
        if (!areaId.isEmpty() && (area == null || !data.canRead(area, session))) {
            return fail("This group does not exist or you are not a member");
        }
        String search = normalize(Json.str(body, "type"));
        List<StubData.User> found = new ArrayList<>();
        for (StubData.User user : data.users.values()) {
            if (user.companyId == viewer.companyId && (area == null || data.isMember(area, user)) && named(user, search)) {
                found.add(user);
            }
        }
        if (Json.integer(body, "order_alphabetically", 1) != 0) {
            Collator collator = Collator.getInstance(Locale.ROOT);
            found.sort(Comparator.comparing((StubData.User u) -> u.name + " " + u.lastname, collator));
        }
        return ok(coworkerList(data, found, viewer, area, Json.integer(body, "count", 50)));
    }

    /**
     * session_id, area_id (a user), from_item (1: who follows them, 0: whom they follow), count, text (a name to look
     * for) -> [Coworker] by name (a profile's followers and following)
     */
    static JsonObject follows(JsonObject body, StubData data) {
        StubData.Session session = data.session(Json.str(body, "session_id"));
        StubData.User viewer = session == null ? null : data.user(session.userId);
        if (viewer == null) {
            return unauthorized();
        }
        StubData.User user = data.user(Json.str(body, "area_id"));
        if (user == null || user.companyId != viewer.companyId) {
            return fail("This coworker does not exist");
        }
        boolean followers = Json.integer(body, "from_item", 0) == 1;
        String search = normalize(Json.str(body, "text"));
        List<StubData.User> found = new ArrayList<>();
        for (StubData.User other : data.users.values()) {
            if ((followers ? other.follows.contains(user.id) : user.follows.contains(other.id)) && named(other, search)) {
                found.add(other);
            }
        }
        found.sort(Comparator.comparing((StubData.User u) -> u.name + " " + u.lastname, Collator.getInstance(Locale.ROOT)));
        return ok(coworkerList(data, found, viewer, null, Json.integer(body, "count", 50)));
    }

    /** Whether the user's full name holds the (normalized) search; an empty search holds everyone. */
    private static boolean named(StubData.User user, String search) {
        return search.isEmpty() || normalize(user.name + " " + user.lastname).contains(search);
    }

    /** The first count (all when count <= 0) of these users, as the viewer sees them (admin: of that area). */
    private static JsonArray coworkerList(StubData data, List<StubData.User> users, StubData.User viewer, StubData.Area area, int count) {
        JsonArray list = new JsonArray();
        for (StubData.User user : users) {
            if (count <= 0 || list.size() < count) {
                list.add(coworker(data, user, viewer, area));
            }
        }
        return list;
    }

    /** session_id, user_id, block_type (0 unblock, 1 silence, 2 block) -> {"coworkers": the users the user blocks now} */
    static JsonObject blockCoworker(JsonObject body, StubData data) {
        StubData.Session session = data.session(Json.str(body, "session_id"));
        StubData.User user = session == null ? null : data.user(session.userId);
        if (user == null) {
            return unauthorized();
        }
        StubData.User other = data.user(Json.str(body, "user_id"));
        if (other == null || other.companyId != user.companyId || other.id.equals(user.id)) {
            return fail("This coworker does not exist");
        }
        int type = Json.integer(body, "block_type", 0);
        if (type < 0 || type > 2) {
            return fail("Unknown block type");
        }
        JsonObject blocks = blocksOf(data, user);
        if (type == 0) {
            blocks.remove(other.id);
        } else {
            blocks.addProperty(other.id, type);
        }
        return ok(blockedList(data, user));
    }

    /** session_id -> {"coworkers": [Coworker]} the users the user silenced or blocked (block_type) */
    static JsonObject blockedCoworkers(JsonObject body, StubData data) {
        StubData.Session session = data.session(Json.str(body, "session_id"));
        StubData.User user = session == null ? null : data.user(session.userId);
        if (user == null) {
            return unauthorized();
        }
        return ok(blockedList(data, user));
    }

    /**
     * session_id, area_id (empty: what the user sent anywhere), page, per_page -> MultimediaPage {"page", "total_pages",
     * "multimedia_content": [Multimedia {id, date, url, destination_type (0 post, 3 chat), destination_id, area_id}]},
     * newest first
     */
    static JsonObject multimediaSent(JsonObject body, StubData data) {
        StubData.Session session = data.session(Json.str(body, "session_id"));
        StubData.User user = session == null ? null : data.user(session.userId);
        if (user == null) {
            return unauthorized();
        }
        String areaId = Json.str(body, "area_id");
        StubData.Area area = areaId.isEmpty() ? null : data.area(areaId);
        if (!areaId.isEmpty() && (area == null || !data.canRead(area, session))) {
            return fail("This group does not exist or you are not a member");
        }
        List<JsonObject> files = new ArrayList<>();
        for (StubData.Post post : data.posts) {
            if ((area == null ? post.userId.equals(user.id) : post.areaId.equals(area.id)) && data.canRead(data.area(post.areaId), session)) {
                for (JsonElement image : post.images) {
                    files.add(media(post.dateUtc, image.getAsString(), SENT_IN_POST, post.id, post.areaId));
                }
                for (JsonElement video : post.videos) {
                    files.add(media(post.dateUtc, video.getAsString(), SENT_IN_POST, post.id, post.areaId));
                }
            }
        }
        for (StubData.ChatMessage message : data.chatMessages) {
            StubData.Area chat = data.area(message.areaId);
            if ((area == null ? message.userId.equals(user.id) : message.areaId.equals(area.id))
                    && chat != null && data.isMember(chat, user) && Json.integer(message.extra, "deleted", 0) == 0) {
                JsonArray images = Json.array(message.extra, "images");
                if (images != null) {
                    for (JsonElement image : images) {
                        files.add(media(message.date, image.getAsString(), SENT_IN_CHAT, parseInt(chat.id), chat.id));
                    }
                }
                if (!Json.str(message.extra, "video_url").isEmpty()) {
                    files.add(media(message.date, Json.str(message.extra, "video_url"), SENT_IN_CHAT, parseInt(chat.id), chat.id));
                }
            }
        }
        files.sort(Comparator.comparing((JsonObject file) -> Json.str(file, "date")).reversed());
        int perPage = Math.max(1, Json.integer(body, "per_page", 50));
        int page = Math.max(0, Json.integer(body, "page", 0));
        JsonArray content = new JsonArray();
        for (int i = page * perPage; i < files.size() && i < (page + 1) * perPage; i++) {
            JsonObject file = files.get(i);
            file.addProperty("id", i + 1);
            content.add(file);
        }
        JsonObject response = new JsonObject();
        response.addProperty("page", page);
        response.addProperty("total_pages", (files.size() + perPage - 1) / perPage);
        response.add("multimedia_content", content);
        return ok(response);
    }

    // ---------------------------------------------------------------- helpers for the other endpoints

    /** How the user treats the other: 0 nothing, 1 silenced, 2 blocked. */
    static int blockType(StubData data, StubData.User user, StubData.User other) {
        return Json.integer(blocksOf(data, user), other.id, 0);
    }

    /** The 1:1 conversation of the two users, or null. */
    static StubData.Area conversation(StubData data, StubData.User user, StubData.User other) {
        for (StubData.Area area : data.areas.values()) {
            if (area.individual() && area.members.size() == 2 && area.members.contains(user.id) && area.members.contains(other.id)) {
                return area;
            }
        }
        return null;
    }

    /** beans.Coworker as the viewer sees them (admin: of that area) */
    static JsonObject coworker(StubData data, StubData.User user, StubData.User viewer, StubData.Area area) {
        JsonObject json = new JsonObject();
        json.addProperty("id", user.id);
        json.addProperty("name", user.name);
        json.addProperty("lastname", user.lastname);
        json.addProperty("image", user.image);
        JsonArray areas = new JsonArray();
        for (StubData.Area other : data.areas.values()) {
            if (!other.personal() && data.isMember(other, user)) {
                areas.add(other.name());
            }
        }
        json.add("areas", areas);
        json.addProperty("delegation", "");
        int publications = 0;
        for (StubData.Post post : data.posts) {
            if (post.userId.equals(user.id)) {
                publications++;
            }
        }
        json.addProperty("number_publications", publications);
        json.addProperty("block_type", blockType(data, viewer, user));
        json.addProperty("guest", 0);
        json.addProperty("admin", area != null && area.admins.contains(user.id) ? 1 : 0);
        json.addProperty("follow", viewer.follows.contains(user.id) ? 1 : 0);
        json.addProperty("follows_me", user.follows.contains(viewer.id) ? 1 : 0);
        json.addProperty("user_availability", Json.integer(ProfileEndpoints.profileOf(data, user.id), "availability", 0));
        return json;
    }

    private static JsonObject blockedList(StubData data, StubData.User user) {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonElement> block : blocksOf(data, user).entrySet()) {
            StubData.User other = data.user(block.getKey());
            if (other != null) {
                list.add(coworker(data, other, user, null));
            }
        }
        JsonObject response = new JsonObject();
        response.add("coworkers", list);
        return response;
    }

    /** The user's entry of the section "blocks" (created empty). */
    private static JsonObject blocksOf(StubData data, StubData.User user) {
        JsonObject blocks = data.section("blocks").getAsJsonObject();
        if (!blocks.has(user.id)) {
            blocks.add(user.id, new JsonObject());
        }
        return blocks.getAsJsonObject(user.id);
    }

    private static JsonObject media(String date, String url, int destinationType, int destinationId, String areaId) {
        JsonObject json = new JsonObject();
        json.addProperty("date", date);
        json.addProperty("url", url);
        json.addProperty("destination_type", destinationType);
        json.addProperty("destination_id", destinationId);
        json.addProperty("area_id", parseInt(areaId));
        return json;
    }

    private static StubData.Area newArea(StubData data, int companyId, String name, String description, String icon,
                                         boolean isPrivate, boolean individual) {
        StubData.Area area = new StubData.Area();
        area.id = String.valueOf(nextId(data.areas.keySet()));
        area.companyId = companyId;
        JsonObject fields = new JsonObject();
        fields.addProperty("id", area.id);
        fields.addProperty("name", name);
        fields.addProperty("icon", icon);
        fields.addProperty("header_url", "");
        fields.addProperty("type", "0");
        fields.addProperty("interactive_enabled", 1);
        fields.addProperty("interactive_comment", 1);
        fields.addProperty("interactive_reaction", 1);
        fields.addProperty("priority", 0);
        fields.addProperty("personal", 1);
        fields.addProperty("private", isPrivate ? 1 : 0);
        fields.addProperty("individual", individual ? 1 : 0);
        fields.addProperty("num_comments", 0);
        fields.addProperty("datetime", "");
        fields.addProperty("date_utc", "");
        fields.addProperty("user_id", "");
        fields.addProperty("description", description);
        fields.addProperty("last_message", "");
        fields.addProperty("user_id_last_message", "");
        fields.addProperty("user_name_last_message", "");
        fields.addProperty("recommended_group", 0);
        fields.addProperty("include_all", 0);
        fields.addProperty("user_availability", 0);
        area.fields = fields;
        data.areas.put(area.id, area);
        return area;
    }

    /** beans.Category of a new group: members may publish (in its wall) and write (in its chat) */
    private static JsonObject category(StubData data, String name, int type) {
        List<String> ids = new ArrayList<>();
        for (StubData.Area area : data.areas.values()) {
            for (JsonElement category : area.categories) {
                ids.add(Json.str(category.getAsJsonObject(), "id"));
            }
        }
        JsonObject category = new JsonObject();
        category.addProperty("id", String.valueOf(nextId(ids)));
        category.addProperty("name", name);
        category.addProperty("image", "");
        category.addProperty("interactive_enabled", 1);
        category.addProperty("help_msg", "");
        category.addProperty("type", type);
        category.addProperty("gallery", 0);
        category.addProperty("create_enabled", 1);
        category.addProperty("create_restriction", -1);
        category.addProperty("category_informative", 0);
        category.addProperty("anonymity_type", 2);
        category.addProperty("url", "");
        category.addProperty("fullscreen_position", 0);
        category.addProperty("parent_id", "");
        return category;
    }

    private static int nextId(Iterable<String> ids) {
        int next = 1;
        for (String id : ids) {
            next = Math.max(next, parseInt(id) + 1);
        }
        return next;
    }

    private static String fileAddress(String file) {
        return file.isEmpty() || file.startsWith("http") ? file : FileEndpoints.url(file);
    }

    private static String normalize(String text) {
        return java.text.Normalizer.normalize(text.trim().toLowerCase(Locale.ROOT), java.text.Normalizer.Form.NFD)
                .replaceAll("\\p{M}", "");
    }

    private static int parseInt(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
