// Stand-in for WoWorker's backend (stubs/server): post detail, comments, reactions, moderation, read marks, polls, votes, mood, hashtags, statuses, link previews, home-wall settings, guest wall, public post links.
package com.valtevel.woworker.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.valtevel.woworker.stubserver.StubServer.fail;
import static com.valtevel.woworker.stubserver.StubServer.ok;
import static com.valtevel.woworker.stubserver.StubServer.okMessage;
import static com.valtevel.woworker.stubserver.StubServer.unauthorized;

/**
 * The wall around the posts (HomeEndpoints lists and adds them): a post with its comments, reactions
 * (comments that carry a reaction), replies, removal and moderation of posts and comments, read marks
 * and the read confirmation of important posts, poll answers, votes, the mood card of the home wall,
 * hashtags, statuses, link previews, the groups that feed the home wall and the guest (public) wall.
 *
 * <p>Its data is the seed's "wall" section (StubData.section), changed in place: reactions, statuses,
 * comments, polls of seed posts, poll_answers, votes, moderated_posts, reads, home_hidden (user id ->
 * area ids left out of the home wall), mood (card, settings) and mood_answers, pages (link previews of
 * pages of this server). {@link #decorate} puts its counters on every post HomeEndpoints answers and
 * {@link #hidden} keeps moderated posts and left-out groups out of the walls.
 */
final class WallEndpoints {

    /** How many comments a post detail answers (the app asks for older ones with wall_item_comments). */
    static final int COMMENTS_PAGE = 20;
    private static final Pattern HASHTAG = Pattern.compile("#[\\p{L}\\p{N}_]+");
    private static final Pattern META = Pattern.compile("<meta\\s+[^>]*>", Pattern.CASE_INSENSITIVE);
    private static final Pattern TITLE = Pattern.compile("<title>(.*?)</title>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    private WallEndpoints() {
    }

    static void register(Map<String, StubServer.Endpoint> endpoints) {
        endpoints.put("/api/wall_item", WallEndpoints::wallItem);
        endpoints.put("/api/wall_item_comments", WallEndpoints::wallItemComments);
        endpoints.put("/api/add_comment", WallEndpoints::addComment);
        endpoints.put("/api/remove_comment", WallEndpoints::removeComment);
        endpoints.put("/api/disable_comment", WallEndpoints::disableComment);
        endpoints.put("/api/remove_post", WallEndpoints::removePost);
        endpoints.put("/api/disable_post", WallEndpoints::disablePost);
        endpoints.put("/api/wall_read", WallEndpoints::wallRead);
        endpoints.put("/api/reaction_list", WallEndpoints::reactionList);
        endpoints.put("/api/status_list", WallEndpoints::statusList);
        endpoints.put("/api/hashtags", WallEndpoints::hashtags);
        endpoints.put("/api/add_response", WallEndpoints::addResponse);
        endpoints.put("/api/add_vote", WallEndpoints::addVote);
        endpoints.put("/api/add_mood", WallEndpoints::addMood);
        endpoints.put("/api/follow_coworkers", WallEndpoints::followCoworkers);
        endpoints.put("/api/public_wall", WallEndpoints::publicWall);
        endpoints.put("/api/public_detail_wall", WallEndpoints::publicDetailWall);
        endpoints.put("/api/wall_settings", WallEndpoints::wallSettings);
        endpoints.put("/api/add_wall_settings", WallEndpoints::addWallSettings);
        endpoints.put("/api/document/remove_file_upload", WallEndpoints::removeFileUpload);
        endpoints.put("/api/utilities/get_url_metas", WallEndpoints::urlMetas);
    }

    // ---------------------------------------------------------------- hooks used by HomeEndpoints

    /** The post's counters, poll, status and moderation as this session sees them (on a beans.Story). */
    static void decorate(StubData data, StubData.Post post, StubData.Session session, JsonObject json) {
        JsonObject wall = wall(data);
        String viewer = session.userId == null ? "" : session.userId;
        int comments = 0;
        int reactions = 0;
        boolean commented = false;
        boolean reacted = false;
        for (JsonObject comment : objects(wall, "comments")) {
            if (Json.integer(comment, "post_id", 0) != post.id) {
                continue;
            }
            boolean mine = Json.str(comment, "user_id").equals(viewer);
            if (hasContent(comment)) {
                comments++;
                commented |= mine;
            }
            if (!Json.str(comment, "reaction_id").isEmpty()) {
                reactions++;
                reacted |= mine;
            }
        }
        json.addProperty("number_comments", comments);
        json.addProperty("commented", commented ? 1 : 0);
        json.addProperty("number_reactions", reactions);
        json.addProperty("reacted", reacted ? 1 : 0);

        int[] votes = new int[4];
        boolean voted = false;
        for (JsonObject vote : objects(wall, "votes")) {
            if (Json.integer(vote, "post_id", 0) == post.id) {
                int type = Json.integer(vote, "vote_type", 0);
                if (type >= 1 && type <= 3) {
                    votes[type]++;
                }
                voted |= Json.str(vote, "user_id").equals(viewer);
            }
        }
        json.addProperty("number_votes_like", votes[1]);
        json.addProperty("number_votes_nolike", votes[2]);
        json.addProperty("number_votes_indifferent", votes[3]);
        json.addProperty("number_votes", votes[1] + votes[2] + votes[3]);

        JsonObject poll = poll(data, post);
        if (poll != null) {
            JsonObject shown = poll.deepCopy();
            int answers = 0;
            boolean answered = false;
            for (JsonElement element : shown.getAsJsonArray("options")) {
                JsonObject option = element.getAsJsonObject();
                int count = 0;
                boolean selected = false;
                for (JsonObject answer : objects(wall, "poll_answers")) {
                    if (Json.integer(answer, "post_id", 0) == post.id
                            && Json.integer(answer, "option_id", 0) == Json.integer(option, "id", 0)) {
                        count++;
                        selected |= Json.str(answer, "user_id").equals(viewer);
                    }
                }
                option.addProperty("votes", count);
                option.addProperty("selected", selected ? 1 : 0);
                answers += count;
                answered |= selected;
            }
            json.add("poll", shown);
            // a post with a poll: "voted" tells whether the viewer answered it (PollContainerView)
            json.addProperty("number_votes", answers);
            json.addProperty("voted", answered ? 1 : 0);
        } else {
            json.addProperty("voted", voted ? 1 : 0);
        }

        JsonObject status = byId(wall, "statuses", post.statusId);
        if (status != null) {
            json.add("status", status.deepCopy());
            json.addProperty("status_image", Json.str(status, "image"));
        }
        json.addProperty("disabled", isModerated(wall, post.id) ? 1 : 0);
    }

    /** Whether a wall leaves the post out: moderated (but for its author), or on the home wall from a group the user left out of it. */
    static boolean hidden(StubData data, StubData.Post post, StubData.Session session, boolean feed) {
        JsonObject wall = wall(data);
        if (isModerated(wall, post.id) && !post.userId.equals(session.userId)) {
            return true;
        }
        return feed && session.userId != null && hiddenAreas(wall, session.userId).contains(post.areaId);
    }

    /** On the home wall: the mood card (HomeResponse "mood"), while the user has not answered it today. */
    static void addMoodCard(StubData data, StubData.Session session, boolean feed, JsonObject response) {
        JsonObject mood = Json.object(wall(data), "mood");
        if (!feed || mood == null || session.userId == null) {
            return;
        }
        String today = StubData.now().substring(0, 10);
        for (JsonObject answer : objects(wall(data), "mood_answers")) {
            if (Json.str(answer, "user_id").equals(session.userId) && Json.str(answer, "date").startsWith(today)) {
                return;
            }
        }
        response.add("mood", mood.deepCopy());
    }

    /** Whether the category is a group's whole wall (type 3, or 13 with its filter), which lists the posts of all the group's categories. */
    static boolean isWholeWall(StubData data, String categoryId) {
        StubData.Area area = data.areaOfCategory(categoryId);
        int type = area == null ? 0 : Json.integer(area.category(categoryId), "type", 0);
        return type == 3 || type == 13;
    }

    // ---------------------------------------------------------------- post detail

    /**
     * session_id (a guest's: its company's client id), post_id, order_inverted -> PostDetail {"post": Story, "comments": [Comment]
     * (the last COMMENTS_PAGE, oldest first, newest first when order_inverted), "total_comments", "reactions_resume"}
     */
    static JsonObject wallItem(JsonObject body, StubData data) {
        StubData.Session session = sessionOrGuest(body, data);
        if (session == null) {
            return unauthorized();
        }
        StubData.Post post = data.post(Json.integer(body, "post_id", -1));
        if (post == null || !data.canRead(data.area(post.areaId), session)) {
            return fail("This post is no longer available");
        }
        JsonObject wall = wall(data);
        StubData.Area area = data.area(post.areaId);
        if (isModerated(wall, post.id) && !post.userId.equals(session.userId) && !area.admins.contains(session.userId)) {
            return fail("This post has been moderated");
        }
        List<JsonObject> comments = commentsOf(wall, post.id);
        int from = Math.max(0, comments.size() - COMMENTS_PAGE);
        JsonArray shown = new JsonArray();
        for (JsonObject comment : ordered(comments.subList(from, comments.size()), Json.integer(body, "order_inverted", 0) == 1
                || "true".equals(Json.str(body, "order_inverted")))) {
            shown.add(comment(data, session, comment));
        }
        JsonObject response = new JsonObject();
        response.add("post", HomeEndpoints.story(data, post, session));
        response.add("comments", shown);
        response.addProperty("total_comments", comments.size());
        Map<String, JsonObject> resume = new LinkedHashMap<>();
        for (JsonObject comment : comments) {
            JsonObject reaction = byId(wall, "reactions", Json.str(comment, "reaction_id"));
            if (reaction != null) {
                JsonObject item = resume.computeIfAbsent(Json.str(reaction, "id"), id -> {
                    JsonObject copy = reaction.deepCopy();
                    copy.addProperty("count", 0);
                    return copy;
                });
                item.addProperty("count", Json.integer(item, "count", 0) + 1);
            }
        }
        JsonArray reactions = new JsonArray();
        resume.values().forEach(reactions::add);
        response.add("reactions_resume", reactions);
        return ok(response);
    }

    /**
     * session_id, post_id, page (1, 2 ... pages before the ones shown), per_page, order_inverted
     * -> CommentsPage {"total_comments", "per_page", "comments": that page, oldest first}
     */
    static JsonObject wallItemComments(JsonObject body, StubData data) {
        StubData.Session session = data.session(Json.str(body, "session_id"));
        if (session == null) {
            return unauthorized();
        }
        StubData.Post post = data.post(Json.integer(body, "post_id", -1));
        if (post == null || !data.canRead(data.area(post.areaId), session)) {
            return fail("This post is no longer available");
        }
        List<JsonObject> comments = commentsOf(wall(data), post.id);
        int perPage = Json.integer(body, "per_page", COMMENTS_PAGE);
        if (perPage <= 0) {
            perPage = COMMENTS_PAGE;
        }
        int page = Math.max(1, Json.integer(body, "page", 1));
        // page 0 is what wall_item showed (the newest); each page goes further back
        int to = Math.max(0, comments.size() - page * perPage);
        int from = Math.max(0, to - perPage);
        JsonArray list = new JsonArray();
        for (JsonObject comment : comments.subList(from, to)) {
            list.add(comment(data, session, comment));
        }
        JsonObject response = new JsonObject();
        response.addProperty("total_comments", comments.size());
        response.addProperty("per_page", perPage);
        response.add("comments", list);
        return ok(response);
    }

    /**
     * session_id, post_id, comment_id (edits that comment), comment, reaction_id, mentions, parent_id, image_urls,
     * videos -> Comment. A comment needs a text, a reaction, an image or a video.
     */
    static JsonObject addComment(JsonObject body, StubData data) {
        StubData.Session session = data.session(Json.str(body, "session_id"));
        if (session == null) {
            return unauthorized();
        }
        if (session.guest()) {
            return fail("Log in to comment");
        }
        StubData.Post post = data.post(Json.integer(body, "post_id", -1));
        if (post == null || !data.canRead(data.area(post.areaId), session)) {
            return fail("This post is no longer available");
        }
        JsonObject wall = wall(data);
        if (isModerated(wall, post.id)) {
            return fail("This post has been moderated: it takes no more comments");
        }
        String text = Json.str(body, "comment").trim();
        String reactionId = Json.str(body, "reaction_id");
        JsonArray images = stringArray(body, "image_urls");
        JsonArray videos = stringArray(body, "videos");
        if (!reactionId.isEmpty() && byId(wall, "reactions", reactionId) == null) {
            return fail("This reaction does not exist");
        }
        if (text.isEmpty() && reactionId.isEmpty() && images.size() == 0 && videos.size() == 0) {
            return fail("Write a comment or choose a reaction");
        }
        JsonObject comment;
        String commentId = Json.str(body, "comment_id");
        if (!commentId.isEmpty()) {
            comment = findComment(wall, Json.integer(body, "comment_id", -1));
            if (comment == null || Json.integer(comment, "post_id", 0) != post.id) {
                return fail("This comment does not exist");
            }
            if (!Json.str(comment, "user_id").equals(session.userId)) {
                return fail("Only its author can edit this comment");
            }
            comment.addProperty("edit_date", StubData.now());
        } else {
            int parentId = Json.integer(body, "parent_id", 0);
            if (parentId != 0) {
                JsonObject parent = findComment(wall, parentId);
                if (parent == null || Json.integer(parent, "post_id", 0) != post.id) {
                    return fail("The comment you answer does not exist");
                }
            }
            comment = new JsonObject();
            comment.addProperty("comment_id", nextCommentId(wall));
            comment.addProperty("post_id", post.id);
            comment.addProperty("user_id", session.userId);
            comment.addProperty("parent_id", parentId);
            comment.addProperty("date_utc", StubData.now());
            comment.addProperty("edit_date", "");
            comment.addProperty("moderated", 0);
            wall.getAsJsonArray("comments").add(comment);
        }
        comment.addProperty("comment", text);
        comment.addProperty("reaction_id", reactionId);
        comment.add("images", fileUrls(images));
        comment.add("videos", fileUrls(videos));
        JsonArray mentions = Json.array(body, "mentions");
        comment.add("mentions", mentions == null ? new JsonArray() : mentions.deepCopy());
        return ok(comment(data, session, comment));
    }

    /** session_id, comment_id -> the comment and its answers are removed (by its author, the post's author or a group admin) */
    static JsonObject removeComment(JsonObject body, StubData data) {
        StubData.Session session = data.session(Json.str(body, "session_id"));
        if (session == null) {
            return unauthorized();
        }
        JsonObject wall = wall(data);
        JsonObject comment = findComment(wall, Json.integer(body, "comment_id", -1));
        if (comment == null) {
            return fail("This comment does not exist");
        }
        StubData.Post post = data.post(Json.integer(comment, "post_id", 0));
        boolean allowed = Json.str(comment, "user_id").equals(session.userId)
                || (post != null && (post.userId.equals(session.userId) || data.area(post.areaId).admins.contains(session.userId)));
        if (!allowed) {
            return fail("You cannot delete this comment");
        }
        int id = Json.integer(comment, "comment_id", 0);
        for (Iterator<JsonElement> it = wall.getAsJsonArray("comments").iterator(); it.hasNext(); ) {
            JsonObject item = it.next().getAsJsonObject();
            if (Json.integer(item, "comment_id", 0) == id || Json.integer(item, "parent_id", 0) == id) {
                it.remove();
            }
        }
        return okMessage("");
    }

    /** session_id, comment_id -> the comment is moderated: only its author still sees it (a group admin's action) */
    static JsonObject disableComment(JsonObject body, StubData data) {
        StubData.Session session = data.session(Json.str(body, "session_id"));
        if (session == null) {
            return unauthorized();
        }
        JsonObject comment = findComment(wall(data), Json.integer(body, "comment_id", -1));
        if (comment == null) {
            return fail("This comment does not exist");
        }
        StubData.Post post = data.post(Json.integer(comment, "post_id", 0));
        if (post == null || !data.area(post.areaId).admins.contains(session.userId)) {
            return fail("Only an administrator of the group can moderate comments");
        }
        comment.addProperty("moderated", 1);
        return okMessage("");
    }

    /** session_id, post_id -> the post, its comments, votes, answers and read marks are removed (by its author or a group admin) */
    static JsonObject removePost(JsonObject body, StubData data) {
        StubData.Session session = data.session(Json.str(body, "session_id"));
        if (session == null) {
            return unauthorized();
        }
        StubData.Post post = data.post(Json.integer(body, "post_id", -1));
        if (post == null) {
            return fail("This post does not exist");
        }
        if (!post.userId.equals(session.userId) && !data.area(post.areaId).admins.contains(session.userId)) {
            return fail("Only its author can delete this post");
        }
        data.posts.remove(post);
        JsonObject wall = wall(data);
        for (String list : new String[]{"comments", "votes", "poll_answers", "reads", "polls", "moderated_posts"}) {
            for (Iterator<JsonElement> it = wall.getAsJsonArray(list).iterator(); it.hasNext(); ) {
                JsonElement item = it.next();
                int postId = item.isJsonObject() ? Json.integer(item.getAsJsonObject(), "post_id", 0) : item.getAsInt();
                if (postId == post.id) {
                    it.remove();
                }
            }
        }
        return okMessage("");
    }

    /** session_id, post_id -> the post is moderated: out of the walls, only its author and the admins still open it */
    static JsonObject disablePost(JsonObject body, StubData data) {
        StubData.Session session = data.session(Json.str(body, "session_id"));
        if (session == null) {
            return unauthorized();
        }
        StubData.Post post = data.post(Json.integer(body, "post_id", -1));
        if (post == null) {
            return fail("This post does not exist");
        }
        if (!data.area(post.areaId).admins.contains(session.userId)) {
            return fail("Only an administrator of the group can moderate posts");
        }
        JsonObject wall = wall(data);
        if (!isModerated(wall, post.id)) {
            wall.getAsJsonArray("moderated_posts").add(post.id);
        }
        return okMessage("");
    }

    /**
     * session_id, post_id, important, comment_limit, comment_page_number -> the post is marked as read by the user;
     * with comment_page_number (the "confirm reading" button of an important post) its reading is confirmed
     */
    static JsonObject wallRead(JsonObject body, StubData data) {
        StubData.Session session = data.session(Json.str(body, "session_id"));
        if (session == null) {
            return unauthorized();
        }
        StubData.Post post = data.post(Json.integer(body, "post_id", -1));
        if (post == null || !data.canRead(data.area(post.areaId), session)) {
            return fail("This post is no longer available");
        }
        if (session.guest()) {
            return okMessage("");
        }
        JsonArray reads = wall(data).getAsJsonArray("reads");
        boolean found = false;
        for (JsonElement element : reads) {
            JsonObject read = element.getAsJsonObject();
            if (Json.integer(read, "post_id", 0) == post.id && Json.str(read, "user_id").equals(session.userId)) {
                read.addProperty("date", StubData.now());
                found = true;
            }
        }
        if (!found) {
            JsonObject read = new JsonObject();
            read.addProperty("post_id", post.id);
            read.addProperty("user_id", session.userId);
            read.addProperty("date", StubData.now());
            reads.add(read);
        }
        if (body.has("comment_page_number") && post.important == 1) {
            post.readBy.add(session.userId);
        }
        return okMessage("");
    }

    // ---------------------------------------------------------------- lists

    /** session_id -> [Reaction] */
    static JsonObject reactionList(JsonObject body, StubData data) {
        if (data.session(Json.str(body, "session_id")) == null) {
            return unauthorized();
        }
        return ok(wall(data).getAsJsonArray("reactions").deepCopy());
    }

    /** session_id -> [Status]: the statuses ("how do you feel today") a post can carry */
    static JsonObject statusList(JsonObject body, StubData data) {
        if (data.session(Json.str(body, "session_id")) == null) {
            return unauthorized();
        }
        return ok(wall(data).getAsJsonArray("statuses").deepCopy());
    }

    /** session_id, area_id, show_all -> [Hashtag]: the #words of the posts the user can read (of that group unless show_all), most used first */
    static JsonObject hashtags(JsonObject body, StubData data) {
        StubData.Session session = data.session(Json.str(body, "session_id"));
        if (session == null) {
            return unauthorized();
        }
        String areaId = Json.str(body, "area_id");
        boolean all = Json.integer(body, "show_all", 0) == 1 || areaId.isEmpty() || data.area(areaId) == null;
        Map<String, Integer> totals = new LinkedHashMap<>();
        for (StubData.Post post : data.postsNewestFirst()) {
            if (!data.canRead(data.area(post.areaId), session) || (!all && !post.areaId.equals(areaId))) {
                continue;
            }
            Matcher matcher = HASHTAG.matcher(post.text);
            while (matcher.find()) {
                totals.merge(matcher.group().toLowerCase(Locale.ROOT), 1, Integer::sum);
            }
        }
        List<Map.Entry<String, Integer>> sorted = new ArrayList<>(totals.entrySet());
        sorted.sort((a, b) -> b.getValue() - a.getValue());
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Integer> entry : sorted) {
            JsonObject hashtag = new JsonObject();
            hashtag.addProperty("hashtag", entry.getKey());
            hashtag.addProperty("total", entry.getValue());
            hashtag.addProperty("event", "");
            list.add(hashtag);
        }
        return ok(list);
    }

    // ---------------------------------------------------------------- polls, votes, mood

    /** session_id, post_id, option_id -> the user's answer to the post's poll (a later answer replaces it) */
    static JsonObject addResponse(JsonObject body, StubData data) {
        StubData.Session session = data.session(Json.str(body, "session_id"));
        if (session == null) {
            return unauthorized();
        }
        if (session.guest()) {
            return fail("Log in to answer");
        }
        StubData.Post post = data.post(Json.integer(body, "post_id", -1));
        if (post == null || !data.canRead(data.area(post.areaId), session)) {
            return fail("This post is no longer available");
        }
        JsonObject poll = poll(data, post);
        if (poll == null) {
            return fail("This post has no poll");
        }
        if (isPast(Json.str(poll, "date_to"))) {
            return fail("This poll has ended");
        }
        int optionId = Json.integer(body, "option_id", -1);
        boolean known = false;
        for (JsonElement option : poll.getAsJsonArray("options")) {
            known |= Json.integer(option.getAsJsonObject(), "id", 0) == optionId;
        }
        if (!known) {
            return fail("This answer is not one of the poll's");
        }
        JsonArray answers = wall(data).getAsJsonArray("poll_answers");
        removeWhere(answers, post.id, session.userId);
        JsonObject answer = new JsonObject();
        answer.addProperty("post_id", post.id);
        answer.addProperty("user_id", session.userId);
        answer.addProperty("option_id", optionId);
        answer.addProperty("date", StubData.now());
        answers.add(answer);
        return okMessage("");
    }

    /** session_id, post_id, vote_type (1 like, 2 dislike, 3 indifferent), user_hash (an anonymous vote) -> the user's vote, replacing an earlier one */
    static JsonObject addVote(JsonObject body, StubData data) {
        StubData.Session session = data.session(Json.str(body, "session_id"));
        if (session == null) {
            return unauthorized();
        }
        if (session.guest()) {
            return fail("Log in to vote");
        }
        StubData.Post post = data.post(Json.integer(body, "post_id", -1));
        if (post == null || !data.canRead(data.area(post.areaId), session)) {
            return fail("This post is no longer available");
        }
        int type = Json.integer(body, "vote_type", 0);
        if (type < 1 || type > 3) {
            return fail("Choose a vote");
        }
        JsonArray votes = wall(data).getAsJsonArray("votes");
        removeWhere(votes, post.id, session.userId);
        JsonObject vote = new JsonObject();
        vote.addProperty("post_id", post.id);
        vote.addProperty("user_id", session.userId);
        vote.addProperty("vote_type", type);
        vote.addProperty("anonymous", Json.str(body, "user_hash").isEmpty() ? 0 : 1);
        votes.add(vote);
        return okMessage("");
    }

    /** session_id, mood (the card's id_mood), value (the mood chosen), date -> the user's mood of the day */
    static JsonObject addMood(JsonObject body, StubData data) {
        StubData.Session session = data.session(Json.str(body, "session_id"));
        if (session == null) {
            return unauthorized();
        }
        if (session.guest()) {
            return fail("Log in to answer");
        }
        JsonObject mood = Json.object(wall(data), "mood");
        JsonObject card = mood == null ? null : Json.object(mood, "card");
        if (card == null || Json.integer(card, "id_mood", 0) != Json.integer(body, "mood", -1)) {
            return fail("This question is no longer open");
        }
        int value = Json.integer(body, "value", -1);
        if (value < 0) {
            return fail("Choose how you feel");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("user_id", session.userId);
        answer.addProperty("mood", Json.integer(card, "id_mood", 0));
        answer.addProperty("value", value);
        answer.addProperty("date", Json.str(body, "date").isEmpty() ? StubData.now() : Json.str(body, "date"));
        wall(data).getAsJsonArray("mood_answers").add(answer);
        return okMessage("");
    }

    /** session_id, count / results -> [Coworker]: coworkers the user does not follow yet, those who publish most first */
    static JsonObject followCoworkers(JsonObject body, StubData data) {
        StubData.Session session = data.session(Json.str(body, "session_id"));
        if (session == null) {
            return unauthorized();
        }
        StubData.User viewer = data.user(session.userId);
        int count = Json.integer(body, "count", Json.integer(body, "results", 20));
        List<JsonObject> found = new ArrayList<>();
        if (viewer != null) {
            for (StubData.User user : data.users.values()) {
                if (user.companyId != viewer.companyId || user.id.equals(viewer.id) || viewer.follows.contains(user.id)) {
                    continue;
                }
                int publications = 0;
                for (StubData.Post post : data.posts) {
                    if (post.userId.equals(user.id)) {
                        publications++;
                    }
                }
                JsonObject coworker = new JsonObject();
                coworker.addProperty("id", user.id);
                coworker.addProperty("name", user.name);
                coworker.addProperty("lastname", user.lastname);
                coworker.addProperty("image", user.image);
                coworker.addProperty("number_publications", publications);
                coworker.addProperty("follow", 0);
                coworker.addProperty("follows_me", user.follows.contains(viewer.id) ? 1 : 0);
                found.add(coworker);
            }
        }
        found.sort((a, b) -> Json.integer(b, "number_publications", 0) - Json.integer(a, "number_publications", 0));
        JsonArray list = new JsonArray();
        for (JsonObject coworker : found) {
            if (list.size() < count) {
                list.add(coworker);
            }
        }
        return ok(list);
    }

    // ---------------------------------------------------------------- guest wall

    /** session_id, share_post_id (a "public" link's id) -> {"post": {"id"}} when the user may read it */
    static JsonObject publicDetailWall(JsonObject body, StubData data) {
        StubData.Session session = sessionOrGuest(body, data);
        if (session == null) {
            return unauthorized();
        }
        StubData.Post post = data.post(Json.integer(body, "share_post_id", -1));
        if (post == null || !data.canRead(data.area(post.areaId), session) || hidden(data, post, session, false)) {
            return fail("This post is no longer available");
        }
        JsonObject found = new JsonObject();
        found.addProperty("id", post.id);
        JsonObject response = new JsonObject();
        response.add("post", found);
        return ok(response);
    }

    /**
     * user_id (the company's public user), area_id, category_id, feed, page (how many) -> HomeResponse {"wall": [Story]}:
     * the posts of the company's public groups, without a session (the guest's wall)
     */
    static JsonObject publicWall(JsonObject body, StubData data) {
        StubData.Area area = data.area(Json.str(body, "area_id"));
        if (area == null) {
            return fail("This group does not exist");
        }
        StubData.Company company = data.company(area.companyId);
        int publicUser = Json.integer(company.loginConfig, "public_user", 0);
        if (publicUser == 0 || Json.integer(body, "user_id", -1) != publicUser) {
            return fail("This company has no public access");
        }
        StubData.Session guest = new StubData.Session();
        guest.companyId = company.id;
        boolean feed = Json.integer(body, "feed", 0) == 1;
        String categoryId = Json.str(body, "category_id");
        JsonObject category = area.category(categoryId);
        boolean byCategory = category != null && Json.integer(category, "type", 0) != 3 && Json.integer(category, "type", 0) != 13;
        int count = Json.integer(body, "page", 20) > 0 ? Json.integer(body, "page", 20) : 20;
        JsonArray list = new JsonArray();
        for (StubData.Post post : data.postsNewestFirst()) {
            StubData.Area postArea = data.area(post.areaId);
            if (!postArea.publicAccess || postArea.companyId != company.id || hidden(data, post, guest, false)
                    || (!feed && !post.areaId.equals(area.id)) || (byCategory && !post.categoryId.equals(categoryId))) {
                continue;
            }
            if (list.size() < count) {
                list.add(HomeEndpoints.story(data, post, guest));
            }
        }
        JsonObject response = new JsonObject();
        response.add("wall", list);
        response.add("banners", new JsonArray());
        return ok(response);
    }

    // ---------------------------------------------------------------- home wall settings

    /** session_id -> [GroupContentHome]: the user's groups with whether their posts come to the home wall */
    static JsonObject wallSettings(JsonObject body, StubData data) {
        StubData.Session session = data.session(Json.str(body, "session_id"));
        if (session == null || session.guest()) {
            return unauthorized();
        }
        return ok(groupContents(data, data.user(session.userId)));
    }

    /** session_id, area_id, enabled (0/1) -> [GroupContentHome] after the change */
    static JsonObject addWallSettings(JsonObject body, StubData data) {
        StubData.Session session = data.session(Json.str(body, "session_id"));
        if (session == null || session.guest()) {
            return unauthorized();
        }
        StubData.User user = data.user(session.userId);
        StubData.Area area = data.area(Json.str(body, "area_id"));
        if (area == null || !data.isMember(area, user)) {
            return fail("You are not a member of this group");
        }
        JsonObject settings = wall(data).getAsJsonObject("home_hidden");
        JsonArray hidden = settings.has(user.id) ? settings.getAsJsonArray(user.id) : new JsonArray();
        settings.add(user.id, hidden);
        hidden.remove(new com.google.gson.JsonPrimitive(area.id));
        if (Json.integer(body, "enabled", 1) == 0) {
            hidden.add(area.id);
        }
        return ok(groupContents(data, user));
    }

    private static JsonArray groupContents(StubData data, StubData.User user) {
        List<String> hidden = hiddenAreas(wall(data), user.id);
        JsonArray list = new JsonArray();
        for (StubData.Area area : data.areas.values()) {
            if (area.individual() || !data.isMember(area, user)) {
                continue;
            }
            JsonObject group = new JsonObject();
            group.addProperty("id", area.id);
            group.addProperty("name", area.name());
            group.addProperty("icon", area.icon());
            group.addProperty("enabled", hidden.contains(area.id) ? 0 : 1);
            list.add(group);
        }
        return list;
    }

    // ---------------------------------------------------------------- files, link previews

    /** session_id (or directory), data {image, video, document, audio: [file names]} -> those uploaded files are removed */
    static JsonObject removeFileUpload(JsonObject body, StubData data) {
        String sessionId = Json.str(body, "session_id").isEmpty() ? Json.str(body, "directory") : Json.str(body, "session_id");
        if (data.session(sessionId) == null) {
            return unauthorized();
        }
        JsonObject files = Json.object(body, "data");
        if (files != null) {
            for (String kind : new String[]{"image", "video", "document", "audio"}) {
                for (String name : Json.strings(files, kind)) {
                    data.files.remove(name);
                }
            }
        }
        return okMessage("");
    }

    /** session_id, url -> NewsItem {title, description, source, image} read from the page's og: / title tags (pages of this server) */
    static JsonObject urlMetas(JsonObject body, StubData data) {
        if (data.session(Json.str(body, "session_id")) == null) {
            return unauthorized();
        }
        String url = Json.str(body, "url").trim();
        String html = page(data, url);
        if (html == null) {
            return fail("The page could not be read");
        }
        Map<String, String> metas = new LinkedHashMap<>();
        Matcher meta = META.matcher(html);
        while (meta.find()) {
            String property = attribute(meta.group(), "property");
            if (property == null) {
                property = attribute(meta.group(), "name");
            }
            String content = attribute(meta.group(), "content");
            if (property != null && content != null) {
                metas.putIfAbsent(property.toLowerCase(Locale.ROOT), content);
            }
        }
        Matcher title = TITLE.matcher(html);
        JsonObject item = new JsonObject();
        item.addProperty("title", metas.getOrDefault("og:title", title.find() ? title.group(1).trim() : ""));
        item.addProperty("description", metas.getOrDefault("og:description", metas.getOrDefault("description", "")));
        item.addProperty("source", metas.getOrDefault("og:site_name", hostOf(url)));
        item.addProperty("image", metas.getOrDefault("og:image", ""));
        return ok(item);
    }

    /** The page of this server at that address (GET answers it, link previews read it), or null. */
    static String page(StubData data, String url) {
        synchronized (data) {
            JsonObject pages = wall(data).getAsJsonObject("pages");
            return pages.has(url) ? pages.get(url).getAsString() : null;
        }
    }

    // ---------------------------------------------------------------- helpers

    private static JsonObject wall(StubData data) {
        return data.section("wall").getAsJsonObject();
    }

    private static List<JsonObject> objects(JsonObject parent, String name) {
        List<JsonObject> list = new ArrayList<>();
        JsonArray array = parent.getAsJsonArray(name);
        if (array != null) {
            for (JsonElement element : array) {
                list.add(element.getAsJsonObject());
            }
        }
        return list;
    }

    private static JsonObject byId(JsonObject wall, String list, String id) {
        if (id == null || id.isEmpty()) {
            return null;
        }
        for (JsonObject item : objects(wall, list)) {
            if (Json.str(item, "id").equals(id)) {
                return item;
            }
        }
        return null;
    }

    /** The poll of a post: added with it (add_item) or of a seed post (the section's "polls"). */
    private static JsonObject poll(StubData data, StubData.Post post) {
        if (post.poll != null) {
            return post.poll;
        }
        for (JsonObject poll : objects(wall(data), "polls")) {
            if (Json.integer(poll, "post_id", 0) == post.id) {
                return poll;
            }
        }
        return null;
    }

    private static boolean isModerated(JsonObject wall, int postId) {
        for (JsonElement id : wall.getAsJsonArray("moderated_posts")) {
            if (id.getAsInt() == postId) {
                return true;
            }
        }
        return false;
    }

    private static List<String> hiddenAreas(JsonObject wall, String userId) {
        JsonObject settings = wall.getAsJsonObject("home_hidden");
        return settings.has(userId) ? Json.strings(settings, userId) : new ArrayList<>();
    }

    /** The post's comments, oldest first. */
    private static List<JsonObject> commentsOf(JsonObject wall, int postId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject comment : objects(wall, "comments")) {
            if (Json.integer(comment, "post_id", 0) == postId) {
                list.add(comment);
            }
        }
        list.sort((a, b) -> Json.integer(a, "comment_id", 0) - Json.integer(b, "comment_id", 0));
        return list;
    }

    private static List<JsonObject> ordered(List<JsonObject> comments, boolean newestFirst) {
        List<JsonObject> list = new ArrayList<>(comments);
        if (newestFirst) {
            java.util.Collections.reverse(list);
        }
        return list;
    }

    private static JsonObject findComment(JsonObject wall, int id) {
        for (JsonObject comment : objects(wall, "comments")) {
            if (Json.integer(comment, "comment_id", 0) == id) {
                return comment;
            }
        }
        return null;
    }

    private static int nextCommentId(JsonObject wall) {
        int next = 1;
        for (JsonObject comment : objects(wall, "comments")) {
            next = Math.max(next, Json.integer(comment, "comment_id", 0) + 1);
        }
        return next;
    }

    private static boolean hasContent(JsonObject comment) {
        return !Json.str(comment, "comment").isEmpty() || Json.strings(comment, "images").size() > 0
                || Json.strings(comment, "videos").size() > 0;
    }

    /** beans.Comment as the app reads it, for the reader of this session */
    private static JsonObject comment(StubData data, StubData.Session session, JsonObject stored) {
        JsonObject json = new JsonObject();
        StubData.User author = data.user(Json.str(stored, "user_id"));
        StubData.User reader = session == null || session.guest() ? null : data.user(session.userId);
        json.addProperty("comment_id", Json.str(stored, "comment_id"));
        json.addProperty("user_id", Json.str(stored, "user_id"));
        json.addProperty("user_name", author == null ? "" : author.name);
        json.addProperty("user_lastname", author == null ? "" : author.lastname);
        json.addProperty("user_image", author == null ? "" : author.image);
        json.addProperty("date", Json.str(stored, "date_utc"));
        json.addProperty("date_utc", Json.str(stored, "date_utc"));
        json.addProperty("edit_date", Json.str(stored, "edit_date"));
        json.addProperty("comment", Json.str(stored, "comment"));
        json.addProperty("parent_id", Json.integer(stored, "parent_id", 0));
        json.add("mentions", stored.has("mentions") ? stored.get("mentions").deepCopy() : new JsonArray());
        json.add("images", stored.has("images") ? stored.get("images").deepCopy() : new JsonArray());
        json.add("videos", stored.has("videos") ? stored.get("videos").deepCopy() : new JsonArray());
        JsonObject reaction = byId(wall(data), "reactions", Json.str(stored, "reaction_id"));
        if (reaction != null) {
            json.add("reaction", reaction.deepCopy());
            json.addProperty("reaction_image", Json.str(reaction, "image"));
        }
        json.addProperty("deleted_by_op", Json.integer(stored, "moderated", 0));
        // from a coworker the reader blocked: the app shows it hidden
        json.addProperty("blocked", reader != null && author != null && GroupEndpoints.blockType(data, reader, author) == 2 ? 1 : 0);
        json.addProperty("user_availability", author == null ? 0 : Json.integer(ProfileEndpoints.profileOf(data, author.id), "availability", 0));
        return json;
    }

    /** The session of the request, or a guest's of the company whose client id is its "session_id" (a post opened on the guest wall). */
    private static StubData.Session sessionOrGuest(JsonObject body, StubData data) {
        StubData.Session session = data.session(Json.str(body, "session_id"));
        if (session != null) {
            return session;
        }
        StubData.Company company = data.company(Json.integer(body, "session_id", -1));
        if (company == null || Json.integer(company.loginConfig, "public_user", 0) == 0) {
            return null;
        }
        StubData.Session guest = new StubData.Session();
        guest.companyId = company.id;
        return guest;
    }

    /** A list field of texts as the app sends it (a JSON array, or one text). */
    private static JsonArray stringArray(JsonObject body, String key) {
        JsonArray array = new JsonArray();
        for (String value : Json.strings(body, key)) {
            if (!value.trim().isEmpty()) {
                array.add(value.trim());
            }
        }
        return array;
    }

    /** Uploaded files as the app names them (their file_name) -> their addresses; addresses stay. */
    static JsonArray fileUrls(JsonArray names) {
        JsonArray urls = new JsonArray();
        for (JsonElement name : names) {
            urls.add(name.getAsString().startsWith("http") ? name.getAsString() : FileEndpoints.url(name.getAsString()));
        }
        return urls;
    }

    private static void removeWhere(JsonArray list, int postId, String userId) {
        for (Iterator<JsonElement> it = list.iterator(); it.hasNext(); ) {
            JsonObject item = it.next().getAsJsonObject();
            if (Json.integer(item, "post_id", 0) == postId && Json.str(item, "user_id").equals(userId)) {
                it.remove();
            }
        }
    }

    /** Whether a server date (yyyy-MM-dd HH:mm:ss, UTC) has passed. */
    private static boolean isPast(String date) {
        try {
            return LocalDateTime.parse(date, StubData.DATE_FORMAT).isBefore(LocalDateTime.now(ZoneOffset.UTC));
        } catch (DateTimeParseException e) {
            return false;
        }
    }

    private static String attribute(String tag, String name) {
        Matcher matcher = Pattern.compile("\\b" + name + "\\s*=\\s*\"([^\"]*)\"", Pattern.CASE_INSENSITIVE).matcher(tag);
        return matcher.find() ? matcher.group(1) : null;
    }

    private static String hostOf(String url) {
        try {
            return java.net.URI.create(url).getHost();
        } catch (IllegalArgumentException e) {
            return "";
        }
    }
}
