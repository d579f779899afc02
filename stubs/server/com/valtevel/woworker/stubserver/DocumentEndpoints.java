// Stand-in for WoWorker's backend (stubs/server): the documentary area of a group's documents category (folders and files).
package com.valtevel.woworker.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import static com.valtevel.woworker.stubserver.StubServer.fail;
import static com.valtevel.woworker.stubserver.StubServer.ok;
import static com.valtevel.woworker.stubserver.StubServer.okMessage;
import static com.valtevel.woworker.stubserver.StubServer.unauthorized;

/**
 * The seed section "documents": "items" [beans.Document fields plus "folder" (the external_id of the folder that
 * holds it, "" at the top of the category), "read_by" [user ids] and "content" (the file served at its url)], "shares" [{user_id, document_id, receiver, message, date}].
 */
final class DocumentEndpoints {

    private DocumentEndpoints() {
    }

    static void register(Map<String, StubServer.Endpoint> endpoints) {
        endpoints.put("/api/document/advanced_documents", DocumentEndpoints::documents);
        endpoints.put("/api/document/document_item", DocumentEndpoints::document);
        endpoints.put("/api/document/add_document", DocumentEndpoints::add);
        endpoints.put("/api/document/document_read", DocumentEndpoints::read);
        endpoints.put("/api/document/share_document", DocumentEndpoints::share);
        endpoints.put("/api/document/remove_document", DocumentEndpoints::remove);
    }

    private static JsonArray items(StubData data) {
        JsonObject section = HrEndpoints.section(data, "documents");
        if (!section.has("items")) {
            section.add("items", new JsonArray());
        }
        return section.getAsJsonArray("items");
    }

    /** The documents category (type 2 or 12) of that id, or null. */
    private static JsonObject category(StubData data, String categoryId) {
        for (StubData.Area area : data.areas.values()) {
            JsonObject category = area.category(categoryId);
            if (category != null && (Json.integer(category, "type", 0) == 2 || Json.integer(category, "type", 0) == 12)) {
                return category;
            }
        }
        return null;
    }

    private static JsonObject item(StubData data, String id) {
        for (JsonElement element : items(data)) {
            if (Json.str(element.getAsJsonObject(), "id").equals(id)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** GET of a document's url: its file, or null. */
    static byte[] file(StubData data, String url) {
        synchronized (data) {
            for (JsonElement element : items(data)) {
                if (Json.str(element.getAsJsonObject(), "url").equals(url) && element.getAsJsonObject().has("content")) {
                    return Json.str(element.getAsJsonObject(), "content").getBytes(java.nio.charset.StandardCharsets.UTF_8);
                }
            }
            return null;
        }
    }

    /** session_id, category_id, external_id (a folder, optional) -> DocumentCategory {category, documents} */
    static JsonObject documents(JsonObject body, StubData data) {
        if (HrEndpoints.user(body, data) == null) {
            return unauthorized();
        }
        JsonObject category = category(data, Json.str(body, "category_id"));
        if (category == null) {
            return fail("This category does not exist");
        }
        JsonArray documents = new JsonArray();
        for (JsonElement element : items(data)) {
            JsonObject item = element.getAsJsonObject();
            if (Json.str(item, "category_id").equals(Json.str(category, "id"))
                    && Json.str(item, "folder").equals(Json.str(body, "external_id"))) {
                documents.add(item);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("category", category);
        answer.add("documents", documents);
        return ok(answer);
    }

    /** session_id, document_id -> {"document": the document} */
    static JsonObject document(JsonObject body, StubData data) {
        if (HrEndpoints.user(body, data) == null) {
            return unauthorized();
        }
        JsonObject document = item(data, Json.str(body, "document_id"));
        if (document == null) {
            return fail("This document does not exist");
        }
        JsonObject answer = new JsonObject();
        answer.add("document", document);
        return ok(answer);
    }

    /** session_id, category_id, title, filename (an uploaded file), external_id (a folder, optional) -> the document is listed */
    static JsonObject add(JsonObject body, StubData data) {
        StubData.User user = HrEndpoints.user(body, data);
        if (user == null) {
            return unauthorized();
        }
        JsonObject category = category(data, Json.str(body, "category_id"));
        String fileName = Json.str(body, "filename");
        if (category == null || Json.integer(category, "create_enabled", 0) != 1) {
            return fail("You can not add documents to this category");
        }
        if (Json.str(body, "title").isEmpty() || FileEndpoints.file(data, FileEndpoints.FILE_PATH + fileName) == null) {
            return fail("The title and the file are required");
        }
        JsonObject document = new JsonObject();
        document.addProperty("id", HrEndpoints.nextId(items(data), "id"));
        document.addProperty("name", Json.str(body, "title"));
        document.addProperty("type", fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase());
        document.addProperty("url", FileEndpoints.url(fileName));
        document.addProperty("size", String.valueOf(FileEndpoints.file(data, FileEndpoints.FILE_PATH + fileName).length));
        document.addProperty("date", HrEndpoints.now());
        document.addProperty("user_id", user.id);
        document.addProperty("user_name", HrEndpoints.fullName(data, user.id));
        document.addProperty("category_id", Integer.parseInt(Json.str(category, "id")));
        document.addProperty("folder", Json.str(body, "external_id"));
        document.addProperty("is_folder", 0);
        document.addProperty("can_download", 1);
        document.addProperty("can_email", 1);
        document.add("read_by", new JsonArray());
        items(data).add(document);
        return okMessage("");
    }

    /** session_id, document_id -> the user is among its readers */
    static JsonObject read(JsonObject body, StubData data) {
        StubData.User user = HrEndpoints.user(body, data);
        if (user == null) {
            return unauthorized();
        }
        JsonObject document = item(data, Json.str(body, "document_id"));
        if (document == null) {
            return fail("This document does not exist");
        }
        if (!document.has("read_by")) {
            document.add("read_by", new JsonArray());
        }
        if (!Json.strings(document, "read_by").contains(user.id)) {
            document.getAsJsonArray("read_by").add(user.id);
        }
        return okMessage("");
    }

    /** session_id, document_id, receiver (an e-mail address), message -> the share is kept */
    static JsonObject share(JsonObject body, StubData data) {
        StubData.User user = HrEndpoints.user(body, data);
        if (user == null) {
            return unauthorized();
        }
        if (item(data, Json.str(body, "document_id")) == null) {
            return fail("This document does not exist");
        }
        if (Json.str(body, "receiver").isEmpty()) {
            return fail("The e-mail address is required");
        }
        JsonObject section = HrEndpoints.section(data, "documents");
        if (!section.has("shares")) {
            section.add("shares", new JsonArray());
        }
        JsonObject share = new JsonObject();
        share.addProperty("user_id", user.id);
        share.addProperty("document_id", Json.integer(body, "document_id", 0));
        share.addProperty("receiver", Json.str(body, "receiver"));
        share.addProperty("message", Json.str(body, "message"));
        share.addProperty("date", HrEndpoints.now());
        section.getAsJsonArray("shares").add(share);
        return okMessage("");
    }

    /** session_id, document_id -> the document is gone */
    static JsonObject remove(JsonObject body, StubData data) {
        if (HrEndpoints.user(body, data) == null) {
            return unauthorized();
        }
        JsonObject document = item(data, Json.str(body, "document_id"));
        if (document == null) {
            return fail("This document does not exist");
        }
        items(data).remove(document);
        return okMessage("");
    }
}
