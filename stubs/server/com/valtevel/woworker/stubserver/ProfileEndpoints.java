// Stand-in for WoWorker's backend (stubs/server): profile (skills, competences, cards, score, documents, availability), follow, personal information, avatar frames, personal documents and their PIN.
package com.valtevel.woworker.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static com.valtevel.woworker.stubserver.StubServer.fail;
import static com.valtevel.woworker.stubserver.StubServer.ok;
import static com.valtevel.woworker.stubserver.StubServer.okMessage;
import static com.valtevel.woworker.stubserver.StubServer.unauthorized;

/**
 * The profile screens' calls, on the seed section "profiles": per company ("companies") the skills catalog, the
 * personal-information items a user may add and the avatar frames; per user ("users") the skills and competences
 * (validated_by: the ids of who validated them), availability, score, employee cards, the documents PIN (md5 of
 * the 4 digits as the app sends it, "" while none) and the personal-document folders with their files.
 * The user's name, image, header, personal information and follows are StubData's typed user fields.
 */
final class ProfileEndpoints {

    static final String SECTION = "profiles";

    /** personal/documents answers {"num_pin_errors": n} instead of the list: the app's action for the folder. */
    static final int PIN_REQUIRED = 0;
    static final int PIN_NOT_CREATED = 1;
    static final int PIN_WRONG = 2;

    private ProfileEndpoints() {
    }

    static void register(Map<String, StubServer.Endpoint> endpoints) {
        endpoints.put("/api/update_profile", ProfileEndpoints::updateProfile);
        endpoints.put("/api/follow", ProfileEndpoints::follow);
        endpoints.put("/api/skills", ProfileEndpoints::skills);
        endpoints.put("/api/add_skill", ProfileEndpoints::addSkill);
        endpoints.put("/api/remove_skill", ProfileEndpoints::removeSkill);
        endpoints.put("/api/user_info", ProfileEndpoints::userInfoOptions);
        endpoints.put("/api/item_user_info", ProfileEndpoints::saveUserInfo);
        endpoints.put("/api/remove_user_info", ProfileEndpoints::removeUserInfo);
        endpoints.put("/api/profile_frames", ProfileEndpoints::profileFrames);
        endpoints.put("/api/personal/documents", ProfileEndpoints::documents);
        endpoints.put("/api/personal/document_download", ProfileEndpoints::downloadDocument);
        endpoints.put("/api/personal/change_pin", ProfileEndpoints::changePin);
        endpoints.put("/api/profile_settings", ProfileEndpoints::profileSettings);
    }

    // ---------------------------------------------------------------- the profile (HomeEndpoints.userProfile)

    /** Fills model.UserProfile's profile-area fields of `user` as `viewer` sees them (own documents, cards and PIN only). */
    static void complete(StubData data, StubData.User user, StubData.User viewer, JsonObject json) {
        JsonObject profile = profileOf(data, user.id);
        json.add("skills", skillsView(data, Json.array(profile, "skills"), viewer));
        json.add("competences", skillsView(data, Json.array(profile, "competences"), viewer));
        json.addProperty("user_availability", Json.integer(profile, "availability", 0));
        json.addProperty("disable_private_chat", Json.integer(profile, "disable_private_chat", 0));
        JsonObject score = Json.object(profile, "score");
        if (score != null) {
            json.add("score_detail", score.deepCopy());
        }
        boolean own = viewer != null && viewer.id.equals(user.id);
        if (own) {
            JsonArray cards = Json.array(profile, "cards");
            json.add("cards", cards == null ? new JsonArray() : cards.deepCopy());
            json.addProperty("security_pin", Json.str(profile, "security_pin").isEmpty() ? 0 : 1);
            JsonArray folders = new JsonArray();
            JsonArray documents = Json.array(profile, "documents");
            if (documents != null) {
                for (JsonElement element : documents) {
                    JsonObject folder = element.getAsJsonObject();
                    JsonObject item = new JsonObject();
                    item.addProperty("type", 0);
                    item.addProperty("container", Json.str(folder, "container"));
                    item.addProperty("file_name", Json.str(folder, "name"));
                    item.addProperty("date_time", Json.str(folder, "date_time"));
                    item.addProperty("private_access", Json.integer(folder, "private_access", 0));
                    folders.add(item);
                }
            }
            json.add("documents", folders);
        }
    }

    /** beans.Skill / beans.Competence: validated = the viewer validated it; validations = who did (Coworker). */
    private static JsonArray skillsView(StubData data, JsonArray stored, StubData.User viewer) {
        JsonArray list = new JsonArray();
        if (stored == null) {
            return list;
        }
        for (JsonElement element : stored) {
            JsonObject skill = element.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("id", Json.str(skill, "id"));
            item.addProperty("name", Json.str(skill, "name"));
            JsonArray validations = new JsonArray();
            boolean validated = false;
            for (String userId : Json.strings(skill, "validated_by")) {
                StubData.User validator = data.user(userId);
                if (validator != null) {
                    validations.add(coworker(validator));
                    validated |= viewer != null && viewer.id.equals(userId);
                }
            }
            item.addProperty("validated", validated ? 1 : 0);
            item.add("validations", validations);
            list.add(item);
        }
        return list;
    }

    /** beans.Coworker (the short form) */
    static JsonObject coworker(StubData.User user) {
        JsonObject json = new JsonObject();
        json.addProperty("id", user.id);
        json.addProperty("name", user.name);
        json.addProperty("lastname", user.lastname);
        json.addProperty("image", user.image);
        return json;
    }

    // ---------------------------------------------------------------- profile changes

    /**
     * session_id, image_url / header_url (an uploaded file_name or an address), name (the whole name as the user
     * typed it), title, birth, about_me; missing ones stay -> the session user's UserProfile
     */
    static JsonObject updateProfile(JsonObject body, StubData data) {
        StubData.User user = sessionUser(body, data);
        if (user == null) {
            return unauthorized();
        }
        if (body.has("image_url")) {
            user.image = fileAddress(Json.str(body, "image_url"));
        }
        if (body.has("header_url")) {
            user.header = fileAddress(Json.str(body, "header_url"));
        }
        if (body.has("name")) {
            String name = Json.str(body, "name").trim();
            if (name.isEmpty()) {
                return fail("Write your name");
            }
            user.name = name;
            user.lastname = "";
        }
        JsonObject profile = profileOf(data, user.id);
        for (String key : new String[]{"title", "birth", "about_me"}) {
            if (body.has(key)) {
                profile.addProperty(key, Json.str(body, key));
            }
        }
        return ok(HomeEndpoints.userProfile(data, user, user));
    }

    private static String fileAddress(String file) {
        return file.isEmpty() || file.startsWith("http") ? file : FileEndpoints.url(file);
    }

    /** session_id, private_chat_enabled (0: coworkers may not open a private chat with the user) -> {} (the settings' allow chat) */
    static JsonObject profileSettings(JsonObject body, StubData data) {
        StubData.User user = sessionUser(body, data);
        if (user == null) {
            return unauthorized();
        }
        if (!body.has("private_chat_enabled")) {
            return fail("Choose whether coworkers may chat with you");
        }
        profileOf(data, user.id).addProperty("disable_private_chat", Json.integer(body, "private_chat_enabled", 1) == 1 ? 0 : 1);
        return okMessage("");
    }

    /** session_id, user_id_follow, follow (1 follow, 0 stop following) -> {} */
    static JsonObject follow(JsonObject body, StubData data) {
        StubData.User user = sessionUser(body, data);
        if (user == null) {
            return unauthorized();
        }
        StubData.User other = data.user(Json.str(body, "user_id_follow"));
        if (other == null || other.companyId != user.companyId || other.id.equals(user.id)) {
            return fail("This profile does not exist");
        }
        if (Json.integer(body, "follow", 0) == 1) {
            user.follows.add(other.id);
        } else {
            user.follows.remove(other.id);
        }
        return okMessage("");
    }

    // ---------------------------------------------------------------- skills and competences

    /** session_id -> [Skill]: the company's skills catalog (what "add skill" offers) */
    static JsonObject skills(JsonObject body, StubData data) {
        StubData.User user = sessionUser(body, data);
        if (user == null) {
            return unauthorized();
        }
        JsonArray catalog = Json.array(company(data, user.companyId), "skills");
        return ok(catalog == null ? new JsonArray() : catalog.deepCopy());
    }

    /**
     * session_id, user_id (whose profile), skill_id, skill_name, type (1 skill, 2 competence) -> UserProfile of
     * user_id. On one's own profile it adds the skill; on a coworker's it validates it (adding it first, validated,
     * when the coworker has not got it: assigning a skill). Competences are only validated.
     */
    static JsonObject addSkill(JsonObject body, StubData data) {
        StubData.User viewer = sessionUser(body, data);
        if (viewer == null) {
            return unauthorized();
        }
        StubData.User user = data.user(Json.str(body, "user_id"));
        if (user == null || user.companyId != viewer.companyId) {
            return fail("This profile does not exist");
        }
        boolean competence = Json.integer(body, "type", 1) == 2;
        boolean own = user.id.equals(viewer.id);
        JsonArray list = listOf(profileOf(data, user.id), competence ? "competences" : "skills");
        String skillId = Json.str(body, "skill_id");
        String skillName = Json.str(body, "skill_name").trim();
        // "add skill" sends only the name typed or picked from the catalog; validating sends the id
        JsonObject skill = skillId.isEmpty() ? findName(list, skillName) : find(list, "id", skillId);
        if (skill == null) {
            if (competence) {
                return fail("This competence does not exist");
            }
            JsonArray catalog = Json.array(company(data, user.companyId), "skills");
            JsonObject known = skillId.isEmpty() ? findName(catalog, skillName) : find(catalog, "id", skillId);
            String name = known != null ? Json.str(known, "name") : skillName;
            if (name.isEmpty()) {
                return fail("Choose a skill");
            }
            skill = new JsonObject();
            skill.addProperty("id", known != null ? Json.str(known, "id") : skillId.isEmpty() ? newSkillId(data, catalog) : skillId);
            skill.addProperty("name", name);
            skill.add("validated_by", new JsonArray());
            list.add(skill);
        } else if (own) {
            return fail("You already have " + Json.str(skill, "name"));
        }
        if (!own && !Json.strings(skill, "validated_by").contains(viewer.id)) {
            listOf(skill, "validated_by").add(viewer.id);
        }
        return ok(HomeEndpoints.userProfile(data, user, viewer));
    }

    /**
     * session_id, user_id, skill_id, type (always 1) -> UserProfile of user_id. One's own skill is removed; on a
     * coworker's profile (and for a competence) the viewer's validation is withdrawn.
     */
    static JsonObject removeSkill(JsonObject body, StubData data) {
        StubData.User viewer = sessionUser(body, data);
        if (viewer == null) {
            return unauthorized();
        }
        StubData.User user = data.user(Json.str(body, "user_id"));
        if (user == null || user.companyId != viewer.companyId) {
            return fail("This profile does not exist");
        }
        // skills and competences share their ids; the app sends type 1 to remove either
        JsonObject profile = profileOf(data, user.id);
        String skillId = Json.str(body, "skill_id");
        JsonArray list = listOf(profile, "skills");
        JsonObject skill = find(list, "id", skillId);
        boolean competence = skill == null;
        if (competence) {
            list = listOf(profile, "competences");
            skill = find(list, "id", skillId);
        }
        if (skill == null) {
            return fail("This skill does not exist");
        }
        if (user.id.equals(viewer.id) && !competence) {
            list.remove(skill);
        } else {
            JsonArray validatedBy = listOf(skill, "validated_by");
            for (int i = validatedBy.size() - 1; i >= 0; i--) {
                if (validatedBy.get(i).getAsString().equals(viewer.id)) {
                    validatedBy.remove(i);
                }
            }
        }
        return ok(HomeEndpoints.userProfile(data, user, viewer));
    }

    // ---------------------------------------------------------------- personal information

    /** session_id -> UserInfoResponse {"user_info": [UserInfo]}: the items a user may add (title, type, max_count) */
    static JsonObject userInfoOptions(JsonObject body, StubData data) {
        StubData.User user = sessionUser(body, data);
        if (user == null) {
            return unauthorized();
        }
        JsonArray options = Json.array(company(data, user.companyId), "user_info");
        JsonObject response = new JsonObject();
        response.add("user_info", options == null ? new JsonArray() : options.deepCopy());
        return ok(response);
    }

    /**
     * session_id, user_info_id (missing: a new item), type, title, value, hidden (0/1) -> [UserInfo]: the session
     * user's information. A new item takes the look (icon, parent, order, max_count) of the company's item of that type.
     */
    static JsonObject saveUserInfo(JsonObject body, StubData data) {
        StubData.User user = sessionUser(body, data);
        if (user == null) {
            return unauthorized();
        }
        String value = Json.str(body, "value").trim();
        if (value.isEmpty()) {
            return fail("Write a value");
        }
        int type = Json.integer(body, "type", 0);
        JsonObject item;
        if (body.has("user_info_id")) {
            item = find(user.userInfo, "user_info_id", Json.str(body, "user_info_id"));
            if (item == null) {
                return fail("This information does not exist");
            }
            if (Json.integer(item, "editable_by_user", 0) != 1
                    && !Json.str(item, "value").equals(value)) {
                return fail("You cannot change " + Json.str(item, "title"));
            }
        } else {
            JsonObject option = find(Json.array(company(data, user.companyId), "user_info"), "type", String.valueOf(type));
            int count = 0;
            for (JsonElement element : user.userInfo) {
                if (Json.integer(element.getAsJsonObject(), "type", -1) == type) {
                    count++;
                }
            }
            int maxCount = option == null ? 0 : Json.integer(option, "max_count", 0);
            if (maxCount > 0 && count >= maxCount) {
                return fail("You cannot add more of " + Json.str(option, "title"));
            }
            item = option == null ? new JsonObject() : option.deepCopy();
            int next = 1;
            for (JsonElement element : user.userInfo) {
                next = Math.max(next, Json.integer(element.getAsJsonObject(), "user_info_id", 0) + 1);
            }
            item.addProperty("user_info_id", next);
            item.addProperty("type", type);
            item.addProperty("visible_to_user", 1);
            item.addProperty("editable_by_user", 1);
            if (!item.has("hidden_editable")) {
                item.addProperty("hidden_editable", 1);
            }
            user.userInfo.add(item);
        }
        if (body.has("title")) {
            item.addProperty("title", Json.str(body, "title"));
        }
        item.addProperty("value", value);
        item.addProperty("hidden", Json.integer(body, "hidden", 0) == 1 ? 1 : 0);
        return ok(user.userInfo.deepCopy());
    }

    /** session_id, user_info_id -> [UserInfo]: the session user's information without that item */
    static JsonObject removeUserInfo(JsonObject body, StubData data) {
        StubData.User user = sessionUser(body, data);
        if (user == null) {
            return unauthorized();
        }
        JsonObject item = find(user.userInfo, "user_info_id", Json.str(body, "user_info_id"));
        if (item == null) {
            return fail("This information does not exist");
        }
        if (Json.integer(item, "editable_by_user", 0) != 1) {
            return fail("You cannot delete " + Json.str(item, "title"));
        }
        user.userInfo.remove(item);
        return ok(user.userInfo.deepCopy());
    }

    // ---------------------------------------------------------------- avatar frames

    /** session_id -> {"frames": [ProfileFrame {name, url}]} */
    static JsonObject profileFrames(JsonObject body, StubData data) {
        StubData.User user = sessionUser(body, data);
        if (user == null) {
            return unauthorized();
        }
        JsonArray frames = Json.array(company(data, user.companyId), "frames");
        JsonObject response = new JsonObject();
        response.add("frames", frames == null ? new JsonArray() : frames.deepCopy());
        return ok(response);
    }

    // ---------------------------------------------------------------- personal documents

    /**
     * session_id, container (a folder of the user's), security_pin (md5 of the PIN; private folders) -> the folder's
     * files [DocumentProfile type 1], or for a private folder {"num_pin_errors": 0 PIN needed, 1 no PIN created yet,
     * 2 wrong PIN}
     */
    static JsonObject documents(JsonObject body, StubData data) {
        StubData.User user = sessionUser(body, data);
        if (user == null) {
            return unauthorized();
        }
        JsonObject profile = profileOf(data, user.id);
        JsonObject folder = find(Json.array(profile, "documents"), "container", Json.str(body, "container"));
        if (folder == null) {
            return fail("This folder does not exist");
        }
        if (Json.integer(folder, "private_access", 0) == 1) {
            String pin = Json.str(profile, "security_pin");
            String sent = Json.str(body, "security_pin");
            int action = -1;
            if (pin.isEmpty()) {
                action = PIN_NOT_CREATED;
            } else if (sent.isEmpty()) {
                action = PIN_REQUIRED;
            } else if (!pin.equalsIgnoreCase(sent)) {
                action = PIN_WRONG;
            }
            if (action >= 0) {
                JsonObject answer = new JsonObject();
                answer.addProperty("num_pin_errors", action);
                return ok(answer);
            }
        }
        JsonArray files = new JsonArray();
        JsonArray stored = Json.array(folder, "files");
        if (stored != null) {
            for (JsonElement element : stored) {
                JsonObject file = element.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.addProperty("type", 1);
                item.addProperty("container", Json.str(folder, "container"));
                item.addProperty("file_name", Json.str(file, "file_name"));
                item.addProperty("date_time", Json.str(file, "date_time"));
                item.addProperty("private_access", Json.integer(folder, "private_access", 0));
                files.add(item);
            }
        }
        return ok(files);
    }

    /** session_id, container, file_name ("" : every file of the folder, zipped) -> the file's bytes */
    static JsonObject downloadDocument(JsonObject body, StubData data) {
        StubData.User user = sessionUser(body, data);
        if (user == null) {
            return FileEndpoints.httpError(401, "Your session has expired");
        }
        JsonObject folder = find(Json.array(profileOf(data, user.id), "documents"), "container", Json.str(body, "container"));
        if (folder == null) {
            return FileEndpoints.httpError(404, "This folder does not exist");
        }
        JsonArray files = Json.array(folder, "files");
        String fileName = Json.str(body, "file_name");
        if (fileName.isEmpty()) {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                    if (files != null) {
                        for (JsonElement element : files) {
                            JsonObject file = element.getAsJsonObject();
                            zip.putNextEntry(new ZipEntry(Json.str(file, "file_name")));
                            zip.write(Json.str(file, "content").getBytes(StandardCharsets.UTF_8));
                            zip.closeEntry();
                        }
                    }
                }
                return FileEndpoints.raw(bytes.toByteArray(), "application/zip");
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        JsonObject file = find(files, "file_name", fileName);
        if (file == null) {
            return FileEndpoints.httpError(404, "This document does not exist");
        }
        return FileEndpoints.raw(Json.str(file, "content").getBytes(StandardCharsets.UTF_8), FileEndpoints.mimeType(fileName));
    }

    /** session_id, pincode (md5 of the new 4-digit PIN) -> {}: the PIN of the user's private documents */
    static JsonObject changePin(JsonObject body, StubData data) {
        StubData.User user = sessionUser(body, data);
        if (user == null) {
            return unauthorized();
        }
        String pin = Json.str(body, "pincode").trim().toLowerCase();
        if (!pin.matches("[0-9a-f]{32}")) {
            return fail("The PIN is not valid");
        }
        profileOf(data, user.id).addProperty("security_pin", pin);
        return okMessage("");
    }

    // ---------------------------------------------------------------- helpers

    static StubData.User sessionUser(JsonObject body, StubData data) {
        StubData.Session session = data.session(Json.str(body, "session_id"));
        return session == null || session.guest() ? null : data.user(session.userId);
    }

    /** The section's entry of the user (created empty when the seed has none). */
    static JsonObject profileOf(StubData data, String userId) {
        JsonObject users = child(section(data), "users");
        JsonObject profile = Json.object(users, userId);
        if (profile == null) {
            profile = new JsonObject();
            users.add(userId, profile);
        }
        return profile;
    }

    static JsonObject company(StubData data, int companyId) {
        return child(child(section(data), "companies"), String.valueOf(companyId));
    }

    private static JsonObject section(StubData data) {
        JsonElement section = data.section(SECTION);
        if (section == null || !section.isJsonObject()) {
            throw new IllegalStateException("data.json has no \"" + SECTION + "\" section");
        }
        return section.getAsJsonObject();
    }

    private static JsonObject child(JsonObject parent, String key) {
        JsonObject child = Json.object(parent, key);
        if (child == null) {
            child = new JsonObject();
            parent.add(key, child);
        }
        return child;
    }

    private static JsonArray listOf(JsonObject object, String key) {
        JsonArray list = Json.array(object, key);
        if (list == null) {
            list = new JsonArray();
            object.add(key, list);
        }
        return list;
    }

    private static JsonObject findName(JsonArray array, String name) {
        if (array != null) {
            for (JsonElement element : array) {
                if (Json.str(element.getAsJsonObject(), "name").equalsIgnoreCase(name)) {
                    return element.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** A skill id no catalog skill, user skill or competence has yet. */
    private static String newSkillId(StubData data, JsonArray catalog) {
        int next = 1;
        List<JsonArray> lists = new ArrayList<>();
        lists.add(catalog);
        for (Map.Entry<String, JsonElement> entry : child(section(data), "users").entrySet()) {
            if (entry.getValue().isJsonObject()) {
                lists.add(Json.array(entry.getValue().getAsJsonObject(), "skills"));
                lists.add(Json.array(entry.getValue().getAsJsonObject(), "competences"));
            }
        }
        for (JsonArray list : lists) {
            if (list != null) {
                for (JsonElement element : list) {
                    next = Math.max(next, Json.integer(element.getAsJsonObject(), "id", 0) + 1);
                }
            }
        }
        return String.valueOf(next);
    }

    /** The first object of the array whose field has this text, or null. */
    static JsonObject find(JsonArray array, String key, String value) {
        if (array != null) {
            for (JsonElement element : array) {
                if (element.isJsonObject() && Json.str(element.getAsJsonObject(), key).equals(value)) {
                    return element.getAsJsonObject();
                }
            }
        }
        return null;
    }
}
