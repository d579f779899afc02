// Stand-in for WoWorker's backend (stubs/server): holidays and absences (calendar, balances, requests, team comparison, day counters).
package com.valtevel.woworker.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

import static com.valtevel.woworker.stubserver.StubServer.fail;
import static com.valtevel.woworker.stubserver.StubServer.ok;
import static com.valtevel.woworker.stubserver.StubServer.unauthorized;

/**
 * /api/labor/*, /api/ticket/get_calendar, the team comparison of a labour request and /api/list_counter,
 * on the seed section "labor" (holidays, yearly days, requests, counters).
 *
 * <p>A day of holidays is a weekday (Monday to Friday) that is not a company holiday; a one-day request
 * of half a day counts 0.5. A user's balance of a year (DaysBalance): days (the year's row or
 * default_days), past_year_pending_days, requested_days (pending requests), approved_days, enjoyed_days
 * (approved days already gone by), pending_days (what is left: days + past year - approved - pending).
 */
final class LaborEndpoints {

    static final int PENDING = 1;
    static final int APPROVED = 2;
    static final int REJECTED = 3;

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.ROOT);
    private static final DateTimeFormatter SHOWN_DAY = DateTimeFormatter.ofPattern("dd/MM/yyyy", Locale.ROOT);

    private LaborEndpoints() {
    }

    static void register(Map<String, StubServer.Endpoint> endpoints) {
        endpoints.put("/api/labor/get_calendar", LaborEndpoints::calendar);
        endpoints.put("/api/labor/request", LaborEndpoints::request);
        endpoints.put("/api/ticket/get_calendar", LaborEndpoints::ticketCalendar);
        endpoints.put("/api/ticket/get_comparative_groups", LaborEndpoints::comparativeGroups);
        endpoints.put("/api/ticket/get_comparative", LaborEndpoints::comparative);
        endpoints.put("/api/list_counter", LaborEndpoints::listCounter);
    }

    // ---------------------------------------------------------------- endpoints

    /** session_id, year -> DaysBalance of the session's user */
    static JsonObject calendar(JsonObject body, StubData data) {
        StubData.User user = HrEndpoints.user(body, data);
        if (user == null) {
            return unauthorized();
        }
        int year = Json.integer(body, "year", HrEndpoints.today().getYear());
        return ok(balance(data, user.id, year));
    }

    /**
     * session_id, save (false: only count the days), info, requests [{start_date, end_date, half_day}]
     * -> {"requested": days}; saved, the periods become pending requests of one labour-request ticket.
     */
    static JsonObject request(JsonObject body, StubData data) {
        StubData.User user = HrEndpoints.user(body, data);
        if (user == null) {
            return unauthorized();
        }
        JsonObject labor = HrEndpoints.section(data, "labor");
        JsonArray periods = Json.array(body, "requests");
        if (periods == null || periods.size() == 0) {
            return fail("Add at least one period");
        }
        List<LocalDate[]> dates = new ArrayList<>();
        List<Boolean> halves = new ArrayList<>();
        double total = 0;
        for (JsonElement element : periods) {
            JsonObject period = element.getAsJsonObject();
            LocalDate start = day(Json.str(period, "start_date"));
            LocalDate end = day(Json.str(period, "end_date"));
            if (start == null || end == null || end.isBefore(start)) {
                return fail("A period is not valid");
            }
            boolean half = "true".equals(Json.str(period, "half_day"));
            dates.add(new LocalDate[]{start, end});
            halves.add(half);
            total += workingDays(labor, start, end, half && start.equals(end), null);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("requested", total);
        if (!"true".equals(Json.str(body, "save"))) {
            return ok(answer);
        }
        if (total <= 0) {
            return fail("The selected periods have no working days");
        }
        for (JsonObject existing : requestsOf(labor, user.id)) {
            if (Json.integer(existing, "status", 0) == REJECTED) {
                continue;
            }
            LocalDate start = day(Json.str(existing, "start_date"));
            LocalDate end = day(Json.str(existing, "end_date"));
            for (LocalDate[] period : dates) {
                if (!period[0].isAfter(end) && !period[1].isBefore(start)) {
                    return fail("Some of these days were already requested");
                }
            }
        }

        String info = Json.str(body, "info");
        LocalDate first = dates.get(0)[0];
        LocalDate last = dates.get(0)[1];
        StringBuilder text = new StringBuilder(info);
        for (int i = 0; i < dates.size(); i++) {
            LocalDate[] period = dates.get(i);
            first = period[0].isBefore(first) ? period[0] : first;
            last = period[1].isAfter(last) ? period[1] : last;
            text.append('\n').append(period[0].format(SHOWN_DAY)).append(" - ").append(period[1].format(SHOWN_DAY));
            if (halves.get(i) && period[0].equals(period[1])) {
                text.append(" (half day)");
            }
        }
        String guid = TicketEndpoints.addLaborTicket(data, user, text.toString(), first.format(DAY), last.format(DAY),
                Json.str(body, "platform"), Json.str(body, "version"));
        JsonArray requests = labor.getAsJsonArray("requests");
        for (int i = 0; i < dates.size(); i++) {
            JsonObject request = new JsonObject();
            request.addProperty("id", HrEndpoints.nextId(requests, "id"));
            request.addProperty("user_id", user.id);
            request.addProperty("ticket_guid", guid);
            request.addProperty("start_date", dates.get(i)[0].format(DAY));
            request.addProperty("end_date", dates.get(i)[1].format(DAY));
            request.addProperty("half_day", halves.get(i) && dates.get(i)[0].equals(dates.get(i)[1]));
            request.addProperty("status", PENDING);
            request.addProperty("type", 1);
            request.addProperty("info", info);
            request.addProperty("date", HrEndpoints.today().format(DAY));
            request.addProperty("comment", "");
            request.addProperty("reviser_name", "");
            request.addProperty("approval_date", "");
            requests.add(request);
        }
        return ok(answer);
    }

    /** session_id, guid (a labour-request ticket), year -> DaysBalance of the ticket's requester (its managers and requester only) */
    static JsonObject ticketCalendar(JsonObject body, StubData data) {
        StubData.User user = HrEndpoints.user(body, data);
        if (user == null) {
            return unauthorized();
        }
        JsonObject ticket = TicketEndpoints.ticket(data, Json.str(body, "guid"));
        if (ticket == null || !TicketEndpoints.canSee(data, ticket, user.id)) {
            return fail("This request does not exist");
        }
        LocalDate start = day(Json.str(ticket, "labor_request_start_date"));
        int year = Json.integer(body, "year", start != null ? start.getYear() : HrEndpoints.today().getYear());
        return ok(balance(data, Json.str(ticket, "user_id"), year));
    }

    /** session_id, guid -> [CompanyArea]: the groups of the request's requester to compare with */
    static JsonObject comparativeGroups(JsonObject body, StubData data) {
        StubData.User user = HrEndpoints.user(body, data);
        if (user == null) {
            return unauthorized();
        }
        JsonObject ticket = TicketEndpoints.ticket(data, Json.str(body, "guid"));
        if (ticket == null || !TicketEndpoints.manages(data, ticket, user.id)) {
            return fail("This request does not exist");
        }
        StubData.User requester = data.user(Json.str(ticket, "user_id"));
        JsonArray groups = new JsonArray();
        for (StubData.Area area : data.areas.values()) {
            if (!area.personal() && !area.individual() && data.isMember(area, requester)) {
                JsonObject group = area.fields.deepCopy();
                group.addProperty("id", area.id);
                groups.add(group);
            }
        }
        return ok(groups);
    }

    /**
     * session_id, guid, id (group) -> ComparativeResponse, at the top level of the answer: user (the
     * requester, request_status_id the status of the request), legend, calendar (the requester's holidays
     * and requests of the period), comparative (the group's other members with absences in the period:
     * one match a day).
     */
    static JsonObject comparative(JsonObject body, StubData data) {
        StubData.User user = HrEndpoints.user(body, data);
        if (user == null) {
            return unauthorized();
        }
        JsonObject ticket = TicketEndpoints.ticket(data, Json.str(body, "guid"));
        if (ticket == null || !TicketEndpoints.manages(data, ticket, user.id)) {
            return fail("This request does not exist");
        }
        StubData.Area area = data.area(Json.str(body, "id"));
        if (area == null) {
            return fail("This group does not exist");
        }
        JsonObject labor = HrEndpoints.section(data, "labor");
        LocalDate start = day(Json.str(ticket, "labor_request_start_date"));
        LocalDate end = day(Json.str(ticket, "labor_request_finish_date"));
        if (start == null || end == null) {
            return fail("This is not a request of holidays");
        }
        String requesterId = Json.str(ticket, "user_id");
        StubData.User requester = data.user(requesterId);

        JsonObject answer = StubServer.ok(null);
        JsonObject head = person(requester);
        int requestStatus = PENDING;
        for (JsonObject request : requestsOf(labor, requesterId)) {
            if (Json.str(request, "ticket_guid").equals(Json.str(ticket, "guid"))) {
                requestStatus = Json.integer(request, "status", PENDING);
            }
        }
        head.addProperty("request_status_id", requestStatus);
        answer.add("user", head);

        JsonArray legend = new JsonArray();
        String[] names = {"", "Pending", "Approved", "Rejected"};
        for (int status = PENDING; status <= REJECTED; status++) {
            JsonObject entry = new JsonObject();
            entry.addProperty("id", String.valueOf(status));
            entry.addProperty("name", names[status]);
            entry.addProperty("color", statusColor(labor, status));
            legend.add(entry);
        }
        JsonObject holidayEntry = new JsonObject();
        holidayEntry.addProperty("id", "holiday");
        holidayEntry.addProperty("name", "Holiday");
        holidayEntry.addProperty("color", Json.str(labor, "holiday_color"));
        legend.add(holidayEntry);
        answer.add("legend", legend);
        answer.add("calendar", calendarDays(data, labor, requesterId, start, end));

        JsonArray comparative = new JsonArray();
        for (StubData.User member : data.users.values()) {
            if (member.id.equals(requesterId) || !data.isMember(area, member)) {
                continue;
            }
            JsonArray matches = new JsonArray();
            for (LocalDate date = start; !date.isAfter(end); date = date.plusDays(1)) {
                for (JsonObject request : requestsOf(labor, member.id)) {
                    int status = Json.integer(request, "status", PENDING);
                    LocalDate from = day(Json.str(request, "start_date"));
                    LocalDate to = day(Json.str(request, "end_date"));
                    if (status != REJECTED && !date.isBefore(from) && !date.isAfter(to)) {
                        JsonObject match = new JsonObject();
                        match.addProperty("date", date.format(DAY));
                        match.addProperty("status", names[status]);
                        match.addProperty("color", statusColor(labor, status));
                        match.addProperty("info", Json.str(request, "info"));
                        matches.add(match);
                        break;
                    }
                }
            }
            if (matches.size() > 0) {
                JsonObject row = person(member);
                row.add("matches", matches);
                comparative.add(row);
            }
        }
        answer.add("comparative", comparative);
        return answer;
    }

    /** session_id -> [DaysCounter]: days since each of the company's dates, and the user's holidays left this year */
    static JsonObject listCounter(JsonObject body, StubData data) {
        StubData.User user = HrEndpoints.user(body, data);
        if (user == null) {
            return unauthorized();
        }
        JsonObject labor = HrEndpoints.section(data, "labor");
        JsonArray counters = new JsonArray();
        for (JsonElement element : labor.getAsJsonArray("counters")) {
            LocalDate since = day(Json.str(element.getAsJsonObject(), "since"));
            JsonObject counter = new JsonObject();
            counter.addProperty("name", Json.str(element.getAsJsonObject(), "name"));
            counter.addProperty("days", since == null ? 0 : Math.max(0, ChronoUnit.DAYS.between(since, HrEndpoints.today())));
            counters.add(counter);
        }
        JsonObject left = new JsonObject();
        left.addProperty("name", "Holiday days left this year");
        left.addProperty("days", (int) Math.floor(balance(data, user.id, HrEndpoints.today().getYear()).get("pending_days").getAsDouble()));
        counters.add(left);
        return ok(counters);
    }

    // ---------------------------------------------------------------- decisions (TicketEndpoints)

    /** The labour-request ticket was approved or rejected: its pending requests take that status. */
    static void decide(StubData data, String ticketGuid, boolean approved, String reviserName, String comment) {
        JsonObject labor = HrEndpoints.section(data, "labor");
        for (JsonElement element : labor.getAsJsonArray("requests")) {
            JsonObject request = element.getAsJsonObject();
            if (Json.str(request, "ticket_guid").equals(ticketGuid) && Json.integer(request, "status", 0) == PENDING) {
                request.addProperty("status", approved ? APPROVED : REJECTED);
                request.addProperty("reviser_name", reviserName);
                request.addProperty("approval_date", HrEndpoints.today().format(DAY));
                request.addProperty("comment", comment);
            }
        }
    }

    /** The requester cancelled the labour-request ticket: its requests are gone. */
    static void withdraw(StubData data, String ticketGuid) {
        JsonArray requests = HrEndpoints.section(data, "labor").getAsJsonArray("requests");
        for (int i = requests.size() - 1; i >= 0; i--) {
            JsonObject request = requests.get(i).getAsJsonObject();
            if (Json.str(request, "ticket_guid").equals(ticketGuid) && Json.integer(request, "status", 0) == PENDING) {
                requests.remove(i);
            }
        }
    }

    // ---------------------------------------------------------------- balance

    /** DaysBalance of a user and a year. */
    static JsonObject balance(StubData data, String userId, int year) {
        JsonObject labor = HrEndpoints.section(data, "labor");
        LocalDate first = LocalDate.of(year, 1, 1);
        LocalDate last = LocalDate.of(year, 12, 31);
        double days = Json.integer(labor, "default_days", 0);
        double pastYear = 0;
        TreeSet<String> years = new TreeSet<>();
        years.add(String.valueOf(HrEndpoints.today().getYear()));
        years.add(String.valueOf(HrEndpoints.today().getYear() + 1));
        for (JsonElement element : labor.getAsJsonArray("balances")) {
            JsonObject row = element.getAsJsonObject();
            if (Json.str(row, "user_id").equals(userId)) {
                years.add(Json.str(row, "year"));
                if (Json.integer(row, "year", 0) == year) {
                    days = row.get("days").getAsDouble();
                    pastYear = row.get("past_year_pending_days").getAsDouble();
                }
            }
        }
        double requested = 0;
        double approved = 0;
        double enjoyed = 0;
        List<JsonObject> requests = requestsOf(labor, userId);
        JsonArray requestList = new JsonArray();
        for (JsonObject request : requests) {
            LocalDate start = day(Json.str(request, "start_date"));
            LocalDate end = day(Json.str(request, "end_date"));
            years.add(String.valueOf(start.getYear()));
            if (start.isAfter(last) || end.isBefore(first)) {
                continue;
            }
            requestList.add(calendarDay(data, labor, request));
            if (Json.integer(request, "type", 1) != 1) {
                continue;
            }
            boolean half = "true".equals(Json.str(request, "half_day"));
            LocalDate from = start.isBefore(first) ? first : start;
            LocalDate to = end.isAfter(last) ? last : end;
            double count = workingDays(labor, from, to, half, null);
            int status = Json.integer(request, "status", PENDING);
            if (status == PENDING) {
                requested += count;
            } else if (status == APPROVED) {
                approved += count;
                enjoyed += workingDays(labor, from, to, half, HrEndpoints.today().minusDays(1));
            }
        }
        JsonObject balance = new JsonObject();
        balance.addProperty("days", days);
        balance.addProperty("past_year_pending_days", pastYear);
        balance.addProperty("pending_days", days + pastYear - approved - requested);
        balance.addProperty("enjoyed_days", enjoyed);
        balance.addProperty("approved_days", approved);
        balance.addProperty("requested_days", requested);
        balance.add("calendar", calendarDays(data, labor, userId, first, last));
        balance.add("requests", requestList);
        JsonArray yearList = new JsonArray();
        years.forEach(yearList::add);
        balance.add("years", yearList);
        return balance;
    }

    /** CalendarDays of the period: company holidays (not requests) and the user's requests not rejected. */
    private static JsonArray calendarDays(StubData data, JsonObject labor, String userId, LocalDate first, LocalDate last) {
        JsonArray calendar = new JsonArray();
        for (JsonElement element : labor.getAsJsonArray("holidays")) {
            JsonObject holiday = element.getAsJsonObject();
            LocalDate date = day(Json.str(holiday, "date"));
            if (date != null && !date.isBefore(first) && !date.isAfter(last)) {
                JsonObject entry = new JsonObject();
                entry.addProperty("start_date", date.format(DAY));
                entry.addProperty("end_date", date.format(DAY));
                entry.addProperty("name", Json.str(holiday, "name"));
                entry.addProperty("title", Json.str(holiday, "name"));
                entry.addProperty("color", Json.str(labor, "holiday_color"));
                entry.addProperty("is_request", false);
                entry.addProperty("type", 0);
                calendar.add(entry);
            }
        }
        for (JsonObject request : requestsOf(labor, userId)) {
            LocalDate start = day(Json.str(request, "start_date"));
            LocalDate end = day(Json.str(request, "end_date"));
            if (Json.integer(request, "status", 0) != REJECTED && !start.isAfter(last) && !end.isBefore(first)) {
                calendar.add(calendarDay(data, labor, request));
            }
        }
        return calendar;
    }

    private static JsonObject calendarDay(StubData data, JsonObject labor, JsonObject request) {
        int status = Json.integer(request, "status", PENDING);
        JsonObject day = new JsonObject();
        day.addProperty("start_date", Json.str(request, "start_date"));
        day.addProperty("end_date", Json.str(request, "end_date"));
        day.addProperty("half_day", "true".equals(Json.str(request, "half_day")));
        day.addProperty("status", status);
        day.addProperty("color", statusColor(labor, status));
        day.addProperty("title", Json.str(request, "info"));
        day.addProperty("name", HrEndpoints.fullName(data, Json.str(request, "user_id")));
        day.addProperty("comment", Json.str(request, "comment"));
        day.addProperty("is_request", true);
        day.addProperty("date", Json.str(request, "date"));
        day.addProperty("info", Json.str(request, "info"));
        day.addProperty("type", Json.integer(request, "type", 1));
        day.addProperty("approval_date", Json.str(request, "approval_date"));
        day.addProperty("reviser_name", Json.str(request, "reviser_name"));
        return day;
    }

    /** Working days from start to end (both included, only up to `until` when given); half a day for a half-day request of one day. */
    static double workingDays(JsonObject labor, LocalDate start, LocalDate end, boolean halfDay, LocalDate until) {
        double days = 0;
        for (LocalDate date = start; !date.isAfter(end) && (until == null || !date.isAfter(until)); date = date.plusDays(1)) {
            if (date.getDayOfWeek() != DayOfWeek.SATURDAY && date.getDayOfWeek() != DayOfWeek.SUNDAY && !isHoliday(labor, date)) {
                days += 1;
            }
        }
        return halfDay && start.equals(end) && days > 0 ? 0.5 : days;
    }

    private static boolean isHoliday(JsonObject labor, LocalDate date) {
        String text = date.format(DAY);
        for (JsonElement element : labor.getAsJsonArray("holidays")) {
            if (Json.str(element.getAsJsonObject(), "date").equals(text)) {
                return true;
            }
        }
        return false;
    }

    /** The user's requests, by start date. */
    private static List<JsonObject> requestsOf(JsonObject labor, String userId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : labor.getAsJsonArray("requests")) {
            if (Json.str(element.getAsJsonObject(), "user_id").equals(userId)) {
                list.add(element.getAsJsonObject());
            }
        }
        list.sort(Comparator.comparing((JsonObject r) -> Json.str(r, "start_date")));
        return list;
    }

    private static String statusColor(JsonObject labor, int status) {
        return Json.str(labor.getAsJsonObject("status_colors"), String.valueOf(status));
    }

    /** Comparative: name, image, email of a user. */
    private static JsonObject person(StubData.User user) {
        JsonObject person = new JsonObject();
        person.addProperty("name", (user.name + " " + user.lastname).trim());
        person.addProperty("image", user.image);
        person.addProperty("email", user.mail);
        return person;
    }

    static LocalDate day(String text) {
        try {
            return text == null || text.length() < 10 ? null : LocalDate.parse(text.substring(0, 10), DAY);
        } catch (DateTimeParseException e) {
            return null;
        }
    }
}
