// Stand-in for WoWorker's backend (stubs/server): events (calendar, create/edit, types, locations, invitations, attendance).
package com.valtevel.woworker.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.valtevel.woworker.stubserver.StubServer.fail;
import static com.valtevel.woworker.stubserver.StubServer.ok;
import static com.valtevel.woworker.stubserver.StubServer.okMessage;
import static com.valtevel.woworker.stubserver.StubServer.unauthorized;

/**
 * /api/event/* on the seed sections "event_types" and "event_locations" (per company)
 * and "events": each event is a wall post ("post_id", category of type 10) with its type, location
 * ("location_id" or a written "location" {title, latitude, longitude}), options (informative,
 * can_join, can_invite, cancelled, confirmation_limit_date), its dates [{id, start, finish}] (UTC)
 * and invitations [{id, date_id, user_id, state}] (state 0 no answer, 1 attends, 2 declines).
 * Every event date is a beans.Story: the post (HomeEndpoints.story) plus the event fields.
 */
final class EventEndpoints {

    // Request keys of add_event as the app sends them (RequestBodyBuilder.buildEventPostBody, string table)
    /** the event's post (AddEventPresenter keeps the post's id as its storyId) */
    static final String ADD_EVENT_ID = "headline";
    static final String ADD_AREA_ID = "expires";
    static final String ADD_DATE_FROM = "time_unit";
    static final String ADD_DATE_TO = "message";
    static final String ADD_TITLE = "until";
    static final String ADD_TEXT = "type";
    static final String ADD_TYPE_ID = "date_id";
    static final String ADD_INVITATIONS = "invitations";
    static final String ADD_INFORMATIVE = "to_everyone";
    static final String ADD_CAN_JOIN = "to_group";
    static final String ADD_CAN_INVITE = "to_friends";
    static final String ADD_VIDEOS = "repeat";
    static final String ADD_IMAGES = "group_list";
    /** event_invitations, simple_event_invitations, add_event_invitation: the event date (buildIdCountBody2 / buildCoworkerIdsBody) */
    static final String DATE_ID = "last_position";
    /** edit_event (buildEventBody): a new date of the event instead of a change of this one */
    static final String EDIT_REPEAT = "allday";
    /** Invitations a post carries (the viewer's first: StoryGroups reads it); the rest behind its "Everyone" (event_invitations) */
    static final int POST_INVITATIONS = 3;

    private EventEndpoints() {
    }

    static void register(Map<String, StubServer.Endpoint> endpoints) {
        endpoints.put("/api/event/events", EventEndpoints::events);
        endpoints.put("/api/event/add_event", EventEndpoints::addEvent);
        endpoints.put("/api/event/edit_event", EventEndpoints::editEvent);
        endpoints.put("/api/event/event_types", EventEndpoints::eventTypes);
        endpoints.put("/api/event/event_locations", EventEndpoints::eventLocations);
        endpoints.put("/api/event/event_invitation_state", EventEndpoints::invitationState);
        endpoints.put("/api/event/simple_event_invitations", EventEndpoints::simpleInvitations);
        endpoints.put("/api/event/add_event_invitation", EventEndpoints::addInvitations);
        endpoints.put("/api/event/event_invitations", EventEndpoints::invitations);
    }

    // ---------------------------------------------------------------- endpoints

    /**
     * session_id, area_id (absent: every area of the user), month (1-12), year, calendar_view (1: that
     * month and every later date, 0: that month only) -> [Story], one per event date, by start date
     */
    static JsonObject events(JsonObject body, StubData data) {
        StubData.Session session = data.session(Json.str(body, "session_id"));
        if (session == null) {
            return unauthorized();
        }
        String areaId = Json.str(body, "area_id");
        LocalDate now = LocalDate.now();
        LocalDateTime from = LocalDate.of(Json.integer(body, "year", now.getYear()),
                Json.integer(body, "month", now.getMonthValue()), 1).atStartOfDay();
        LocalDateTime to = Json.integer(body, "calendar_view", 0) == 1 ? null : from.plusMonths(1);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : events(data)) {
            JsonObject event = element.getAsJsonObject();
            StubData.Post post = data.post(Json.integer(event, "post_id", -1));
            if (post == null || !data.canRead(data.area(post.areaId), session)
                    || (!areaId.isEmpty() && !post.areaId.equals(areaId))) {
                continue;
            }
            for (JsonElement date : dates(event)) {
                LocalDateTime start = parse(Json.str(date.getAsJsonObject(), "start"));
                String finishText = Json.str(date.getAsJsonObject(), "finish");
                LocalDateTime end = finishText.isEmpty() ? start : parse(finishText);
                if (!end.isBefore(from) && (to == null || start.isBefore(to))) {
                    found.add(story(data, event, post, session, Json.integer(date.getAsJsonObject(), "id", 0)));
                }
            }
        }
        found.sort((a, b) -> Json.str(a, "event_date_start").compareTo(Json.str(b, "event_date_start")));
        JsonArray response = new JsonArray();
        found.forEach(response::add);
        return ok(response);
    }

    /**
     * Creates (no post id) or changes an event: session_id, the keys above (area, dates, title, text, type),
     * location_id or location_name / location_latitude / location_longitude, mentions, invitations [user ids],
     * to_everyone (informative) or to_group / to_friends, images, videos -> the Story of its first date
     */
    static JsonObject addEvent(JsonObject body, StubData data) {
        StubData.Session session = data.session(Json.str(body, "session_id"));
        if (session == null) {
            return unauthorized();
        }
        StubData.User user = data.user(session.userId);
        if (user == null) {
            return fail("Log in to create events");
        }
        String title = Json.str(body, ADD_TITLE).trim();
        String start = Json.str(body, ADD_DATE_FROM).trim();
        String finish = Json.str(body, ADD_DATE_TO).trim();
        JsonObject type = byId(typesOf(data, session.companyId), Json.str(body, ADD_TYPE_ID));
        if (title.isEmpty() || start.isEmpty() || parseOrNull(start) == null) {
            return fail("The event needs a title and a start date");
        }
        if (!finish.isEmpty() && (parseOrNull(finish) == null || !parse(finish).isAfter(parse(start)))) {
            return fail("The event must end after it starts");
        }
        if (type == null) {
            return fail("Choose the type of the event");
        }
        JsonObject event;
        StubData.Post post;
        String eventId = Json.str(body, ADD_EVENT_ID);
        if (!eventId.isEmpty()) {
            event = eventOfPost(data, Json.integer(body, ADD_EVENT_ID, -1));
            post = event == null ? null : data.post(Json.integer(event, "post_id", -1));
            if (post == null) {
                return fail("This event does not exist");
            }
            if (!canManage(data, post, user)) {
                return fail("Only its organiser can change this event");
            }
            post.editDate = StubData.now();
            JsonObject date = dates(event).get(0).getAsJsonObject();
            date.addProperty("start", start);
            date.addProperty("finish", finish);
        } else {
            StubData.Area area = data.area(Json.str(body, ADD_AREA_ID));
            if (area == null || !data.isMember(area, user)) {
                return fail("You are not a member of this group");
            }
            JsonObject category = area.categoryOfType(10);
            if (category == null) {
                return fail(area.name() + " has no events");
            }
            if (Json.integer(category, "create_enabled", 0) != 1 && !area.admins.contains(user.id)) {
                return fail("You cannot create events in " + area.name());
            }
            post = data.addPost(area, Json.str(category, "id"), user);
            event = new JsonObject();
            event.addProperty("id", nextId(events(data), "id"));
            event.addProperty("post_id", post.id);
            JsonArray dates = new JsonArray();
            JsonObject date = new JsonObject();
            date.addProperty("id", nextDateId(data));
            date.addProperty("start", start);
            date.addProperty("finish", finish);
            dates.add(date);
            event.add("dates", dates);
            event.add("invitations", new JsonArray());
            event.addProperty("cancelled", 0);
            event.addProperty("confirmation_limit_date", "");
            events(data).add(event);
        }
        post.title = title;
        post.text = Json.str(body, ADD_TEXT);
        post.images = Json.toArray(Json.strings(body, ADD_IMAGES));
        List<String> videos = new ArrayList<>();
        for (String video : Json.strings(body, ADD_VIDEOS)) {
            if (!video.isEmpty()) {
                videos.add(video);
            }
        }
        post.videos = Json.toArray(videos);
        JsonArray mentions = Json.array(body, "mentions");
        post.mentions = mentions == null ? new JsonArray() : mentions.deepCopy();
        event.addProperty("type_id", Json.str(type, "id"));
        setLocation(event, body);
        boolean informative = Json.integer(body, ADD_INFORMATIVE, 0) == 1;
        event.addProperty("informative", informative ? 1 : 0);
        event.addProperty("can_join", informative ? 0 : Json.integer(body, ADD_CAN_JOIN, 0));
        event.addProperty("can_invite", informative ? 0 : Json.integer(body, ADD_CAN_INVITE, 0));
        int dateId = Json.integer(dates(event).get(0).getAsJsonObject(), "id", 0);
        if (!informative) {
            for (String invited : Json.strings(body, ADD_INVITATIONS)) {
                invite(data, event, dateId, invited, post);
            }
        }
        return ok(story(data, event, post, session, dateId));
    }

    /**
     * session_id, event_id, id_event_date, date_from, date_to, location_*, allday (repeat: a new date with
     * these dates), reject_attendance (the one who edits does not attend the new dates) -> ok. Changed dates
     * ask every guest again.
     */
    static JsonObject editEvent(JsonObject body, StubData data) {
        StubData.Session session = data.session(Json.str(body, "session_id"));
        if (session == null) {
            return unauthorized();
        }
        StubData.User user = data.user(session.userId);
        JsonObject event = event(data, Json.integer(body, "event_id", -1));
        StubData.Post post = event == null ? null : data.post(Json.integer(event, "post_id", -1));
        JsonObject date = event == null ? null : date(event, Json.integer(body, "id_event_date", -1));
        if (post == null || date == null) {
            return fail("This event does not exist");
        }
        if (user == null || !canManage(data, post, user)) {
            return fail("Only its organiser can change this event");
        }
        String start = Json.str(body, "date_from");
        String finish = Json.str(body, "date_to");
        if (parseOrNull(start) == null || (!finish.isEmpty() && (parseOrNull(finish) == null || !parse(finish).isAfter(parse(start))))) {
            return fail("The event must end after it starts");
        }
        if (body.has("location_id") || body.has("location_name")) {
            setLocation(event, body);
        }
        int dateId;
        if (Json.str(body, EDIT_REPEAT).equals("true") || Json.integer(body, EDIT_REPEAT, 0) == 1) {
            JsonObject copy = new JsonObject();
            dateId = nextDateId(data);
            copy.addProperty("id", dateId);
            copy.addProperty("start", start);
            copy.addProperty("finish", finish);
            dates(event).add(copy);
            for (JsonObject invitation : invitationsOf(event, Json.integer(date, "id", 0))) {
                invite(data, event, dateId, Json.str(invitation, "user_id"), post);
            }
        } else {
            dateId = Json.integer(date, "id", 0);
            date.addProperty("start", start);
            date.addProperty("finish", finish);
            for (JsonObject invitation : invitationsOf(event, dateId)) {
                invitation.addProperty("state", 0);
            }
        }
        boolean declined = Json.str(body, "reject_attendance").equals("true") || Json.integer(body, "reject_attendance", 0) == 1;
        JsonObject own = invitation(event, dateId, user.id);
        if (own == null && !declined) {
            own = invite(data, event, dateId, user.id, post);
        }
        if (own != null) {
            own.addProperty("state", declined ? 2 : 1);
        }
        post.editDate = StubData.now();
        return okMessage("");
    }

    /** session_id, area_id -> [EventType] of the company */
    static JsonObject eventTypes(JsonObject body, StubData data) {
        StubData.Session session = data.session(Json.str(body, "session_id"));
        if (session == null) {
            return unauthorized();
        }
        JsonArray response = new JsonArray();
        for (JsonObject type : typesOf(data, session.companyId)) {
            response.add(eventType(type));
        }
        return ok(response);
    }

    /** session_id, area_id -> [LocationEvent]: the company's places, those of that area first */
    static JsonObject eventLocations(JsonObject body, StubData data) {
        StubData.Session session = data.session(Json.str(body, "session_id"));
        if (session == null) {
            return unauthorized();
        }
        String areaId = Json.str(body, "area_id");
        JsonArray own = new JsonArray();
        JsonArray others = new JsonArray();
        for (JsonElement element : data.section("event_locations").getAsJsonArray()) {
            JsonObject location = element.getAsJsonObject();
            if (Json.integer(location, "company_id", 0) != session.companyId) {
                continue;
            }
            boolean ofArea = !areaId.isEmpty() && Json.strings(location, "area_ids").contains(areaId);
            (ofArea ? own : others).add(location(location));
        }
        own.addAll(others);
        return ok(own);
    }

    /** session_id, event_id, id_event_date, state (1 attends, 2 declines) -> ok */
    static JsonObject invitationState(JsonObject body, StubData data) {
        StubData.Session session = data.session(Json.str(body, "session_id"));
        if (session == null) {
            return unauthorized();
        }
        StubData.User user = data.user(session.userId);
        JsonObject event = event(data, Json.integer(body, "event_id", -1));
        StubData.Post post = event == null ? null : data.post(Json.integer(event, "post_id", -1));
        JsonObject date = event == null ? null : date(event, Json.integer(body, "id_event_date", -1));
        if (post == null || date == null || user == null || !data.canRead(data.area(post.areaId), session)) {
            return fail("This event does not exist");
        }
        int state = Json.integer(body, "state", -1);
        if (state != 1 && state != 2) {
            return fail("Confirm or decline your attendance");
        }
        if (Json.integer(event, "cancelled", 0) == 1 || Json.integer(event, "informative", 0) == 1) {
            return fail("This event takes no answers");
        }
        if (!closingDate(event, date).isAfter(LocalDateTime.now(java.time.ZoneOffset.UTC))) {
            return fail("The answers to this event are closed");
        }
        int dateId = Json.integer(date, "id", 0);
        JsonObject invitation = invitation(event, dateId, user.id);
        if (invitation == null) {
            if (Json.integer(event, "can_join", 0) != 1) {
                return fail("You are not invited to this event");
            }
            invitation = invite(data, event, dateId, user.id, post);
        }
        invitation.addProperty("state", state);
        return okMessage("");
    }

    /** session_id, event_id, last_position (the event date) -> {"invitations": [user ids]} */
    static JsonObject simpleInvitations(JsonObject body, StubData data) {
        StubData.Session session = data.session(Json.str(body, "session_id"));
        if (session == null) {
            return unauthorized();
        }
        JsonObject event = event(data, Json.integer(body, "event_id", -1));
        if (event == null) {
            return fail("This event does not exist");
        }
        JsonArray ids = new JsonArray();
        for (JsonObject invitation : invitationsOf(event, dateIdOf(event, body))) {
            ids.add(Json.str(invitation, "user_id"));
        }
        JsonObject response = new JsonObject();
        response.add("invitations", ids);
        return ok(response);
    }

    /** session_id, event_id, last_position (the event date), invitations [user ids] -> ok */
    static JsonObject addInvitations(JsonObject body, StubData data) {
        StubData.Session session = data.session(Json.str(body, "session_id"));
        if (session == null) {
            return unauthorized();
        }
        StubData.User user = data.user(session.userId);
        JsonObject event = event(data, Json.integer(body, "event_id", -1));
        StubData.Post post = event == null ? null : data.post(Json.integer(event, "post_id", -1));
        if (post == null || user == null) {
            return fail("This event does not exist");
        }
        if (!canManage(data, post, user) && Json.integer(event, "can_invite", 0) != 1) {
            return fail("You cannot invite coworkers to this event");
        }
        List<String> ids = Json.strings(body, "invitations");
        if (ids.isEmpty()) {
            return fail("Choose whom to invite");
        }
        int dateId = dateIdOf(event, body);
        for (String id : ids) {
            invite(data, event, dateId, id, post);
        }
        return okMessage("");
    }

    /** session_id, event_id, last_position (the event date) -> InvitationsResponse {total_invitations, invitations} */
    static JsonObject invitations(JsonObject body, StubData data) {
        StubData.Session session = data.session(Json.str(body, "session_id"));
        if (session == null) {
            return unauthorized();
        }
        JsonObject event = event(data, Json.integer(body, "event_id", -1));
        if (event == null) {
            return fail("This event does not exist");
        }
        JsonArray list = invitationList(data, event, dateIdOf(event, body));
        JsonObject response = new JsonObject();
        response.addProperty("total_invitations", list.size());
        response.add("invitations", list);
        return ok(response);
    }

    // ---------------------------------------------------------------- stories

    /**
     * Adds the event fields to a post's Story when the post is an event (HomeEndpoints.story calls it):
     * those of the date dateId, or of its next date (its last when all are past) when dateId is 0.
     */
    static void addEventFields(JsonObject story, StubData data, StubData.Post post, StubData.Session session, int dateId) {
        JsonElement section = data.section("events");
        if (section == null) {
            return;
        }
        for (JsonElement element : section.getAsJsonArray()) {
            JsonObject event = element.getAsJsonObject();
            if (Json.integer(event, "post_id", -1) == post.id) {
                JsonObject date = dateId != 0 ? date(event, dateId) : null;
                if (date == null) {
                    date = nextDate(event);
                }
                addFields(story, data, event, date, session);
                return;
            }
        }
    }

    private static JsonObject story(StubData data, JsonObject event, StubData.Post post, StubData.Session session, int dateId) {
        JsonObject story = HomeEndpoints.story(data, post, session);
        JsonObject date = date(event, dateId);
        addFields(story, data, event, date == null ? nextDate(event) : date, session);
        return story;
    }

    private static void addFields(JsonObject story, StubData data, JsonObject event, JsonObject date, StubData.Session session) {
        int dateId = Json.integer(date, "id", 0);
        story.addProperty("event_id", Json.integer(event, "id", 0));
        story.addProperty("id_event_date", dateId);
        story.addProperty("event_date_start", Json.str(date, "start"));
        story.addProperty("event_date_finish", Json.str(date, "finish"));
        story.addProperty("event_confirmation_limit_date", Json.str(event, "confirmation_limit_date"));
        JsonObject type = byId(typesOf(data, session.companyId), Json.str(event, "type_id"));
        if (type != null) {
            story.add("event_type", eventType(type));
        }
        JsonObject location = locationOf(data, event);
        if (location != null) {
            story.add("event_location", location);
        }
        story.addProperty("event_informative", Json.integer(event, "informative", 0));
        story.addProperty("cancelled", Json.integer(event, "cancelled", 0));
        story.addProperty("can_join", Json.integer(event, "can_join", 0));
        story.addProperty("can_invite", Json.integer(event, "can_invite", 0));
        JsonArray invitations = invitationList(data, event, dateId);
        int confirmed = 0;
        int rejected = 0;
        int own = 0;
        JsonArray shown = new JsonArray();
        for (JsonElement element : invitations) {
            JsonObject invitation = element.getAsJsonObject();
            int state = Json.integer(invitation, "state", 0);
            confirmed += state == 1 ? 1 : 0;
            rejected += state == 2 ? 1 : 0;
            if (Json.str(Json.object(invitation, "coworker"), "id").equals(session.userId)) {
                own = state;
                shown.add(invitation);
            }
        }
        for (int i = 0; i < invitations.size() && shown.size() < POST_INVITATIONS; i++) {
            if (!shown.contains(invitations.get(i))) {
                shown.add(invitations.get(i));
            }
        }
        story.add("invitations", shown);
        story.addProperty("total_invitations", invitations.size());
        story.addProperty("total_confirmations", confirmed);
        story.addProperty("total_rejected", rejected);
        story.addProperty("confirmed", own == 1 ? 1 : 0);
        JsonArray concurrent = new JsonArray();
        for (JsonElement element : dates(event)) {
            JsonObject other = element.getAsJsonObject();
            if (Json.integer(other, "id", 0) != dateId) {
                JsonObject item = new JsonObject();
                item.addProperty("id_event_date", Json.integer(other, "id", 0));
                item.addProperty("event_date_start", Json.str(other, "start"));
                item.addProperty("event_date_finish", Json.str(other, "finish"));
                concurrent.add(item);
            }
        }
        story.add("concurrent_dates", concurrent);
    }

    private static JsonArray invitationList(StubData data, JsonObject event, int dateId) {
        JsonArray list = new JsonArray();
        for (JsonObject invitation : invitationsOf(event, dateId)) {
            StubData.User user = data.user(Json.str(invitation, "user_id"));
            if (user == null) {
                continue;
            }
            JsonObject coworker = new JsonObject();
            coworker.addProperty("id", user.id);
            coworker.addProperty("name", user.name);
            coworker.addProperty("lastname", user.lastname);
            coworker.addProperty("image", user.image);
            JsonObject item = new JsonObject();
            item.addProperty("id", Json.str(invitation, "id"));
            item.add("coworker", coworker);
            item.addProperty("state", String.valueOf(Json.integer(invitation, "state", 0)));
            list.add(item);
        }
        return list;
    }

    // ---------------------------------------------------------------- data

    private static JsonArray events(StubData data) {
        return data.section("events").getAsJsonArray();
    }

    private static JsonObject event(StubData data, int id) {
        for (JsonElement element : events(data)) {
            if (Json.integer(element.getAsJsonObject(), "id", -2) == id) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject eventOfPost(StubData data, int postId) {
        for (JsonElement element : events(data)) {
            if (Json.integer(element.getAsJsonObject(), "post_id", -2) == postId) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonArray dates(JsonObject event) {
        return event.getAsJsonArray("dates");
    }

    private static JsonObject date(JsonObject event, int dateId) {
        for (JsonElement element : dates(event)) {
            if (Json.integer(element.getAsJsonObject(), "id", -2) == dateId) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** The first date not over yet, else the last one */
    private static JsonObject nextDate(JsonObject event) {
        LocalDateTime now = LocalDateTime.now(java.time.ZoneOffset.UTC);
        JsonObject next = null;
        JsonObject last = null;
        for (JsonElement element : dates(event)) {
            JsonObject date = element.getAsJsonObject();
            String finish = Json.str(date, "finish");
            LocalDateTime end = parse(finish.isEmpty() ? Json.str(date, "start") : finish);
            if (last == null || Json.str(date, "start").compareTo(Json.str(last, "start")) > 0) {
                last = date;
            }
            if (end.isAfter(now) && (next == null || Json.str(date, "start").compareTo(Json.str(next, "start")) < 0)) {
                next = date;
            }
        }
        return next != null ? next : last;
    }

    /** The date of a request: "last_position", else the event's next date */
    private static int dateIdOf(JsonObject event, JsonObject body) {
        int dateId = Json.integer(body, DATE_ID, 0);
        return date(event, dateId) != null ? dateId : Json.integer(nextDate(event), "id", 0);
    }

    /** Answers close at the confirmation limit date, else when the date starts */
    private static LocalDateTime closingDate(JsonObject event, JsonObject date) {
        String limit = Json.str(event, "confirmation_limit_date");
        return parse(limit.isEmpty() ? Json.str(date, "start") : limit);
    }

    private static List<JsonObject> invitationsOf(JsonObject event, int dateId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : event.getAsJsonArray("invitations")) {
            if (Json.integer(element.getAsJsonObject(), "date_id", -2) == dateId) {
                list.add(element.getAsJsonObject());
            }
        }
        return list;
    }

    private static JsonObject invitation(JsonObject event, int dateId, String userId) {
        for (JsonObject invitation : invitationsOf(event, dateId)) {
            if (Json.str(invitation, "user_id").equals(userId)) {
                return invitation;
            }
        }
        return null;
    }

    /** Invites a member of the event's group to that date (once) and returns the invitation; null for anyone else */
    private static JsonObject invite(StubData data, JsonObject event, int dateId, String userId, StubData.Post post) {
        JsonObject existing = invitation(event, dateId, userId);
        StubData.User user = data.user(userId);
        if (existing != null || user == null || !data.isMember(data.area(post.areaId), user)) {
            return existing;
        }
        JsonObject invitation = new JsonObject();
        int next = 1;
        for (JsonElement element : events(data)) {
            next = Math.max(next, nextId(element.getAsJsonObject().getAsJsonArray("invitations"), "id"));
        }
        invitation.addProperty("id", next);
        invitation.addProperty("date_id", dateId);
        invitation.addProperty("user_id", userId);
        invitation.addProperty("state", 0);
        event.getAsJsonArray("invitations").add(invitation);
        return invitation;
    }

    private static boolean canManage(StubData data, StubData.Post post, StubData.User user) {
        return post.userId.equals(user.id) || data.area(post.areaId).admins.contains(user.id);
    }

    private static void setLocation(JsonObject event, JsonObject body) {
        event.remove("location_id");
        event.remove("location");
        String locationId = Json.str(body, "location_id");
        String name = Json.str(body, "location_name");
        if (!locationId.isEmpty() && !"null".equals(locationId)) {
            event.addProperty("location_id", locationId);
        } else if (!name.isEmpty()) {
            JsonObject location = new JsonObject();
            location.addProperty("title", name);
            location.addProperty("latitude", Json.str(body, "location_latitude"));
            location.addProperty("longitude", Json.str(body, "location_longitude"));
            event.add("location", location);
        }
    }

    private static JsonObject locationOf(StubData data, JsonObject event) {
        String locationId = Json.str(event, "location_id");
        if (!locationId.isEmpty()) {
            for (JsonElement element : data.section("event_locations").getAsJsonArray()) {
                if (Json.str(element.getAsJsonObject(), "id").equals(locationId)) {
                    return location(element.getAsJsonObject());
                }
            }
        }
        JsonObject written = Json.object(event, "location");
        if (written == null) {
            return null;
        }
        JsonObject location = new JsonObject();
        location.addProperty("id", "");
        location.addProperty("title", Json.str(written, "title"));
        location.addProperty("latitude", Json.str(written, "latitude"));
        location.addProperty("longitude", Json.str(written, "longitude"));
        return location;
    }

    /** beans.LocationEvent */
    private static JsonObject location(JsonObject location) {
        JsonObject json = new JsonObject();
        json.addProperty("id", Json.str(location, "id"));
        json.addProperty("title", Json.str(location, "title"));
        json.addProperty("latitude", Json.str(location, "latitude"));
        json.addProperty("longitude", Json.str(location, "longitude"));
        return json;
    }

    /** beans.EventType */
    private static JsonObject eventType(JsonObject type) {
        JsonObject json = new JsonObject();
        json.addProperty("id", Json.str(type, "id"));
        json.addProperty("title", Json.str(type, "title"));
        json.addProperty("color", Json.str(type, "color"));
        json.addProperty("icon_url", Json.str(type, "icon_url"));
        return json;
    }

    private static List<JsonObject> typesOf(StubData data, int companyId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : data.section("event_types").getAsJsonArray()) {
            if (Json.integer(element.getAsJsonObject(), "company_id", 0) == companyId) {
                list.add(element.getAsJsonObject());
            }
        }
        return list;
    }

    private static JsonObject byId(List<JsonObject> list, String id) {
        for (JsonObject item : list) {
            if (Json.str(item, "id").equals(id)) {
                return item;
            }
        }
        return null;
    }

    private static int nextId(JsonArray array, String key) {
        int next = 1;
        for (JsonElement element : array) {
            next = Math.max(next, Json.integer(element.getAsJsonObject(), key, 0) + 1);
        }
        return next;
    }

    private static int nextDateId(StubData data) {
        int next = 1;
        for (JsonElement element : events(data)) {
            next = Math.max(next, nextId(dates(element.getAsJsonObject()), "id"));
        }
        return next;
    }

    static LocalDateTime parse(String text) {
        return LocalDateTime.parse(text, StubData.DATE_FORMAT);
    }

    private static LocalDateTime parseOrNull(String text) {
        try {
            return parse(text);
        } catch (DateTimeParseException e) {
            return null;
        }
    }
}
