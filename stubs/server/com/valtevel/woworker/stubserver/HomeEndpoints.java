// Stand-in for WoWorker's backend (stubs/server): experiments, profile, what's up, walls and posts, groups, chats, chat config.
package com.valtevel.woworker.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.valtevel.woworker.stubserver.StubServer.fail;
import static com.valtevel.woworker.stubserver.StubServer.ok;
import static com.valtevel.woworker.stubserver.StubServer.unauthorized;

/** What the main screen asks first, on the data of the session's company. */
final class HomeEndpoints {

    static final String EXPERIMENTS_PATH = "/storage/resources/default_server_experiments.json";
    /** The app's store page (string table): AndroidApplication's WebTextFetchTask reads the published version from it */
    static final String STORE_PATH = "/store/apps/details/";

    /** How many items a list answers when the request does not say ("page" is a count in the app). */
    private static final int DEFAULT_COUNT = 20;
    /** category ids of the app's virtual walls: the user's own posts, the home feed */
    private static final String MY_POSTS = "-2";
    private static final String HOME_FEED = "-7";

    private HomeEndpoints() {
    }

    static void register(Map<String, StubServer.Endpoint> endpoints) {
        endpoints.put("/api/profile", HomeEndpoints::profile);
        endpoints.put("/api/whatsup", HomeEndpoints::whatsup);
        endpoints.put("/api/advanced_wall", HomeEndpoints::advancedWall);
        endpoints.put("/api/add_item", HomeEndpoints::addItem);
        endpoints.put("/api/list_groups", HomeEndpoints::listGroups);
        endpoints.put("/api/list_personal_groups", HomeEndpoints::listPersonalGroups);
        endpoints.put("/api/chat/list_chats", HomeEndpoints::listChats);
        endpoints.put("/api/chat/chat_config", HomeEndpoints::chatConfig);
    }

    /**
     * The store page's "additional information" block: its fourth row holds the current version, where the
     * app's selector (div.hAyfc:nth-child(4) > span:nth-child(2) > div:nth-child(1) > span:nth-child(1)) reads it.
     */
    static String storePage(StubData data) {
        String[][] rows = {{"Updated", "May 8, 2024"}, {"Size", "18M"}, {"Installs", "1,000+"},
                {"Current Version", data.storeVersion()}};
        StringBuilder html = new StringBuilder("<html><body><div class=\"IxB2fe\">");
        for (String[] row : rows) {
            html.append("<div class=\"hAyfc\"><div class=\"BgcNfc\">").append(row[0])
                    .append("</div><span class=\"htlgb\"><div class=\"IQ1z0d\"><span class=\"htlgb\">")
                    .append(row[1]).append("</span></div></span></div>");
        }
        return html.append("</div></body></html>").toString();
    }

    /** session_id, user_id (empty: the session's user) -> UserProfile */
    static JsonObject profile(JsonObject body, StubData data) {
        StubData.Session session = data.session(Json.str(body, "session_id"));
        if (session == null) {
            return unauthorized();
        }
        String userId = Json.str(body, "user_id");
        StubData.User viewer = data.user(session.userId);
        if (userId.isEmpty() || "-1".equals(userId)) {
            if (viewer == null) {
                StubData.Company company = data.company(session.companyId);
                JsonObject guest = new JsonObject();
                guest.addProperty("id", "-1");
                guest.addProperty("guest", 1);
                guest.addProperty("name", Json.str(company.guest, "name"));
                guest.addProperty("lastname", Json.str(company.guest, "lastname"));
                guest.addProperty("image", Json.str(company.guest, "image"));
                return ok(guest);
            }
            userId = viewer.id;
        }
        StubData.User user = data.user(userId);
        if (user == null || user.companyId != session.companyId) {
            return fail("This profile does not exist");
        }
        return ok(userProfile(data, user, viewer));
    }

    /** session_id, user_hash -> WhatsupHomeResponse: important posts not read, mandatory surveys not answered, legal texts not accepted */
    static JsonObject whatsup(JsonObject body, StubData data) {
        StubData.Session session = data.session(Json.str(body, "session_id"));
        if (session == null) {
            return unauthorized();
        }
        StubData.User user = data.user(session.userId);
        JsonObject response = new JsonObject();
        JsonArray posts = new JsonArray();
        JsonArray legalTexts = new JsonArray();
        if (user != null) {
            for (StubData.Post post : data.postsNewestFirst()) {
                StubData.Area area = data.area(post.areaId);
                if (post.important == 1 && !post.readBy.contains(user.id) && data.canRead(area, session)) {
                    JsonObject item = new JsonObject();
                    item.addProperty("id", String.valueOf(post.id));
                    item.addProperty("title", post.title.isEmpty() ? post.text : post.title);
                    item.addProperty("image", post.images.size() > 0 ? post.images.get(0).getAsString() : area.icon());
                    item.addProperty("important", 1);
                    item.addProperty("important_read", 0);
                    item.addProperty("area_name", area.name());
                    item.addProperty("area_image", area.icon());
                    posts.add(item);
                }
            }
            for (JsonObject legal : data.company(session.companyId).legalTexts) {
                if (!user.acceptedLegal.contains(Json.integer(legal, "id", 0))) {
                    JsonObject item = legal.deepCopy();
                    item.addProperty("accepted", 0);
                    item.addProperty("response_date", "");
                    legalTexts.add(item);
                }
            }
        }
        response.add("posts", posts);
        response.add("surveys", user == null ? new JsonArray() : SurveyEndpoints.whatsup(data, session, Json.str(body, "user_hash")));
        response.add("legal_texts", legalTexts);
        response.add("working_hours_status", WorkingHoursEndpoints.statusOf(data, user));
        return ok(response);
    }

    /**
     * session_id, area_id, category_id ("-2" own posts, "-7" home), user_id (a profile's posts),
     * feed (1: every readable area), page / start (how many posts) -> HomeResponse {"wall": [Story]}
     */
    static JsonObject advancedWall(JsonObject body, StubData data) {
        StubData.Session session = data.session(Json.str(body, "session_id"));
        if (session == null) {
            return unauthorized();
        }
        String areaId = Json.str(body, "area_id");
        String categoryId = Json.str(body, "category_id");
        String userId = Json.str(body, "user_id");
        boolean feed = Json.integer(body, "feed", 0) == 1 || HOME_FEED.equals(categoryId) || HOME_FEED.equals(areaId);
        if (MY_POSTS.equals(categoryId)) {
            if (session.guest()) {
                return fail("Log in to see your posts");
            }
            userId = session.userId;
        }
        if (!userId.isEmpty() && data.user(userId) == null) {
            return fail("This profile does not exist");
        }
        if (!feed && userId.isEmpty() && !areaId.isEmpty()) {
            StubData.Area area = data.area(areaId);
            if (area == null || !data.canRead(area, session)) {
                return fail("This group does not exist or you are not a member");
            }
        }
        int count = count(body);
        boolean byCategory = !categoryId.isEmpty() && !MY_POSTS.equals(categoryId) && !HOME_FEED.equals(categoryId)
                && !WallEndpoints.isWholeWall(data, categoryId);
        JsonArray wall = new JsonArray();
        int published = 0;
        for (StubData.Post post : data.postsNewestFirst()) {
            StubData.Area area = data.area(post.areaId);
            if (!data.canRead(area, session) || WallEndpoints.hidden(data, post, session, feed)) {
                continue;
            }
            if (!userId.isEmpty()) {
                if (!post.userId.equals(userId)) {
                    continue;
                }
                published++;
            } else if (!feed) {
                if (byCategory && !post.categoryId.equals(categoryId)) {
                    continue;
                }
                if (!areaId.isEmpty() && !post.areaId.equals(areaId)) {
                    continue;
                }
            }
            if (wall.size() < count) {
                wall.add(story(data, post, session));
            }
        }
        JsonObject response = new JsonObject();
        response.add("wall", wall);
        response.add("banners", new JsonArray());
        WallEndpoints.addMoodCard(data, session, feed, response);
        if (!userId.isEmpty()) {
            JsonObject summary = new JsonObject();
            summary.addProperty("sent", published);
            summary.addProperty("reviewed", 0);
            summary.addProperty("published", published);
            response.add("summary", summary);
        }
        return ok(response);
    }

    /**
     * session_id, category_id, area_id, text, (post_id: edit it), anonym, image_urls, videos, mentions,
     * poll {date_to, options}, filename, document_title, status_id, shared_post_id -> Story
     */
    static JsonObject addItem(JsonObject body, StubData data) {
        StubData.Session session = data.session(Json.str(body, "session_id"));
        if (session == null) {
            return unauthorized();
        }
        StubData.User user = data.user(session.userId);
        if (user == null) {
            return fail("Log in to publish");
        }
        String text = Json.str(body, "text").trim();
        List<String> images = Json.strings(body, "image_urls");
        List<String> videos = Json.strings(body, "videos");
        String document = Json.str(body, "filename");
        if (text.isEmpty() && images.isEmpty() && videos.isEmpty() && document.isEmpty()) {
            return fail("Write something or attach a file");
        }

        StubData.Post post;
        String postId = Json.str(body, "post_id");
        if (!postId.isEmpty()) {
            post = data.post(Json.integer(body, "post_id", -1));
            if (post == null) {
                return fail("This post does not exist");
            }
            if (!post.userId.equals(user.id) && !data.area(post.areaId).admins.contains(user.id)) {
                return fail("Only its author can edit this post");
            }
            post.editDate = StubData.now();
        } else {
            String categoryId = Json.str(body, "category_id");
            String areaId = Json.str(body, "area_id");
            StubData.Area area = areaId.isEmpty() ? data.areaOfCategory(categoryId) : data.area(areaId);
            if (area == null) {
                return fail("This group does not exist");
            }
            if (!data.isMember(area, user)) {
                return fail("You are not a member of " + area.name());
            }
            JsonObject category = categoryId.isEmpty() ? area.categoryOfType(3) : area.category(categoryId);
            if (category == null) {
                return fail("This category does not exist in " + area.name());
            }
            if (Json.integer(category, "create_enabled", 0) != 1 && !area.admins.contains(user.id)) {
                return fail("You cannot publish in " + Json.str(category, "name"));
            }
            post = data.addPost(area, Json.str(category, "id"), user);
        }
        post.text = text;
        post.anonymous = Json.integer(body, "anonym", 0);
        post.statusId = Json.str(body, "status_id");
        post.sharedPostId = Json.integer(body, "shared_post_id", 0);
        // uploaded file names become their addresses (an edited post keeps the address of a photo it had)
        List<String> imageUrls = new ArrayList<>();
        for (String name : images) {
            String url = name.startsWith("http") ? name : FileEndpoints.url(name);
            for (JsonElement kept : post.images) {
                url = kept.getAsString().endsWith("/" + name) ? kept.getAsString() : url;
            }
            imageUrls.add(url);
        }
        post.images = Json.toArray(imageUrls);
        post.videos = WallEndpoints.fileUrls(Json.toArray(videos));
        JsonArray mentions = Json.array(body, "mentions");
        post.mentions = mentions == null ? new JsonArray() : mentions.deepCopy();
        if (!document.isEmpty()) {
            post.documentUrl = StubServer.BASE_URL + "/file/" + document;
            post.documentTitle = Json.str(body, "document_title");
        }
        JsonObject poll = Json.object(body, "poll");
        if (poll != null) {
            JsonObject stored = new JsonObject();
            stored.addProperty("date_to", Json.str(poll, "date_to"));
            JsonArray options = new JsonArray();
            int optionId = 1;
            for (String option : Json.strings(poll, "options")) {
                JsonObject item = new JsonObject();
                item.addProperty("id", optionId++);
                item.addProperty("text", option);
                item.addProperty("votes", 0);
                item.addProperty("selected", 0);
                options.add(item);
            }
            stored.add("options", options);
            post.poll = stored;
        }
        return ok(story(data, post, session));
    }

    /** session_id, page (how many), search -> {"groups": [CompanyArea]}: public groups the user may join */
    static JsonObject listGroups(JsonObject body, StubData data) {
        StubData.Session session = data.session(Json.str(body, "session_id"));
        if (session == null) {
            return unauthorized();
        }
        StubData.User user = data.user(session.userId);
        String search = Json.str(body, "search").trim().toLowerCase(Locale.ROOT);
        int count = count(body);
        JsonArray groups = new JsonArray();
        if (user != null) {
            List<StubData.Area> found = new ArrayList<>();
            for (StubData.Area area : data.areas.values()) {
                if (area.companyId == user.companyId && area.personal() && !area.individual() && !area.isPrivate()
                        && !data.isMember(area, user)
                        && (search.isEmpty() || area.name().toLowerCase(Locale.ROOT).contains(search))) {
                    found.add(area);
                }
            }
            found.sort(Comparator.comparing((StubData.Area a) -> !a.recommended));
            for (StubData.Area area : found) {
                if (groups.size() < count) {
                    groups.add(area(data, area, session));
                }
            }
        }
        JsonObject response = new JsonObject();
        response.add("groups", groups);
        return ok(response);
    }

    /** session_id -> {"groups": [CompanyArea]}: the personal groups the user is in */
    static JsonObject listPersonalGroups(JsonObject body, StubData data) {
        StubData.Session session = data.session(Json.str(body, "session_id"));
        if (session == null) {
            return unauthorized();
        }
        StubData.User user = data.user(session.userId);
        JsonArray groups = new JsonArray();
        for (StubData.Area area : data.areas.values()) {
            if (area.personal() && !area.individual() && data.isMember(area, user)) {
                groups.add(area(data, area, session));
            }
        }
        JsonObject response = new JsonObject();
        response.add("groups", groups);
        return ok(response);
    }

    /** session_id -> [CompanyArea]: the user's conversations (1:1 and groups with a chat), latest message first */
    static JsonObject listChats(JsonObject body, StubData data) {
        StubData.Session session = data.session(Json.str(body, "session_id"));
        if (session == null) {
            return unauthorized();
        }
        StubData.User user = data.user(session.userId);
        List<StubData.Area> chats = new ArrayList<>();
        for (StubData.Area area : data.areas.values()) {
            if (area.personal() && data.isMember(area, user) && (area.individual() || area.categoryOfType(8) != null)) {
                chats.add(area);
            }
        }
        chats.sort(Comparator.comparing((StubData.Area a) -> lastDate(data, a)).reversed());
        JsonArray response = new JsonArray();
        for (StubData.Area area : chats) {
            JsonObject chat = area(data, area, session);
            chat.addProperty("num_comments", ChatEndpoints.unread(data, area, user));
            response.add(chat);
        }
        return ok(response);
    }

    /** session_id -> ChatServerConfig: the MQTT broker and the user's own topic */
    static JsonObject chatConfig(JsonObject body, StubData data) {
        StubData.Session session = data.session(Json.str(body, "session_id"));
        if (session == null || session.guest()) {
            return unauthorized();
        }
        JsonObject config = data.chatServer();
        config.addProperty("topic", "usr/" + Json.md5(session.userId));
        return ok(config);
    }

    // ---------------------------------------------------------------- views

    /** beans.CompanyArea as the session sees it (is_admin, a 1:1 chat named after the other person, last message) */
    static JsonObject area(StubData data, StubData.Area area, StubData.Session session) {
        JsonObject json = area.fields.deepCopy();
        json.addProperty("id", area.id);
        StubData.User viewer = data.user(session.userId);
        json.addProperty("is_admin", viewer != null && area.admins.contains(viewer.id) ? 1 : 0);
        json.addProperty("recommended_group", area.recommended ? 1 : 0);
        int publications = 0;
        for (StubData.Post post : data.posts) {
            if (post.areaId.equals(area.id)) {
                publications++;
            }
        }
        json.addProperty("number_publications", publications);
        if (area.individual() && viewer != null) {
            for (String member : area.members) {
                StubData.User other = data.user(member);
                if (other != null && !other.id.equals(viewer.id)) {
                    json.addProperty("name", fullName(other));
                    json.addProperty("icon", other.image);
                    json.addProperty("user_id", other.id);
                    json.addProperty("user_availability", Json.integer(ProfileEndpoints.profileOf(data, other.id), "availability", 0));
                }
            }
        }
        List<StubData.ChatMessage> messages = data.messagesOf(area);
        if (!messages.isEmpty()) {
            StubData.ChatMessage last = messages.get(messages.size() - 1);
            StubData.User author = data.user(last.userId);
            json.addProperty("last_message", last.message);
            json.addProperty("user_id_last_message", last.userId);
            json.addProperty("user_name_last_message", author == null ? "" : fullName(author));
            json.addProperty("datetime", last.date);
            json.addProperty("date_utc", last.date);
        }
        json.add("categories", area.categories.deepCopy());
        JsonArray children = new JsonArray();
        for (StubData.Area child : data.children(area)) {
            if (data.canRead(child, session)) {
                children.add(area(data, child, session));
            }
        }
        json.add("areas", children);
        return json;
    }

    /** beans.Story */
    static JsonObject story(StubData data, StubData.Post post, StubData.Session session) {
        StubData.Area area = data.area(post.areaId);
        JsonObject category = area.category(post.categoryId);
        StubData.User author = data.user(post.userId);
        StubData.User viewer = data.user(session.userId);
        boolean hidden = post.anonymous == 1;
        JsonObject json = new JsonObject();
        json.addProperty("id", String.valueOf(post.id));
        json.addProperty("user_id", hidden ? "" : post.userId);
        // a post of the administration (shown without its author, PostBinder.bindUser): the app publishes none such
        json.addProperty("is_admin", 0);
        json.addProperty("group_id", parseInt(area.id));
        json.addProperty("group_name", area.name());
        json.addProperty("group_image", area.icon());
        json.addProperty("group_hidden", 0);
        json.addProperty("group_include_all", area.includeAll() ? 1 : 0);
        json.addProperty("user_name", hidden || author == null ? "" : author.name);
        json.addProperty("user_lastname", hidden || author == null ? "" : author.lastname);
        json.addProperty("user_image", hidden || author == null ? "" : author.image);
        json.addProperty("user_hidden", hidden ? 1 : 0);
        json.addProperty("user_availability", hidden || author == null ? 0 : Json.integer(ProfileEndpoints.profileOf(data, author.id), "availability", 0));
        json.addProperty("anonymous_type", post.anonymous);
        json.addProperty("category_id", post.categoryId);
        json.addProperty("category_image", category == null ? "" : Json.str(category, "image"));
        json.addProperty("category_type", category == null ? 0 : Json.integer(category, "type", 0));
        json.addProperty("title", post.title);
        json.addProperty("text", post.text);
        json.addProperty("date_utc", post.dateUtc);
        json.addProperty("edit_date", post.editDate);
        json.addProperty("public", area.publicAccess ? 1 : 0);
        json.addProperty("url", "");
        json.addProperty("document_url", post.documentUrl);
        json.addProperty("document_title", post.documentTitle);
        json.add("mentions", post.mentions.deepCopy());
        json.add("images", post.images.deepCopy());
        json.add("videos", post.videos.deepCopy());
        json.add("external_media", new JsonArray());
        json.addProperty("number_reactions", 0);
        json.addProperty("reacted", 0);
        json.addProperty("number_comments", 0);
        json.addProperty("commented", 0);
        json.addProperty("number_votes", 0);
        json.addProperty("voted", 0);
        json.addProperty("number_shares", 0);
        json.addProperty("shared", 0);
        json.addProperty("priority", 0);
        json.addProperty("important", post.important);
        json.addProperty("important_read", viewer != null && post.readBy.contains(viewer.id) ? 1 : 0);
        json.addProperty("valid", 1);
        json.addProperty("disabled", 0);
        json.addProperty("share_url", StubServer.BASE_URL + "/link/post/" + post.id);
        if (post.poll != null) {
            json.add("poll", post.poll.deepCopy());
        }
        if (post.sharedPostId > 0) {
            StubData.Post shared = data.post(post.sharedPostId);
            if (shared != null && shared.id != post.id && data.canRead(data.area(shared.areaId), session)) {
                json.add("shared_post", story(data, shared, session));
            }
        }
        EventEndpoints.addEventFields(json, data, post, session, 0);
        WallEndpoints.decorate(data, post, session, json);
        return json;
    }

    /** model.UserProfile as the viewer sees it */
    static JsonObject userProfile(StubData data, StubData.User user, StubData.User viewer) {
        JsonObject json = new JsonObject();
        json.addProperty("id", user.id);
        json.addProperty("guest", 0);
        json.addProperty("name", user.name);
        json.addProperty("lastname", user.lastname);
        json.addProperty("image", user.image);
        json.addProperty("header", user.header);
        json.add("skills", new JsonArray());
        json.add("competences", new JsonArray());
        List<String> areaIds = new ArrayList<>();
        for (StubData.Area area : data.areas.values()) {
            if (!area.personal() && data.isMember(area, user)) {
                areaIds.add(area.name());
            }
        }
        json.add("areas", Json.toArray(areaIds));
        json.add("user_info", user.userInfo.deepCopy());
        int followers = 0;
        for (StubData.User other : data.users.values()) {
            if (other.follows.contains(user.id)) {
                followers++;
            }
        }
        json.addProperty("follows_me", viewer != null && user.follows.contains(viewer.id) ? 1 : 0);
        json.addProperty("follow", viewer != null && viewer.follows.contains(user.id) ? 1 : 0);
        json.addProperty("num_follows_me", followers);
        json.addProperty("num_follow", user.follows.size());
        json.add("documents", new JsonArray());
        json.addProperty("disable_private_chat", 0);
        json.addProperty("labor_enable", Json.integer(ProfileEndpoints.profileOf(data, user.id), "labor_enable", 0));
        JsonObject config = data.company(user.companyId).config;
        json.addProperty("convertibles_enabled", Json.integer(config, "convertibles_enabled", 0));
        json.addProperty("has_assigned_awards", 0);
        json.addProperty("security_pin", 0);
        json.addProperty("evaluated_enable", EvaluationEndpoints.enabled(data, user.id, "evaluated_id"));
        json.addProperty("evaluator_enable", EvaluationEndpoints.enabled(data, user.id, "evaluator_id"));
        JsonObject score = new JsonObject();
        score.add("sum", new JsonArray());
        score.add("no_sum", new JsonArray());
        score.addProperty("total", 0);
        json.add("score_detail", score);
        json.add("cards", new JsonArray());
        json.addProperty("can_change_name", 1);
        json.addProperty("can_change_photo", 1);
        boolean blockedMe = viewer != null && GroupEndpoints.blockType(data, user, viewer) == 2;
        json.addProperty("block_type", blockedMe ? 2 : viewer == null ? 0 : GroupEndpoints.blockType(data, viewer, user));
        json.addProperty("blocked_me", blockedMe ? 1 : 0);
        json.addProperty("user_availability", 0);
        ProfileEndpoints.complete(data, user, viewer, json);
        return json;
    }

    private static String lastDate(StubData data, StubData.Area area) {
        List<StubData.ChatMessage> messages = data.messagesOf(area);
        return messages.isEmpty() ? "" : messages.get(messages.size() - 1).date;
    }

    private static String fullName(StubData.User user) {
        return (user.name + " " + user.lastname).trim();
    }

    /** "page" (or "start"): how many items the app wants from the top; 20 when it does not say */
    private static int count(JsonObject body) {
        int count = Json.integer(body, "page", -1);
        if (count <= 0) {
            count = Json.integer(body, "start", -1);
        }
        return count > 0 ? count : DEFAULT_COUNT;
    }

    private static int parseInt(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
