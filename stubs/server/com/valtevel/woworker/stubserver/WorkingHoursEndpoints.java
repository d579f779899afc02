// Stand-in for WoWorker's backend (stubs/server): working hours (clock in/out, moods, records, weekly schedule, introduction).
package com.valtevel.woworker.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeParseException;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static com.valtevel.woworker.stubserver.StubServer.fail;
import static com.valtevel.woworker.stubserver.StubServer.ok;
import static com.valtevel.woworker.stubserver.StubServer.okMessage;
import static com.valtevel.woworker.stubserver.StubServer.unauthorized;

/**
 * /api/working_hours/*, on the seed section "working_hours": per user (id) its config (the weekly
 * schedule "timeslots", incidences, moods), its intervals (date_in / date_out in UTC as the app
 * sends and reads them, "day" the local day of the clock-in) and the moods sent.
 * Answers: status and add_interval a WorkingHoursInfo, intervals {"intervals": [Interval]}, the
 * schedule calls {"config": WorkingHoursConfig}, introduction {"cards": [WorkingHourCard]}.
 */
final class WorkingHoursEndpoints {

    /** Interval types of add_interval: the clock-in (date_in) or the clock-out (date_out) of the interval "guid". */
    private static final int TYPE_IN = 0;
    /** View types of /intervals: each interval, one row per day, one row per ISO week. */
    private static final int VIEW_DAYS = 1;
    private static final int VIEW_WEEKS = 2;
    private static final int DEFAULT_ROWS = 50;

    private WorkingHoursEndpoints() {
    }

    static void register(Map<String, StubServer.Endpoint> endpoints) {
        endpoints.put("/api/working_hours/status", WorkingHoursEndpoints::status);
        endpoints.put("/api/working_hours/add_interval", WorkingHoursEndpoints::addInterval);
        endpoints.put("/api/working_hours/add_mood", WorkingHoursEndpoints::addMood);
        endpoints.put("/api/working_hours/intervals", WorkingHoursEndpoints::intervals);
        endpoints.put("/api/working_hours/weekday", WorkingHoursEndpoints::weekday);
        endpoints.put("/api/working_hours/add_timeslots", WorkingHoursEndpoints::addTimeslots);
        endpoints.put("/api/working_hours/remove_timeslot", WorkingHoursEndpoints::removeTimeslot);
        endpoints.put("/api/working_hours/reset_timeslots", WorkingHoursEndpoints::resetTimeslots);
        endpoints.put("/api/working_hours/introduction", WorkingHoursEndpoints::introduction);
    }

    // ---------------------------------------------------------------- endpoints

    /** session_id, interval_id (optional: that interval instead of the last one) -> WorkingHoursInfo */
    static JsonObject status(JsonObject body, StubData data) {
        JsonObject record = record(body, data);
        if (record == null) {
            return denied(body, data);
        }
        JsonObject interval = null;
        String intervalId = Json.str(body, "interval_id");
        if (!intervalId.isEmpty()) {
            interval = intervalById(record, Json.integer(body, "interval_id", -1));
            if (interval == null) {
                return fail("This record does not exist");
            }
        }
        return ok(status(data, record, interval));
    }

    /** The working-hours status the what's-up answer carries ("working_hours_status"), or null if the user has none. */
    static JsonObject statusOf(StubData data, StubData.User user) {
        JsonObject record = user == null ? null : recordOf(data, user);
        return record == null ? null : status(data, record, null);
    }

    /**
     * session_id, intervals [{guid, type (0 clock-in, 1 clock-out), location, incidence_type_id,
     * incidence_comment, manually (1: at "date", UTC), date}] -> WorkingHoursInfo of the interval
     */
    static JsonObject addInterval(JsonObject body, StubData data) {
        JsonObject record = record(body, data);
        if (record == null) {
            return denied(body, data);
        }
        JsonArray punches = Json.array(body, "intervals");
        if (punches == null || punches.size() == 0) {
            return fail("Nothing to register");
        }
        JsonObject interval = null;
        for (JsonElement element : punches) {
            JsonObject punch = element.getAsJsonObject();
            String guid = Json.str(punch, "guid");
            boolean in = Json.integer(punch, "type", TYPE_IN) == TYPE_IN;
            boolean manually = Json.integer(punch, "manually", 0) == 1;
            LocalDateTime when = manually ? parseUtc(Json.str(punch, "date")) : nowUtc();
            if (when == null) {
                return fail("The date is not valid");
            }
            if (when.isAfter(nowUtc().plusMinutes(1))) {
                return fail("You can't register a time in the future");
            }
            interval = intervalByGuid(record, guid);
            if (in) {
                if (interval == null) {
                    JsonObject open = openInterval(record);
                    if (open != null) {
                        return fail("You already clocked in at " + Json.str(open, "date_in") + " (UTC)");
                    }
                    interval = newInterval(record, guid.isEmpty() ? UUID.randomUUID().toString() : guid);
                } else if (!manually) {
                    return fail("This clock-in is already registered");
                }
                String out = Json.str(interval, "date_out");
                if (!out.isEmpty() && !when.isBefore(parseUtc(out))) {
                    return fail("The clock-in must be before the clock-out");
                }
                interval.addProperty("date_in", format(when));
                interval.addProperty("day", localDay(when).toString());
            } else {
                if (interval == null) {
                    return fail("You have not clocked in");
                }
                if (!manually && !Json.str(interval, "date_out").isEmpty()) {
                    return fail("You already clocked out");
                }
                if (when.isBefore(parseUtc(Json.str(interval, "date_in")))) {
                    return fail("The clock-out can't be before the clock-in");
                }
                interval.addProperty("date_out", format(when));
            }
            if (!Json.str(punch, "location").isEmpty()) {
                interval.addProperty(in ? "location_in" : "location_out", Json.str(punch, "location"));
            }
            int incidenceId = Json.integer(punch, "incidence_type_id", -1);
            if (incidenceId != -1) {
                JsonObject incidence = incidence(record, incidenceId);
                if (incidence == null) {
                    return fail("This incidence does not exist");
                }
                incidence.addProperty("comment", Json.str(punch, "incidence_comment"));
                interval.add(in ? "incidence_in" : "incidence_out", incidence);
            }
        }
        return ok(status(data, record, interval));
    }

    /** session_id, mood (0 at the clock-in, 1 at the clock-out), value, date (the interval's day) -> ok */
    static JsonObject addMood(JsonObject body, StubData data) {
        JsonObject record = record(body, data);
        if (record == null) {
            return denied(body, data);
        }
        JsonObject mood = new JsonObject();
        mood.addProperty("day", Json.str(body, "date"));
        mood.addProperty("mood", Json.integer(body, "mood", 0));
        mood.addProperty("value", Json.integer(body, "value", 0));
        mood.addProperty("date_utc", StubData.now());
        moods(record).add(mood);
        return okMessage("");
    }

    /**
     * session_id, first_row (view: 0 intervals, 1 days, 2 weeks), rows (page, from 0), cal_year (rows a page),
     * cal_month (first day, yyyy-MM-dd, optional), cal_day (last day, or "latest") -> {"intervals": [Interval]}, newest first.
     * The table's keys; view_type / page / per_page / date_from / date_to are read too (same lengths, proposed in keys.md).
     */
    static JsonObject intervals(JsonObject body, StubData data) {
        JsonObject record = record(body, data);
        if (record == null) {
            return denied(body, data);
        }
        int view = Json.integer(body, either(body, "view_type", "first_row"), 0);
        int page = Math.max(0, Json.integer(body, either(body, "page", "rows"), 0));
        int rows = Json.integer(body, either(body, "per_page", "cal_year"), DEFAULT_ROWS);
        if (rows <= 0) {
            rows = DEFAULT_ROWS;
        }
        LocalDate from = parseDay(Json.str(body, either(body, "date_from", "cal_month")));
        LocalDate to = parseDay(Json.str(body, either(body, "date_to", "cal_day")));

        List<JsonObject> selected = new ArrayList<>();
        for (JsonObject interval : sorted(record)) {
            LocalDate day = LocalDate.parse(Json.str(interval, "day"));
            if ((from == null || !day.isBefore(from)) && (to == null || !day.isAfter(to))) {
                selected.add(interval);
            }
        }

        List<JsonObject> list = new ArrayList<>();
        if (view == VIEW_DAYS || view == VIEW_WEEKS) {
            Map<String, JsonObject> groups = new LinkedHashMap<>();
            for (JsonObject interval : selected) {
                LocalDate day = LocalDate.parse(Json.str(interval, "day"));
                int week = day.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR);
                int year = day.get(IsoFields.WEEK_BASED_YEAR);
                String key = view == VIEW_DAYS ? day.toString() : year + "-" + week;
                JsonObject group = groups.get(key);
                if (group == null) {
                    group = new JsonObject();
                    if (view == VIEW_DAYS) {
                        group.addProperty("day", day.toString());
                        group.addProperty("day_duration", dayDuration(record, day.getDayOfWeek()));
                    }
                    group.addProperty("week", week);
                    group.addProperty("year", year);
                    group.addProperty("week_duration", weekDuration(record));
                    group.addProperty("total", 0);
                    group.addProperty("modified", 0);
                    group.addProperty("with_incidence", 0);
                    groups.put(key, group);
                }
                group.addProperty("total", group.get("total").getAsLong() + duration(interval));
                if (interval.has("incidence_in") || interval.has("incidence_out")) {
                    group.addProperty("with_incidence", 1);
                }
            }
            list.addAll(groups.values());
        } else {
            for (JsonObject interval : selected) {
                list.add(intervalJson(record, interval));
            }
        }

        JsonArray answer = new JsonArray();
        for (int i = page * rows; i < list.size() && i < (page + 1) * rows; i++) {
            answer.add(list.get(i));
        }
        JsonObject response = new JsonObject();
        response.add("intervals", answer);
        return ok(response);
    }

    /** session_id, weekday (0 Sunday, 1 Monday .. 6 Saturday, as the app counts), enabled (0: the day's timeslots are removed) -> {"config"} */
    static JsonObject weekday(JsonObject body, StubData data) {
        JsonObject record = record(body, data);
        if (record == null) {
            return denied(body, data);
        }
        JsonObject check = editable(record);
        if (check != null) {
            return check;
        }
        int weekday = Json.integer(body, "weekday", -1);
        if (weekday < 0 || weekday > 6) {
            return fail("This day does not exist");
        }
        if (Json.integer(body, "enabled", 0) == 0) {
            JsonArray kept = new JsonArray();
            for (JsonElement timeslot : timeslots(record)) {
                if (Json.integer(timeslot.getAsJsonObject(), "weekday", 0) != weekday) {
                    kept.add(timeslot);
                }
            }
            config(record).add("timeslots", kept);
            config(record).addProperty("timeslot_modified", 1);
        }
        return configAnswer(record);
    }

    /** session_id, timeslots [{weekday, hour_in, hour_out}]: they replace the timeslots of their days -> {"config"} */
    static JsonObject addTimeslots(JsonObject body, StubData data) {
        JsonObject record = record(body, data);
        if (record == null) {
            return denied(body, data);
        }
        JsonObject check = editable(record);
        if (check != null) {
            return check;
        }
        JsonArray given = Json.array(body, "timeslots");
        if (given == null || given.size() == 0) {
            return fail("Add at least one timeslot");
        }
        List<Integer> days = new ArrayList<>();
        List<JsonObject> added = new ArrayList<>();
        for (JsonElement element : given) {
            JsonObject timeslot = element.getAsJsonObject();
            int weekday = Json.integer(timeslot, "weekday", -1);
            LocalTime in = parseTime(Json.str(timeslot, "hour_in"));
            LocalTime out = parseTime(Json.str(timeslot, "hour_out"));
            if (weekday < 0 || weekday > 6 || in == null || out == null) {
                return fail("The timeslot is not valid");
            }
            if (!out.isAfter(in)) {
                return fail("The end of a timeslot must be after its start");
            }
            for (JsonObject other : added) {
                if (Json.integer(other, "weekday", 0) == weekday && in.isBefore(parseTime(Json.str(other, "hour_out")))
                        && out.isAfter(parseTime(Json.str(other, "hour_in")))) {
                    return fail("Two timeslots of the same day overlap");
                }
            }
            JsonObject copy = new JsonObject();
            copy.addProperty("weekday", weekday);
            copy.addProperty("hour_in", in.toString());
            copy.addProperty("hour_out", out.toString());
            added.add(copy);
            days.add(weekday);
        }
        JsonArray timeslots = new JsonArray();
        int next = 1;
        for (JsonElement timeslot : timeslots(record)) {
            next = Math.max(next, Json.integer(timeslot.getAsJsonObject(), "id", 0) + 1);
            if (!days.contains(Json.integer(timeslot.getAsJsonObject(), "weekday", 0))) {
                timeslots.add(timeslot);
            }
        }
        for (JsonObject timeslot : added) {
            timeslot.addProperty("id", next++);
            timeslots.add(timeslot);
        }
        config(record).add("timeslots", timeslots);
        config(record).addProperty("timeslot_modified", 1);
        return configAnswer(record);
    }

    /** session_id, timeslot_id -> {"config"} without it */
    static JsonObject removeTimeslot(JsonObject body, StubData data) {
        JsonObject record = record(body, data);
        if (record == null) {
            return denied(body, data);
        }
        JsonObject check = editable(record);
        if (check != null) {
            return check;
        }
        int id = Json.integer(body, "timeslot_id", -1);
        JsonArray kept = new JsonArray();
        for (JsonElement timeslot : timeslots(record)) {
            if (Json.integer(timeslot.getAsJsonObject(), "id", 0) != id) {
                kept.add(timeslot);
            }
        }
        if (kept.size() == timeslots(record).size()) {
            return fail("This timeslot does not exist");
        }
        config(record).add("timeslots", kept);
        config(record).addProperty("timeslot_modified", 1);
        return configAnswer(record);
    }

    /** session_id -> {"config"} with the company's schedule again */
    static JsonObject resetTimeslots(JsonObject body, StubData data) {
        JsonObject record = record(body, data);
        if (record == null) {
            return denied(body, data);
        }
        config(record).add("timeslots", section(data).getAsJsonArray("default_timeslots").deepCopy());
        config(record).addProperty("timeslot_modified", 0);
        return configAnswer(record);
    }

    /** session_id -> {"cards": [{title, text, image}]} */
    static JsonObject introduction(JsonObject body, StubData data) {
        JsonObject record = record(body, data);
        if (record == null) {
            return denied(body, data);
        }
        JsonObject response = new JsonObject();
        response.add("cards", section(data).getAsJsonArray("introduction").deepCopy());
        return ok(response);
    }

    // ---------------------------------------------------------------- the user's record

    private static JsonObject section(StubData data) {
        return data.section("working_hours").getAsJsonObject();
    }

    /** The session user's record (a guest's: its company's guest's), or null (no session, or working hours not enabled for the user). */
    private static JsonObject record(JsonObject body, StubData data) {
        StubData.Session session = data.session(Json.str(body, "session_id"));
        return session == null ? null : recordOf(data, session.guest() ? data.guest(session.companyId) : data.user(session.userId));
    }

    private static JsonObject denied(JsonObject body, StubData data) {
        StubData.Session session = data.session(Json.str(body, "session_id"));
        return session == null ? unauthorized() : fail("Working hours are not enabled for you");
    }

    private static JsonObject recordOf(StubData data, StubData.User user) {
        if (user == null) {
            return null;
        }
        StubData.Company company = data.company(user.companyId);
        int enabled = Json.integer(user.config, "working_hours_enabled", Json.integer(company.config, "working_hours_enabled", 0));
        if (enabled != 1) {
            return null;
        }
        JsonObject users = section(data).getAsJsonObject("users");
        if (!users.has(user.id)) {
            JsonObject record = new JsonObject();
            record.addProperty("introduction", 1);
            record.addProperty("show_mood", 1);
            JsonObject config = new JsonObject();
            config.addProperty("type", 1);
            config.addProperty("allow_edition", 1);
            config.addProperty("allow_deferred", 1);
            config.add("incidences", new JsonArray());
            record.add("config", config);
            users.add(user.id, record);
        }
        JsonObject record = users.getAsJsonObject(user.id);
        if (!config(record).has("timeslots")) {
            config(record).add("timeslots", section(data).getAsJsonArray("default_timeslots").deepCopy());
        }
        return record;
    }

    private static JsonObject config(JsonObject record) {
        return record.getAsJsonObject("config");
    }

    private static JsonArray timeslots(JsonObject record) {
        return config(record).getAsJsonArray("timeslots");
    }

    private static JsonArray intervalList(JsonObject record) {
        if (!record.has("intervals")) {
            record.add("intervals", new JsonArray());
        }
        return record.getAsJsonArray("intervals");
    }

    private static JsonArray moods(JsonObject record) {
        if (!record.has("moods")) {
            record.add("moods", new JsonArray());
        }
        return record.getAsJsonArray("moods");
    }

    /** Only a schedule of type 1 is the user's to change. */
    private static JsonObject editable(JsonObject record) {
        return Json.integer(config(record), "type", 0) == 1 ? null : fail("Your schedule is set by your company");
    }

    private static JsonObject configAnswer(JsonObject record) {
        JsonObject response = new JsonObject();
        response.add("config", configJson(record));
        return ok(response);
    }

    private static JsonObject configJson(JsonObject record) {
        JsonObject config = config(record).deepCopy();
        JsonArray timeslots = new JsonArray();
        for (JsonElement element : config.getAsJsonArray("timeslots")) {
            JsonObject timeslot = element.getAsJsonObject().deepCopy();
            timeslot.addProperty("duration", timeslotSeconds(timeslot));
            timeslots.add(timeslot);
        }
        config.add("timeslots", timeslots);
        return config;
    }

    private static JsonObject incidence(JsonObject record, int id) {
        JsonArray incidences = Json.array(config(record), "incidences");
        if (incidences != null) {
            for (JsonElement element : incidences) {
                if (Json.integer(element.getAsJsonObject(), "id", -1) == id) {
                    return element.getAsJsonObject().deepCopy();
                }
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- intervals

    private static List<JsonObject> sorted(JsonObject record) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : intervalList(record)) {
            list.add(element.getAsJsonObject());
        }
        list.sort(Comparator.comparing((JsonObject interval) -> Json.str(interval, "date_in")).reversed());
        return list;
    }

    private static JsonObject intervalById(JsonObject record, int id) {
        for (JsonElement element : intervalList(record)) {
            if (Json.integer(element.getAsJsonObject(), "id", -1) == id) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject intervalByGuid(JsonObject record, String guid) {
        if (guid.isEmpty()) {
            return null;
        }
        for (JsonElement element : intervalList(record)) {
            if (Json.str(element.getAsJsonObject(), "guid").equals(guid)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject openInterval(JsonObject record) {
        for (JsonElement element : intervalList(record)) {
            if (Json.str(element.getAsJsonObject(), "date_out").isEmpty()) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject newInterval(JsonObject record, String guid) {
        int next = 1;
        for (JsonElement element : intervalList(record)) {
            next = Math.max(next, Json.integer(element.getAsJsonObject(), "id", 0) + 1);
        }
        JsonObject interval = new JsonObject();
        interval.addProperty("id", next);
        interval.addProperty("guid", guid);
        interval.addProperty("date_out", "");
        intervalList(record).add(interval);
        return interval;
    }

    /** Seconds between the clock-in and the clock-out; 0 while the interval is open. */
    private static long duration(JsonObject interval) {
        String out = Json.str(interval, "date_out");
        if (out.isEmpty()) {
            return 0;
        }
        return Duration.between(parseUtc(Json.str(interval, "date_in")), parseUtc(out)).getSeconds();
    }

    /** beans.Interval as the app reads it. */
    private static JsonObject intervalJson(JsonObject record, JsonObject interval) {
        JsonObject json = new JsonObject();
        LocalDate day = LocalDate.parse(Json.str(interval, "day"));
        json.addProperty("id", Json.integer(interval, "id", 0));
        json.addProperty("guid", Json.str(interval, "guid"));
        json.addProperty("day", day.toString());
        json.addProperty("date_in", Json.str(interval, "date_in"));
        json.addProperty("date_out", Json.str(interval, "date_out"));
        json.addProperty("duration", duration(interval));
        json.addProperty("day_duration", dayDuration(record, day.getDayOfWeek()));
        json.addProperty("week_duration", weekDuration(record));
        json.addProperty("modified", Json.integer(interval, "modified", 0));
        boolean incidence = interval.has("incidence_in") || interval.has("incidence_out");
        json.addProperty("with_incidence", incidence ? 1 : 0);
        json.addProperty("autogenerated_out", Json.integer(interval, "autogenerated_out", 0));
        json.add("incidence_in", interval.has("incidence_in") ? interval.get("incidence_in").deepCopy() : JsonNull.INSTANCE);
        json.add("incidence_out", interval.has("incidence_out") ? interval.get("incidence_out").deepCopy() : JsonNull.INSTANCE);
        json.addProperty("week", day.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR));
        json.addProperty("year", day.get(IsoFields.WEEK_BASED_YEAR));
        json.addProperty("total", duration(interval));
        return json;
    }

    /** model.WorkingHoursInfo: the interval (the last one unless given), schedule and worked seconds today and this week. */
    private static JsonObject status(StubData data, JsonObject record, JsonObject interval) {
        List<JsonObject> intervals = sorted(record);
        if (interval == null && !intervals.isEmpty()) {
            interval = intervals.get(0);
        }
        LocalDate today = LocalDate.now();
        long dayTotal = 0;
        long weekTotal = 0;
        String lastDateOut = "";
        for (JsonObject each : intervals) {
            LocalDate day = LocalDate.parse(Json.str(each, "day"));
            if (day.equals(today)) {
                dayTotal += duration(each);
            }
            if (day.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR) == today.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR)
                    && day.get(IsoFields.WEEK_BASED_YEAR) == today.get(IsoFields.WEEK_BASED_YEAR)) {
                weekTotal += duration(each);
            }
            String out = Json.str(each, "date_out");
            if (!out.isEmpty() && out.compareTo(lastDateOut) > 0) {
                lastDateOut = out;
            }
        }
        JsonObject status = new JsonObject();
        status.add("config", configJson(record));
        status.add("interval", interval == null ? JsonNull.INSTANCE : intervalJson(record, interval));
        status.addProperty("day_duration", dayDuration(record, today.getDayOfWeek()));
        status.addProperty("week_duration", weekDuration(record));
        status.addProperty("day_total", dayTotal);
        status.addProperty("week_total", weekTotal);
        status.addProperty("introduction", Json.integer(record, "introduction", 0));
        status.addProperty("last_date_out", lastDateOut);
        status.addProperty("show_mood", Json.integer(record, "show_mood", 0));
        return status;
    }

    // ---------------------------------------------------------------- schedule

    private static long timeslotSeconds(JsonObject timeslot) {
        LocalTime in = parseTime(Json.str(timeslot, "hour_in"));
        LocalTime out = parseTime(Json.str(timeslot, "hour_out"));
        return in == null || out == null ? 0 : Duration.between(in, out).getSeconds();
    }

    private static long dayDuration(JsonObject record, DayOfWeek day) {
        long seconds = 0;
        for (JsonElement timeslot : timeslots(record)) {
            if (Json.integer(timeslot.getAsJsonObject(), "weekday", 0) == day.getValue() % 7) {
                seconds += timeslotSeconds(timeslot.getAsJsonObject());
            }
        }
        return seconds;
    }

    private static long weekDuration(JsonObject record) {
        long seconds = 0;
        for (JsonElement timeslot : timeslots(record)) {
            seconds += timeslotSeconds(timeslot.getAsJsonObject());
        }
        return seconds;
    }

    // ---------------------------------------------------------------- dates

    /** The first key the request has, else the second. */
    private static String either(JsonObject body, String first, String second) {
        return body.has(first) ? first : second;
    }

    private static LocalDateTime nowUtc() {
        return LocalDateTime.now(ZoneOffset.UTC).withNano(0);
    }

    private static LocalDateTime parseUtc(String text) {
        try {
            return LocalDateTime.parse(text.trim(), StubData.DATE_FORMAT);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static String format(LocalDateTime utc) {
        return utc.format(StubData.DATE_FORMAT);
    }

    /** The day of a UTC time where the server (and the app beside it) runs. */
    private static LocalDate localDay(LocalDateTime utc) {
        return utc.atOffset(ZoneOffset.UTC).atZoneSameInstant(ZoneId.systemDefault()).toLocalDate();
    }

    private static LocalDate parseDay(String text) {
        try {
            return text.isEmpty() ? null : LocalDate.parse(text.trim());
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static LocalTime parseTime(String text) {
        try {
            String value = text.trim();
            return LocalTime.parse(value.length() == 4 ? "0" + value : value.length() > 5 ? value.substring(0, 5) : value);
        } catch (DateTimeParseException e) {
            return null;
        }
    }
}
