// Stand-in for WoWorker's backend (stubs/server): requests and incidents (categories, forms, own and managed tickets, messages, actions, QR check).
package com.valtevel.woworker.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static com.valtevel.woworker.stubserver.StubServer.fail;
import static com.valtevel.woworker.stubserver.StubServer.ok;
import static com.valtevel.woworker.stubserver.StubServer.unauthorized;

/**
 * /api/ticket/* (but the calendar and the comparison, in LaborEndpoints), on the seed section "tickets".
 *
 * <p>The request keys are the app's (RequestBodyBuilder through the string table): the category of a
 * list is "requester_user_id" (get_user_tickets, get_managed_tickets; with "page" and the page size
 * "statuses"), of a form "form_field_category_id" (get_category_config, get_managed_filters), of a new
 * ticket "generic_form_type" (add_advanced_ticket); the ticket is "guid" (get_ticket, get_managed_ticket
 * with the level "value", get_managed_ticket_with_qr), "name" (add_message, with the text in
 * "description"), "ticket_guid" (add_managed_message, with the text in "step_id", the ticket's level in
 * "position" and the level written to in "tp"; add_more_data_ticket, with "reference" = "1" approve /
 * "2" reject in a type 10 category) or "code" (get_category_more_config, with the category
 * "category_field_id"); actions take "items" [{guid, level_id}], "action", "comment", "user_id"
 * (assign) and "category" (the document signed).
 *
 * <p>Answers: a ticket as {"response": Ticket} (the requester's view, or the manager's with its levels
 * of messages and the actions the manager may take), lists as {"response": {"response": [Ticket]}}
 * (own) or TicketsPage (managed), forms as {"fields": [GenericField]}, categories as [TypeTicket].
 */
final class TicketEndpoints {

    static final int SENT = 1;
    static final int IN_PROGRESS = 2;
    static final int FINISHED = 3;
    static final int CANCELLED = 4;
    static final int PAUSED = 5;

    /** Message levels: the conversation with the requester, notes among the managers. */
    private static final int LEVEL_REQUESTER = 1;
    /** Actions the managed list applies to several tickets at once (get_common_actions). */
    private static final Set<Integer> COMMON_ACTIONS = new LinkedHashSet<>(Arrays.asList(0, 1, 2, 4, 5, 6, 7, 8));
    /** The requester's own action: cancel the request. */
    private static final int ACTION_CANCEL_OWN = 14;
    /** Category type whose managers approve or reject with a form (the labour requests). */
    private static final int TYPE_APPROVAL = 10;

    private TicketEndpoints() {
    }

    static void register(Map<String, StubServer.Endpoint> endpoints) {
        endpoints.put("/api/ticket/get_categories", TicketEndpoints::categories);
        endpoints.put("/api/ticket/get_category_config", TicketEndpoints::categoryConfig);
        endpoints.put("/api/ticket/get_managed_filters", TicketEndpoints::managedFilters);
        endpoints.put("/api/ticket/get_category_more_config", TicketEndpoints::moreConfig);
        endpoints.put("/api/ticket/add_advanced_ticket", TicketEndpoints::addTicket);
        endpoints.put("/api/ticket/add_more_data_ticket", TicketEndpoints::addMoreData);
        endpoints.put("/api/ticket/get_user_tickets", TicketEndpoints::userTickets);
        endpoints.put("/api/ticket/get_managed_tickets", TicketEndpoints::managedTickets);
        endpoints.put("/api/ticket/get_ticket", TicketEndpoints::getTicket);
        endpoints.put("/api/ticket/get_managed_ticket", TicketEndpoints::getManagedTicket);
        endpoints.put("/api/ticket/get_managed_ticket_with_qr", TicketEndpoints::getManagedTicketWithQr);
        endpoints.put("/api/ticket/add_message", TicketEndpoints::addMessage);
        endpoints.put("/api/ticket/add_managed_message", TicketEndpoints::addManagedMessage);
        endpoints.put("/api/ticket/get_common_actions", TicketEndpoints::commonActions);
        endpoints.put("/api/ticket/managed_ticket_action", TicketEndpoints::managedAction);
        endpoints.put("/api/ticket/ticket_action", TicketEndpoints::ownAction);
        endpoints.put("/api/ticket/get_document", TicketEndpoints::document);
        // files of a ticket's form (ServerConfig's second upload address; GenericContainerView with the ticket guid)
        endpoints.put("/api/ticket/ticket_field_file_upload_multi", FileEndpoints::upload);
    }

    // ---------------------------------------------------------------- categories and forms

    /** session_id -> [TypeTicket]: the categories the user creates in, manages or has requests of, with the open counts */
    static JsonObject categories(JsonObject body, StubData data) {
        StubData.User user = HrEndpoints.user(body, data);
        if (user == null) {
            return unauthorized();
        }
        JsonArray list = new JsonArray();
        for (JsonObject category : categoriesOf(data, user)) {
            int id = Json.integer(category, "id_ticketcategory", 0);
            int created = 0;
            int managed = 0;
            for (JsonObject ticket : tickets(data)) {
                if (Json.integer(ticket, "id_ticketcategory", 0) == id && isOpen(ticket)) {
                    if (Json.str(ticket, "user_id").equals(user.id)) {
                        created++;
                    }
                    if (isManager(category, user.id)) {
                        managed++;
                    }
                }
            }
            boolean create = canCreate(category, user.id);
            if (!create && !isManager(category, user.id) && created == 0 && !hasTickets(data, id, user.id)) {
                continue;
            }
            JsonObject type = new JsonObject();
            for (String key : new String[]{"id_ticketcategory", "ticketcategory_type_id", "name", "description", "icon", "instructions"}) {
                type.add(key, category.get(key));
            }
            type.addProperty("category_can_create", create ? 1 : 0);
            type.addProperty("can_create", create ? 1 : 0);
            type.addProperty("category_can_manage", isManager(category, user.id) ? 1 : 0);
            type.addProperty("can_manage", isManager(category, user.id) ? 1 : 0);
            type.addProperty("can_interactive", create ? 1 : 0);
            type.addProperty("category_created_pending", created);
            type.addProperty("created_pending", created);
            type.addProperty("category_managed_pending", managed);
            type.addProperty("managed_pending", managed);
            list.add(type);
        }
        return ok(list);
    }

    /** session_id, form_field_category_id -> {"fields": the form of a new ticket of the category} */
    static JsonObject categoryConfig(JsonObject body, StubData data) {
        StubData.User user = HrEndpoints.user(body, data);
        if (user == null) {
            return unauthorized();
        }
        JsonObject category = category(data, Json.integer(body, "form_field_category_id", -1));
        if (category == null || !canCreate(category, user.id)) {
            return fail("You can't make requests of this kind");
        }
        return ok(fields(category.getAsJsonArray("fields")));
    }

    /** session_id, form_field_category_id -> {"fields": the filters of the managed tickets} */
    static JsonObject managedFilters(JsonObject body, StubData data) {
        StubData.User user = HrEndpoints.user(body, data);
        if (user == null) {
            return unauthorized();
        }
        JsonObject category = category(data, Json.integer(body, "form_field_category_id", -1));
        if (category == null || !isManager(category, user.id)) {
            return fail("You don't manage these requests");
        }
        return ok(fields(section(data).getAsJsonArray("filters")));
    }

    /**
     * session_id, category_field_id, code (ticket), form_guid -> {"fields": the category's more_fields}: the
     * form of more data of an open ticket for its requester, or the approval form of a type 10 category for
     * its managers (none otherwise).
     */
    static JsonObject moreConfig(JsonObject body, StubData data) {
        StubData.User user = HrEndpoints.user(body, data);
        if (user == null) {
            return unauthorized();
        }
        JsonObject ticket = ticket(data, Json.str(body, "code"));
        if (ticket == null || !canSee(data, ticket, user.id)) {
            return fail("This request does not exist");
        }
        JsonObject category = categoryOf(data, ticket);
        boolean approval = Json.integer(category, "ticketcategory_type_id", 0) == TYPE_APPROVAL;
        boolean allowed = isOpen(ticket) && (approval ? isManager(category, user.id) : Json.str(ticket, "user_id").equals(user.id));
        return ok(fields(allowed ? category.getAsJsonArray("more_fields") : new JsonArray()));
    }

    // ---------------------------------------------------------------- new tickets and more data

    /** session_id, generic_form_type (category), answers [{field_id, option_id, count, value, filename}] -> the new ticket */
    static JsonObject addTicket(JsonObject body, StubData data) {
        StubData.User user = HrEndpoints.user(body, data);
        if (user == null) {
            return unauthorized();
        }
        JsonObject category = category(data, Json.integer(body, "generic_form_type", -1));
        if (category == null || !canCreate(category, user.id)) {
            return fail("You can't make requests of this kind");
        }
        JsonArray answers = Json.array(body, "answers");
        String missing = missingField(category.getAsJsonArray("fields"), answers);
        if (missing != null) {
            return fail("Fill in " + missing);
        }
        JsonObject ticket = newTicket(data, user, category, Json.str(body, "platform"), Json.str(body, "version"));
        ticket.add("answers", answers == null ? new JsonArray() : answers.deepCopy());
        addMessage(ticket, user.id, LEVEL_REQUESTER, answersText(category.getAsJsonArray("fields"), answers));
        return ok(view(data, ticket, user.id));
    }

    /** A labour request (LaborEndpoints): a new ticket of the company's labor category; its guid. */
    static String addLaborTicket(StubData data, StubData.User user, String text, String start, String end, String platform, String version) {
        JsonObject category = null;
        for (JsonObject candidate : allCategories(data)) {
            if (Json.integer(candidate, "labor", 0) == 1 && Json.integer(candidate, "company_id", 0) == user.companyId) {
                category = candidate;
            }
        }
        if (category == null) {
            return "";
        }
        JsonObject ticket = newTicket(data, user, category, platform, version);
        ticket.addProperty("labor_request_start_date", start);
        ticket.addProperty("labor_request_finish_date", end);
        addMessage(ticket, user.id, LEVEL_REQUESTER, text);
        return Json.str(ticket, "guid");
    }

    /**
     * session_id, ticket_guid, answers, reference -> the ticket: a manager of a type 10 category approves
     * ("1") or rejects ("2") it with the form's answers as the comment; the requester adds more data.
     */
    static JsonObject addMoreData(JsonObject body, StubData data) {
        StubData.User user = HrEndpoints.user(body, data);
        if (user == null) {
            return unauthorized();
        }
        JsonObject ticket = ticket(data, Json.str(body, "ticket_guid"));
        if (ticket == null || !canSee(data, ticket, user.id)) {
            return fail("This request does not exist");
        }
        if (!isOpen(ticket)) {
            return fail("This request is closed");
        }
        JsonObject category = categoryOf(data, ticket);
        JsonArray answers = Json.array(body, "answers");
        String missing = missingField(category.getAsJsonArray("more_fields"), answers);
        if (missing != null) {
            return fail("Fill in " + missing);
        }
        String text = answersText(category.getAsJsonArray("more_fields"), answers);
        String reference = Json.str(body, "reference");
        boolean approval = Json.integer(category, "ticketcategory_type_id", 0) == TYPE_APPROVAL;
        if (approval && isManager(category, user.id) && ("1".equals(reference) || "2".equals(reference))) {
            boolean approved = "1".equals(reference);
            setStatus(data, ticket, approved ? FINISHED : CANCELLED, user, commentOnly(answers));
            if (!text.isEmpty()) {
                addMessage(ticket, user.id, LEVEL_REQUESTER, text);
            }
        } else if (Json.str(ticket, "user_id").equals(user.id)) {
            addMessage(ticket, user.id, LEVEL_REQUESTER, text);
            JsonArray stored = ticket.has("answers") ? ticket.getAsJsonArray("answers") : new JsonArray();
            if (answers != null) {
                stored.addAll(answers.deepCopy());
            }
            ticket.add("answers", stored);
        } else {
            return fail("You can't change this request");
        }
        return ok(view(data, ticket, user.id));
    }

    // ---------------------------------------------------------------- lists

    /** session_id, requester_user_id (category) -> {"response": {"response": [the user's tickets of the category, newest first]}} */
    static JsonObject userTickets(JsonObject body, StubData data) {
        StubData.User user = HrEndpoints.user(body, data);
        if (user == null) {
            return unauthorized();
        }
        int categoryId = Json.integer(body, "requester_user_id", -1);
        JsonArray list = new JsonArray();
        for (JsonObject ticket : newestFirst(tickets(data))) {
            if (Json.str(ticket, "user_id").equals(user.id)
                    && (categoryId == -1 || Json.integer(ticket, "id_ticketcategory", 0) == categoryId)) {
                list.add(view(data, ticket, user.id));
            }
        }
        JsonObject wrapper = new JsonObject();
        wrapper.add("response", list);
        return ok(wrapper);
    }

    /**
     * session_id, requester_user_id (category), page, statuses (page size), answers (filters: field 1 the
     * status, field 2 part of the requester's name) -> TicketsPage of the tickets the user manages, open
     * ones first, then newest first; show_qr when the category's requests are checked with a QR code.
     */
    static JsonObject managedTickets(JsonObject body, StubData data) {
        StubData.User user = HrEndpoints.user(body, data);
        if (user == null) {
            return unauthorized();
        }
        int categoryId = Json.integer(body, "requester_user_id", -1);
        int page = Math.max(0, Json.integer(body, "page", 0));
        int size = Math.max(1, Json.integer(body, "statuses", 50));
        int status = -1;
        String name = "";
        JsonArray answers = Json.array(body, "answers");
        if (answers != null) {
            for (JsonElement element : answers) {
                JsonObject answer = element.getAsJsonObject();
                if (Json.integer(answer, "field_id", 0) == 1) {
                    status = Json.integer(answer, "value", -1);
                } else if (Json.integer(answer, "field_id", 0) == 2) {
                    name = Json.str(answer, "value").trim().toLowerCase(Locale.ROOT);
                }
            }
        }
        List<JsonObject> found = new ArrayList<>();
        boolean showQr = false;
        for (JsonObject ticket : newestFirst(tickets(data))) {
            JsonObject category = categoryOf(data, ticket);
            if (category == null || !isManager(category, user.id)
                    || (categoryId != -1 && Json.integer(category, "id_ticketcategory", 0) != categoryId)) {
                continue;
            }
            showQr |= Json.integer(category, "show_qr", 0) == 1;
            if ((status == -1 || Json.integer(ticket, "id_status", 0) == status)
                    && HrEndpoints.fullName(data, Json.str(ticket, "user_id")).toLowerCase(Locale.ROOT).contains(name)) {
                found.add(ticket);
            }
        }
        found.sort(Comparator.comparing((JsonObject t) -> isOpen(t) ? 0 : 1));
        JsonArray list = new JsonArray();
        for (int i = page * size; i < found.size() && i < (page + 1) * size; i++) {
            list.add(managerView(data, found.get(i), user.id, LEVEL_REQUESTER));
        }
        JsonObject response = new JsonObject();
        response.addProperty("total_tickets", found.size());
        response.addProperty("page", page);
        response.addProperty("show_qr", showQr ? 1 : 0);
        response.add("tickets", list);
        return ok(response);
    }

    // ---------------------------------------------------------------- one ticket

    /** session_id, guid -> the ticket as its requester (or a manager) sees it */
    static JsonObject getTicket(JsonObject body, StubData data) {
        StubData.User user = HrEndpoints.user(body, data);
        if (user == null) {
            return unauthorized();
        }
        JsonObject ticket = ticket(data, Json.str(body, "guid"));
        if (ticket == null || !canSee(data, ticket, user.id)) {
            return fail("This request does not exist");
        }
        return ok(view(data, ticket, user.id));
    }

    /** session_id, guid, value (level shown) -> the manager's view */
    static JsonObject getManagedTicket(JsonObject body, StubData data) {
        StubData.User user = HrEndpoints.user(body, data);
        if (user == null) {
            return unauthorized();
        }
        JsonObject ticket = ticket(data, Json.str(body, "guid"));
        if (ticket == null || !manages(data, ticket, user.id)) {
            return fail("This request does not exist");
        }
        return ok(managerView(data, ticket, user.id, Json.integer(body, "value", LEVEL_REQUESTER)));
    }

    /** session_id, guid (read from the requester's QR code) -> the manager's view, to validate it */
    static JsonObject getManagedTicketWithQr(JsonObject body, StubData data) {
        StubData.User user = HrEndpoints.user(body, data);
        if (user == null) {
            return unauthorized();
        }
        JsonObject ticket = ticket(data, Json.str(body, "guid"));
        if (ticket == null || !manages(data, ticket, user.id)) {
            return fail("This code is not of a request you manage");
        }
        return ok(managerView(data, ticket, user.id, LEVEL_REQUESTER));
    }

    /** session_id, name (ticket), description (text) -> the ticket with the requester's new message */
    static JsonObject addMessage(JsonObject body, StubData data) {
        StubData.User user = HrEndpoints.user(body, data);
        if (user == null) {
            return unauthorized();
        }
        JsonObject ticket = ticket(data, Json.str(body, "name"));
        if (ticket == null || !Json.str(ticket, "user_id").equals(user.id)) {
            return fail("This request does not exist");
        }
        String text = Json.str(body, "description").trim();
        if (!isOpen(ticket) || text.isEmpty()) {
            return fail(text.isEmpty() ? "Write a message" : "This request is closed");
        }
        addMessage(ticket, user.id, LEVEL_REQUESTER, text);
        return ok(view(data, ticket, user.id));
    }

    /** session_id, ticket_guid, step_id (text), position (the ticket's level), tp (level written to) -> the manager's view */
    static JsonObject addManagedMessage(JsonObject body, StubData data) {
        StubData.User user = HrEndpoints.user(body, data);
        if (user == null) {
            return unauthorized();
        }
        JsonObject ticket = ticket(data, Json.str(body, "ticket_guid"));
        if (ticket == null || !manages(data, ticket, user.id)) {
            return fail("This request does not exist");
        }
        String text = Json.str(body, "step_id").trim();
        if (!isOpen(ticket) || text.isEmpty()) {
            return fail(text.isEmpty() ? "Write a message" : "This request is closed");
        }
        int level = Json.integer(body, "tp", LEVEL_REQUESTER);
        if (level(data, level) == null) {
            level = LEVEL_REQUESTER;
        }
        addMessage(ticket, user.id, level, text);
        if (level == LEVEL_REQUESTER && Json.integer(ticket, "id_status", 0) == SENT) {
            ticket.addProperty("id_status", IN_PROGRESS);
        }
        return ok(managerView(data, ticket, user.id, Json.integer(body, "position", LEVEL_REQUESTER)));
    }

    /**
     * session_id, guid, file_name, security_pin -> the bytes of a document of the ticket (HTTP 406 when it has no such
     * file; a confidential one of documents_info asks for the md5 of the user's PIN, HTTP 401 when it is not)
     */
    static JsonObject document(JsonObject body, StubData data) {
        StubData.User user = HrEndpoints.user(body, data);
        if (user == null) {
            return FileEndpoints.httpError(401, "Log in again");
        }
        JsonObject ticket = ticket(data, Json.str(body, "guid"));
        String name = Json.str(body, "file_name");
        if (ticket != null && canSee(data, ticket, user.id) && ticket.has("documents_info")) {
            for (JsonElement element : ticket.getAsJsonArray("documents_info")) {
                JsonObject document = element.getAsJsonObject();
                if (!name.isEmpty() && Json.str(document, "filename").equals(name)) {
                    String pin = Json.str(ProfileEndpoints.profileOf(data, user.id), "security_pin");
                    if (Json.integer(document, "confidential", 0) == 1
                            && (pin.isEmpty() || !pin.equalsIgnoreCase(Json.str(body, "security_pin")))) {
                        return FileEndpoints.httpError(401, "The security PIN is not correct");
                    }
                    return FileEndpoints.raw(Json.str(document, "content").getBytes(StandardCharsets.UTF_8), FileEndpoints.mimeType(name));
                }
            }
        }
        if (ticket != null && canSee(data, ticket, user.id) && ticket.has("answers") && !name.isEmpty()) {
            for (JsonElement element : ticket.getAsJsonArray("answers")) {
                String stored = Json.str(element.getAsJsonObject(), "filename");
                byte[] bytes = data.files.get(stored);
                if (!stored.isEmpty() && (stored.equals(name) || stored.endsWith("/" + name)) && bytes != null) {
                    return FileEndpoints.raw(bytes, FileEndpoints.mimeType(stored));
                }
            }
        }
        return FileEndpoints.httpError(406, "This document is not in the request");
    }

    // ---------------------------------------------------------------- actions

    /** session_id, items -> {"actions": [ActionTicket]}: the actions every selected ticket allows that apply to several at once */
    static JsonObject commonActions(JsonObject body, StubData data) {
        StubData.User user = HrEndpoints.user(body, data);
        if (user == null) {
            return unauthorized();
        }
        Set<Integer> common = null;
        for (JsonObject ticket : items(data, body)) {
            if (!manages(data, ticket, user.id)) {
                return fail("This request does not exist");
            }
            Set<Integer> allowed = new LinkedHashSet<>(managerActions(data, ticket));
            allowed.retainAll(COMMON_ACTIONS);
            if (common == null) {
                common = allowed;
            } else {
                common.retainAll(allowed);
            }
        }
        JsonObject response = new JsonObject();
        response.add("actions", actions(data, common == null ? new ArrayList<>() : new ArrayList<>(common)));
        return ok(response);
    }

    /** session_id, items, action, comment, user_id (assign), category (document signed) -> {"response": the first ticket, manager's view} */
    static JsonObject managedAction(JsonObject body, StubData data) {
        StubData.User user = HrEndpoints.user(body, data);
        if (user == null) {
            return unauthorized();
        }
        List<JsonObject> items = items(data, body);
        int action = Json.integer(body, "action", -1);
        if (items.isEmpty()) {
            return fail("Choose a request");
        }
        for (JsonObject ticket : items) {
            if (!manages(data, ticket, user.id)) {
                return fail("This request does not exist");
            }
            if (!managerActions(data, ticket).contains(action)) {
                return fail("This action is not possible on request " + Json.str(ticket, "guid"));
            }
        }
        String comment = Json.str(body, "comment").trim();
        JsonArray tickets = section(data).getAsJsonArray("tickets");
        for (JsonObject ticket : items) {
            switch (action) {
                case 0:
                case 4:
                    setStatus(data, ticket, CANCELLED, user, comment);
                    break;
                case 1:
                case 2:
                case 3:
                case 5:
                    if (action == 2 && !Json.str(body, "category").isEmpty()) {
                        comment = ("Signed: " + Json.str(body, "category") + "\n" + comment).trim();
                    }
                    setStatus(data, ticket, FINISHED, user, comment);
                    break;
                case 6:
                    setStatus(data, ticket, PAUSED, user, comment);
                    break;
                case 7:
                    setStatus(data, ticket, SENT, user, comment);
                    break;
                case 8:
                    setStatus(data, ticket, IN_PROGRESS, user, comment);
                    break;
                case 9:
                    String assignee = Json.str(body, "user_id");
                    if (!isManager(categoryOf(data, ticket), assignee)) {
                        return fail("This person can't take this request");
                    }
                    ticket.addProperty("assigned_user_id", assignee);
                    ticket.addProperty("id_status", IN_PROGRESS);
                    addMessage(ticket, user.id, 2, "Assigned to " + HrEndpoints.fullName(data, assignee));
                    break;
                case 15:
                    tickets.remove(ticket);
                    break;
                default:
                    return fail("This action is not possible here");
            }
        }
        JsonObject first = items.get(0);
        return ok(action == 15 ? new JsonObject() : managerView(data, first, user.id, LEVEL_REQUESTER));
    }

    /** session_id, items, action (14: cancel the request) -> {"response": the ticket, requester's view} */
    static JsonObject ownAction(JsonObject body, StubData data) {
        StubData.User user = HrEndpoints.user(body, data);
        if (user == null) {
            return unauthorized();
        }
        List<JsonObject> items = items(data, body);
        if (items.isEmpty()) {
            return fail("Choose a request");
        }
        for (JsonObject ticket : items) {
            if (!Json.str(ticket, "user_id").equals(user.id)) {
                return fail("This request does not exist");
            }
            if (Json.integer(body, "action", -1) != ACTION_CANCEL_OWN || !isOpen(ticket)) {
                return fail("This action is not possible on request " + Json.str(ticket, "guid"));
            }
        }
        for (JsonObject ticket : items) {
            setStatus(data, ticket, CANCELLED, user, Json.str(body, "comment").trim());
            LaborEndpoints.withdraw(data, Json.str(ticket, "guid"));
        }
        return ok(view(data, items.get(0), user.id));
    }

    // ---------------------------------------------------------------- views

    /** The ticket as this user sees it: the requester's view, or a manager's. */
    private static JsonObject view(StubData data, JsonObject ticket, String viewerId) {
        if (!Json.str(ticket, "user_id").equals(viewerId) && manages(data, ticket, viewerId)) {
            return managerView(data, ticket, viewerId, LEVEL_REQUESTER);
        }
        JsonObject view = baseView(data, ticket, viewerId);
        JsonObject category = categoryOf(data, ticket);
        boolean open = isOpen(ticket);
        view.addProperty("show_qr", open && Json.integer(category, "show_qr", 0) == 1);
        view.addProperty("can_interactive", open ? 1 : 0);
        view.add("actions", actions(data, open ? Arrays.asList(ACTION_CANCEL_OWN) : new ArrayList<>()));
        view.add("levels", new JsonArray());
        return view;
    }

    /** A manager's view: the levels of messages (the one shown first: `level`) and the actions the manager may take. */
    private static JsonObject managerView(StubData data, JsonObject ticket, String viewerId, int level) {
        JsonObject view = baseView(data, ticket, viewerId);
        boolean open = isOpen(ticket);
        JsonObject shown = level(data, level);
        view.addProperty("level_id", shown != null ? level : LEVEL_REQUESTER);
        view.addProperty("levelname", Json.str(shown != null ? shown : level(data, LEVEL_REQUESTER), "name"));
        view.addProperty("show_qr", false);
        view.addProperty("can_interactive", open ? 1 : 0);
        view.add("actions", actions(data, managerActions(data, ticket)));
        JsonArray levels = new JsonArray();
        for (JsonElement element : section(data).getAsJsonArray("levels")) {
            int id = Json.integer(element.getAsJsonObject(), "id", 0);
            JsonArray messages = messages(data, ticket, id);
            JsonObject entry = new JsonObject();
            entry.addProperty("id", id);
            entry.addProperty("name", Json.str(element.getAsJsonObject(), "name"));
            entry.addProperty("can_create", open ? 1 : 0);
            entry.addProperty("last_message_user", messages.size() > 0
                    && Json.str(lastOf(ticket, id), "user_id").equals(Json.str(ticket, "user_id")) ? 1 : 0);
            entry.add("messages", messages);
            levels.add(entry);
        }
        view.add("levels", levels);
        JsonArray assignable = new JsonArray();
        for (JsonElement manager : categoryOf(data, ticket).getAsJsonArray("managers")) {
            JsonObject person = new JsonObject();
            person.addProperty("id", Integer.parseInt(manager.getAsString()));
            person.addProperty("name", HrEndpoints.fullName(data, manager.getAsString()));
            person.addProperty("username", HrEndpoints.fullName(data, manager.getAsString()));
            assignable.add(person);
        }
        view.add("assignable_users", assignable);
        return view;
    }

    /** What the requester and the managers both see: ids, category, status, requester, level 1 messages, documents. */
    private static JsonObject baseView(StubData data, JsonObject ticket, String viewerId) {
        JsonObject category = categoryOf(data, ticket);
        JsonObject status = section(data).getAsJsonObject("statuses").getAsJsonObject(Json.str(ticket, "id_status"));
        JsonObject view = new JsonObject();
        view.addProperty("id_ticket", Json.integer(ticket, "id_ticket", 0));
        view.addProperty("id_usuario", Json.integer(ticket, "user_id", 0));
        view.addProperty("guid", Json.str(ticket, "guid"));
        view.addProperty("created_at", Json.str(ticket, "created_at"));
        view.addProperty("receipt_date", Json.str(ticket, "created_at"));
        view.addProperty("id_ticketcategory", Json.integer(category, "id_ticketcategory", 0));
        view.addProperty("ticketcategory_type_id", Json.integer(category, "ticketcategory_type_id", 0));
        view.addProperty("categoryname", Json.str(category, "name"));
        view.addProperty("id_status", Json.integer(ticket, "id_status", SENT));
        view.addProperty("statusname", Json.str(status, "name"));
        view.addProperty("statuscolor", Json.str(status, "color"));
        view.addProperty("platform", Json.str(ticket, "platform"));
        view.addProperty("version", Json.str(ticket, "version"));
        view.addProperty("level_id", LEVEL_REQUESTER);
        view.addProperty("levelname", "");
        view.addProperty("username", HrEndpoints.fullName(data, Json.str(ticket, "user_id")));
        view.addProperty("security_pin", Json.str(ProfileEndpoints.profileOf(data, viewerId), "security_pin").isEmpty() ? 0 : 1);
        JsonArray messages = messages(data, ticket, LEVEL_REQUESTER);
        view.add("messages", messages);
        if (messages.size() > 0) {
            view.add("last_message", messages.get(messages.size() - 1).deepCopy());
        }
        view.addProperty("labor_request_start_date", Json.str(ticket, "labor_request_start_date"));
        view.addProperty("labor_request_finish_date", Json.str(ticket, "labor_request_finish_date"));
        view.add("images", new JsonArray());
        JsonArray documentsInfo = new JsonArray();
        for (JsonElement element : ticket.has("documents_info") ? ticket.getAsJsonArray("documents_info") : new JsonArray()) {
            JsonObject document = element.getAsJsonObject().deepCopy();
            document.remove("content");
            document.addProperty("url", FileEndpoints.url(Json.str(document, "filename")));
            documentsInfo.add(document);
        }
        view.add("documents_info", documentsInfo);
        view.add("filenames", new JsonArray());
        view.add("assignable_users", new JsonArray());
        JsonArray documents = new JsonArray();
        JsonArray answers = ticket.has("answers") ? ticket.getAsJsonArray("answers") : new JsonArray();
        for (JsonElement element : answers) {
            JsonObject answer = element.getAsJsonObject();
            if (!Json.str(answer, "filename").isEmpty()) {
                JsonObject document = new JsonObject();
                document.addProperty("name", Json.str(answer, "value").isEmpty() ? Json.str(answer, "filename") : Json.str(answer, "value"));
                document.addProperty("filename", Json.str(answer, "filename"));
                document.addProperty("url", FileEndpoints.url(Json.str(answer, "filename")));
                document.addProperty("confidential", 0);
                documents.add(document);
            }
        }
        view.add("documents", documents);
        return view;
    }

    /** MessageTicket list of a level, oldest first (the first one is the request's own text). */
    private static JsonArray messages(StubData data, JsonObject ticket, int level) {
        JsonArray list = new JsonArray();
        for (JsonElement element : ticket.getAsJsonArray("messages")) {
            JsonObject message = element.getAsJsonObject();
            if (Json.integer(message, "level_id", LEVEL_REQUESTER) == level) {
                JsonObject shown = new JsonObject();
                shown.addProperty("id_ticketmessage", Json.integer(message, "id", 0));
                shown.addProperty("id_usuario", Json.integer(message, "user_id", 0));
                shown.addProperty("guid", Json.str(ticket, "guid"));
                shown.addProperty("message", Json.str(message, "message"));
                shown.addProperty("created_at", Json.str(message, "created_at"));
                shown.addProperty("username", HrEndpoints.fullName(data, Json.str(message, "user_id")));
                list.add(shown);
            }
        }
        return list;
    }

    private static JsonObject lastOf(JsonObject ticket, int level) {
        JsonObject last = new JsonObject();
        for (JsonElement element : ticket.getAsJsonArray("messages")) {
            if (Json.integer(element.getAsJsonObject(), "level_id", LEVEL_REQUESTER) == level) {
                last = element.getAsJsonObject();
            }
        }
        return last;
    }

    /** [ActionTicket] of these action types, with the seed's labels. */
    private static JsonArray actions(StubData data, List<Integer> types) {
        JsonObject labels = section(data).getAsJsonObject("actions");
        JsonArray list = new JsonArray();
        for (int type : types) {
            JsonObject action = new JsonObject();
            action.addProperty("id", type);
            action.addProperty("label", Json.str(labels, String.valueOf(type)));
            list.add(action);
        }
        return list;
    }

    /** The category's manager actions the ticket allows now: none once closed; pause or resume by its status; the QR check only with show_qr. */
    private static List<Integer> managerActions(StubData data, JsonObject ticket) {
        List<Integer> list = new ArrayList<>();
        if (!isOpen(ticket)) {
            return list;
        }
        JsonObject category = categoryOf(data, ticket);
        boolean paused = Json.integer(ticket, "id_status", 0) == PAUSED;
        for (JsonElement element : category.getAsJsonArray("manager_actions")) {
            int type = element.getAsInt();
            if ((type == 6 && paused) || (type == 8 && !paused) || (type == 3 && Json.integer(category, "show_qr", 0) != 1)) {
                continue;
            }
            list.add(type);
        }
        return list;
    }

    // ---------------------------------------------------------------- changes

    private static JsonObject newTicket(StubData data, StubData.User user, JsonObject category, String platform, String version) {
        JsonArray tickets = section(data).getAsJsonArray("tickets");
        int id = HrEndpoints.nextId(tickets, "id_ticket");
        JsonObject ticket = new JsonObject();
        ticket.addProperty("id_ticket", id);
        ticket.addProperty("guid", "TK-" + id);
        ticket.addProperty("id_ticketcategory", Json.integer(category, "id_ticketcategory", 0));
        ticket.addProperty("user_id", user.id);
        ticket.addProperty("created_at", HrEndpoints.now());
        ticket.addProperty("id_status", SENT);
        ticket.addProperty("platform", platform);
        ticket.addProperty("version", version);
        ticket.addProperty("assigned_user_id", "");
        ticket.add("messages", new JsonArray());
        tickets.add(ticket);
        return ticket;
    }

    private static void addMessage(JsonObject ticket, String userId, int level, String text) {
        JsonObject message = new JsonObject();
        message.addProperty("id", HrEndpoints.nextId(ticket.getAsJsonArray("messages"), "id"));
        message.addProperty("user_id", userId);
        message.addProperty("level_id", level);
        message.addProperty("message", text);
        message.addProperty("created_at", HrEndpoints.now());
        ticket.getAsJsonArray("messages").add(message);
    }

    /** New status, the manager's comment as a message to the requester; a labour request is decided with it. */
    private static void setStatus(StubData data, JsonObject ticket, int status, StubData.User by, String comment) {
        ticket.addProperty("id_status", status);
        if (!comment.isEmpty()) {
            addMessage(ticket, by.id, LEVEL_REQUESTER, comment);
        }
        JsonObject category = categoryOf(data, ticket);
        if (Json.integer(category, "labor", 0) == 1 && (status == FINISHED || status == CANCELLED)
                && !Json.str(ticket, "user_id").equals(by.id)) {
            LaborEndpoints.decide(data, Json.str(ticket, "guid"), status == FINISHED, HrEndpoints.fullName(data, by.id), comment);
        }
    }

    // ---------------------------------------------------------------- answers

    /** The name of the first field with fewer answers than its minimum, or null. */
    private static String missingField(JsonArray fields, JsonArray answers) {
        for (JsonElement element : fields) {
            JsonObject field = element.getAsJsonObject();
            int count = 0;
            if (answers != null) {
                for (JsonElement answer : answers) {
                    JsonObject given = answer.getAsJsonObject();
                    if (Json.integer(given, "field_id", 0) == Json.integer(field, "id", -1)
                            && !(Json.str(given, "value").isEmpty() && Json.str(given, "filename").isEmpty())) {
                        count++;
                    }
                }
            }
            if (count < Json.integer(field, "min", 0)) {
                return Json.str(field, "name");
            }
        }
        return null;
    }

    /** The answers as the text of the ticket: one "Field: value" line each (an option by its name). */
    private static String answersText(JsonArray fields, JsonArray answers) {
        StringBuilder text = new StringBuilder();
        if (answers == null) {
            return "";
        }
        for (JsonElement element : answers) {
            JsonObject answer = element.getAsJsonObject();
            JsonObject field = null;
            for (JsonElement candidate : fields) {
                if (Json.integer(candidate.getAsJsonObject(), "id", -1) == Json.integer(answer, "field_id", 0)) {
                    field = candidate.getAsJsonObject();
                }
            }
            String value = Json.str(answer, "value");
            if (field != null && field.has("options")) {
                for (JsonElement option : field.getAsJsonArray("options")) {
                    if (Json.str(option.getAsJsonObject(), "id").equals(value)) {
                        value = Json.str(option.getAsJsonObject(), "name");
                    }
                }
            }
            if (value.isEmpty()) {
                value = Json.str(answer, "filename");
            }
            if (!value.isEmpty()) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                if (fields.size() > 1 && field != null) {
                    text.append(Json.str(field, "name")).append(": ");
                }
                text.append(value);
            }
        }
        return text.toString();
    }

    /** The values of an approval form, as the reviser's comment. */
    private static String commentOnly(JsonArray answers) {
        StringBuilder text = new StringBuilder();
        if (answers != null) {
            for (JsonElement element : answers) {
                String value = Json.str(element.getAsJsonObject(), "value");
                if (!value.isEmpty()) {
                    text.append(text.length() > 0 ? "\n" : "").append(value);
                }
            }
        }
        return text.toString();
    }

    private static JsonObject fields(JsonArray fields) {
        JsonObject response = new JsonObject();
        response.add("fields", fields.deepCopy());
        return response;
    }

    // ---------------------------------------------------------------- look-ups

    private static JsonObject section(StubData data) {
        return HrEndpoints.section(data, "tickets");
    }

    private static List<JsonObject> allCategories(StubData data) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : section(data).getAsJsonArray("categories")) {
            list.add(element.getAsJsonObject());
        }
        return list;
    }

    private static List<JsonObject> categoriesOf(StubData data, StubData.User user) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject category : allCategories(data)) {
            if (Json.integer(category, "company_id", 0) == user.companyId) {
                list.add(category);
            }
        }
        return list;
    }

    private static JsonObject category(StubData data, int id) {
        for (JsonObject category : allCategories(data)) {
            if (Json.integer(category, "id_ticketcategory", 0) == id) {
                return category;
            }
        }
        return null;
    }

    private static JsonObject categoryOf(StubData data, JsonObject ticket) {
        return category(data, Json.integer(ticket, "id_ticketcategory", 0));
    }

    private static JsonObject level(StubData data, int id) {
        for (JsonElement element : section(data).getAsJsonArray("levels")) {
            if (Json.integer(element.getAsJsonObject(), "id", 0) == id) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static List<JsonObject> tickets(StubData data) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : section(data).getAsJsonArray("tickets")) {
            list.add(element.getAsJsonObject());
        }
        return list;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> tickets) {
        List<JsonObject> list = new ArrayList<>(tickets);
        list.sort(Comparator.comparing((JsonObject t) -> Json.str(t, "created_at")).reversed());
        return list;
    }

    /** The tickets named in "items" [{guid, level_id}] (unknown ones left out). */
    private static List<JsonObject> items(StubData data, JsonObject body) {
        List<JsonObject> list = new ArrayList<>();
        JsonArray items = Json.array(body, "items");
        if (items != null) {
            for (JsonElement element : items) {
                JsonObject ticket = ticket(data, Json.str(element.getAsJsonObject(), "guid"));
                if (ticket != null) {
                    list.add(ticket);
                }
            }
        }
        return list;
    }

    static JsonObject ticket(StubData data, String guid) {
        for (JsonObject ticket : tickets(data)) {
            if (Json.str(ticket, "guid").equals(guid)) {
                return ticket;
            }
        }
        return null;
    }

    private static boolean hasTickets(StubData data, int categoryId, String userId) {
        for (JsonObject ticket : tickets(data)) {
            if (Json.integer(ticket, "id_ticketcategory", 0) == categoryId && Json.str(ticket, "user_id").equals(userId)) {
                return true;
            }
        }
        return false;
    }

    static boolean isOpen(JsonObject ticket) {
        int status = Json.integer(ticket, "id_status", SENT);
        return status != FINISHED && status != CANCELLED;
    }

    private static boolean canCreate(JsonObject category, String userId) {
        JsonElement creators = category.get("creators");
        if (creators != null && creators.isJsonPrimitive()) {
            return "all".equals(creators.getAsString());
        }
        return creators != null && Json.strings(category, "creators").contains(userId);
    }

    private static boolean isManager(JsonObject category, String userId) {
        return category != null && Json.strings(category, "managers").contains(userId);
    }

    /** Whether the user manages the ticket's category. */
    static boolean manages(StubData data, JsonObject ticket, String userId) {
        return isManager(categoryOf(data, ticket), userId);
    }

    /** Its requester or one of its managers. */
    static boolean canSee(StubData data, JsonObject ticket, String userId) {
        return Json.str(ticket, "user_id").equals(userId) || manages(data, ticket, userId);
    }
}
