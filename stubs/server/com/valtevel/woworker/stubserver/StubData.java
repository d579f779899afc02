// Stand-in for WoWorker's backend (stubs/server): the in-memory data, seeded from stubs/server/data.json.
package com.valtevel.woworker.stubserver;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Companies, users, areas (groups, personal groups, chats), wall posts, chat messages, legal texts,
 * sessions and pending verification codes. Callers hold the instance's lock (the server handles
 * one request at a time on it).
 */
final class StubData {

    /** The server's timestamps: UTC, as the app's DateUtils reads them. */
    static final DateTimeFormatter DATE_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.ROOT);

    static final class Company {
        int id;
        List<String> domains = new ArrayList<>();
        /** LoginConfigResponse fields (client_code). */
        JsonObject loginConfig;
        /** beans.Company fields but id and areas (login). */
        JsonObject appearance;
        /** beans.Config fields (login), which a user's own "config" overrides. */
        JsonObject config;
        JsonObject guest;
        List<JsonObject> legalTexts = new ArrayList<>();

        int typeLogin() {
            return Json.integer(loginConfig, "type_login", 0);
        }
    }

    static final class User {
        String id;
        int companyId;
        String mail;
        /** md5 of the password, as the app sends it. */
        String passwordHash;
        String name;
        String lastname;
        String image;
        String header;
        int gender;
        JsonObject config = new JsonObject();
        JsonArray userInfo = new JsonArray();
        Set<String> follows = new LinkedHashSet<>();
        Set<Integer> acceptedLegal = new LinkedHashSet<>();
    }

    /** A company employee who may still register (register_mail) with this e-mail. */
    static final class Employee {
        int companyId;
        String mail;
        String name;
        String lastname;
    }

    static final class Area {
        String id;
        int companyId;
        String parentId = "";
        /** beans.CompanyArea fields kept as given (name, icon, header_url, personal, private, individual, ...). */
        JsonObject fields;
        JsonArray categories = new JsonArray();
        Set<String> members = new LinkedHashSet<>();
        Set<String> admins = new LinkedHashSet<>();
        boolean publicAccess;
        boolean recommended;

        boolean includeAll() {
            return Json.integer(fields, "include_all", 0) == 1;
        }

        boolean personal() {
            return Json.integer(fields, "personal", 0) == 1;
        }

        boolean individual() {
            return Json.integer(fields, "individual", 0) == 1;
        }

        boolean isPrivate() {
            return Json.integer(fields, "private", 0) == 1;
        }

        String name() {
            return Json.str(fields, "name");
        }

        String icon() {
            return Json.str(fields, "icon");
        }

        JsonObject category(String categoryId) {
            for (JsonElement element : categories) {
                JsonObject category = element.getAsJsonObject();
                if (Json.str(category, "id").equals(categoryId)) {
                    return category;
                }
            }
            return null;
        }

        JsonObject categoryOfType(int type) {
            for (JsonElement element : categories) {
                JsonObject category = element.getAsJsonObject();
                if (Json.integer(category, "type", 0) == type) {
                    return category;
                }
            }
            return null;
        }
    }

    static final class Post {
        int id;
        String areaId;
        String categoryId;
        String userId;
        String title = "";
        String text = "";
        String dateUtc;
        String editDate = "";
        int important;
        int anonymous;
        String statusId = "";
        int sharedPostId;
        String documentUrl = "";
        String documentTitle = "";
        JsonArray images = new JsonArray();
        JsonArray videos = new JsonArray();
        JsonArray mentions = new JsonArray();
        JsonObject poll;
        Set<String> readBy = new LinkedHashSet<>();
    }

    static final class ChatMessage {
        String guid;
        String areaId;
        String userId;
        String message;
        String date;
        /** its other beans.MsgChat fields as the app sent them (images, files, audio, location, contact, reply_to, deleted ...) */
        JsonObject extra = new JsonObject();
        /** ids of the members who have read it */
        Set<String> readBy = new LinkedHashSet<>();
    }

    static final class Session {
        String id;
        int companyId;
        /** null for a guest (public_login) session */
        String userId;

        boolean guest() {
            return userId == null;
        }
    }

    /** A verification code sent by register_mail or forgot_mail, verified by *_verification. */
    static final class Pending {
        String mail;
        int companyId;
        String code;
        boolean verified;
        String name = "";
        String lastname = "";
    }

    private final JsonObject seed;
    private String requestSecret;
    int minVersion;
    String storeVersion;
    private JsonObject experiments;
    private JsonObject chatServer;

    final Map<Integer, Company> companies = new LinkedHashMap<>();
    final Map<String, User> users = new LinkedHashMap<>();
    final List<Employee> employees = new ArrayList<>();
    final Map<String, Area> areas = new LinkedHashMap<>();
    final List<Post> posts = new ArrayList<>();
    final List<ChatMessage> chatMessages = new ArrayList<>();
    final Map<String, Session> sessions = new LinkedHashMap<>();
    /** The seed's other top-level entries (one per area of the app: events, tickets, surveys ...), kept as JSON and changed in place by their endpoints. */
    private final Map<String, JsonElement> sections = new LinkedHashMap<>();
    final Map<String, Pending> pendingRegistrations = new HashMap<>();
    final Map<String, Pending> pendingPasswordResets = new HashMap<>();
    /** the last code "mailed" to each (lower-case) address */
    final Map<String, String> sentCodes = new HashMap<>();
    /** Google server auth code -> e-mail of the Google account */
    final Map<String, String> googleAccounts = new HashMap<>();
    /** access token handed out by get_token_google -> e-mail */
    final Map<String, String> googleTokens = new HashMap<>();
    /** uploaded files (FileEndpoints): file name -> bytes, served at GET /file/<file name> */
    final Map<String, byte[]> files = new HashMap<>();

    private final SecureRandom random = new SecureRandom();

    private StubData(JsonObject seed) {
        this.seed = seed;
    }

    static StubData load(Path file) throws IOException {
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonObject();
        StubData data = new StubData(seed);
        data.read();
        return data;
    }

    private static final Set<String> TYPED = Set.of("_comment", "request_secret", "min_version", "store_version",
            "experiments", "chat_server", "companies", "users", "employees", "google_accounts", "areas", "posts", "chat_messages");

    /** The seed's top-level entry of that name as it is now (the endpoints of that area change it in place). */
    JsonElement section(String name) {
        return sections.get(name);
    }

    /** The seed's list of that name, followed by the records of the same name under "sign_in" (the sign-in area's companies and their users). */
    private JsonArray seeded(String name) {
        JsonArray list = seed.getAsJsonArray(name).deepCopy();
        JsonObject signIn = seed.getAsJsonObject("sign_in");
        if (signIn != null && signIn.has(name)) {
            list.addAll(signIn.getAsJsonArray(name));
        }
        return list;
    }

    private void read() {
        for (Map.Entry<String, JsonElement> entry : seed.entrySet()) {
            if (!TYPED.contains(entry.getKey())) {
                sections.put(entry.getKey(), entry.getValue().deepCopy());
            }
        }
        requestSecret = Json.str(seed, "request_secret");
        minVersion = Json.integer(seed, "min_version", 0);
        storeVersion = Json.str(seed, "store_version");
        experiments = seed.getAsJsonObject("experiments").deepCopy();
        chatServer = seed.getAsJsonObject("chat_server").deepCopy();

        for (JsonElement element : seeded("companies")) {
            JsonObject json = element.getAsJsonObject();
            Company company = new Company();
            company.id = json.get("id").getAsInt();
            company.domains.addAll(Json.strings(json, "domains"));
            company.loginConfig = json.getAsJsonObject("login_config").deepCopy();
            company.loginConfig.addProperty("client_id", company.id);
            company.appearance = json.getAsJsonObject("company").deepCopy();
            company.config = json.getAsJsonObject("config").deepCopy();
            company.guest = json.getAsJsonObject("guest").deepCopy();
            for (JsonElement legal : json.getAsJsonArray("legal_texts")) {
                company.legalTexts.add(legal.getAsJsonObject().deepCopy());
            }
            companies.put(company.id, company);
        }

        for (JsonElement element : seeded("users")) {
            JsonObject json = element.getAsJsonObject();
            User user = new User();
            user.id = Json.str(json, "id");
            user.companyId = json.get("company_id").getAsInt();
            user.mail = Json.str(json, "mail");
            // the seed keeps the plain password; the server keeps (and compares) its md5, as the app sends it; none: Google or corporate sign-in only
            user.passwordHash = Json.str(json, "password").isEmpty() ? "" : Json.md5(Json.str(json, "password"));
            user.name = Json.str(json, "name");
            user.lastname = Json.str(json, "lastname");
            user.image = Json.str(json, "image");
            user.header = Json.str(json, "header");
            user.gender = Json.integer(json, "gender", 0);
            if (json.has("config")) {
                user.config = json.getAsJsonObject("config").deepCopy();
            }
            if (json.has("user_info")) {
                user.userInfo = json.getAsJsonArray("user_info").deepCopy();
            }
            user.follows.addAll(Json.strings(json, "follows"));
            for (String legal : Json.strings(json, "accepted_legal")) {
                user.acceptedLegal.add(Integer.parseInt(legal));
            }
            users.put(user.id, user);
        }

        for (JsonElement element : seeded("employees")) {
            JsonObject json = element.getAsJsonObject();
            Employee employee = new Employee();
            employee.companyId = json.get("company_id").getAsInt();
            employee.mail = Json.str(json, "mail");
            employee.name = Json.str(json, "name");
            employee.lastname = Json.str(json, "lastname");
            employees.add(employee);
        }

        for (JsonElement element : seeded("google_accounts")) {
            JsonObject json = element.getAsJsonObject();
            googleAccounts.put(Json.str(json, "code"), Json.str(json, "mail"));
        }

        for (JsonElement element : seeded("areas")) {
            JsonObject json = element.getAsJsonObject().deepCopy();
            Area area = new Area();
            area.id = Json.str(json, "id");
            area.companyId = json.remove("company_id").getAsInt();
            area.parentId = Json.str(json, "parent_id");
            json.remove("parent_id");
            area.members.addAll(Json.strings(json, "members"));
            json.remove("members");
            area.admins.addAll(Json.strings(json, "admins"));
            json.remove("admins");
            area.publicAccess = Json.integer(json, "public_access", 0) == 1;
            json.remove("public_access");
            area.recommended = Json.integer(json, "recommended_group", 0) == 1;
            if (json.has("categories")) {
                area.categories = json.remove("categories").getAsJsonArray();
            }
            area.fields = json;
            areas.put(area.id, area);
        }

        for (JsonElement element : seeded("posts")) {
            JsonObject json = element.getAsJsonObject();
            Post post = new Post();
            post.id = json.get("id").getAsInt();
            post.areaId = Json.str(json, "area_id");
            post.categoryId = Json.str(json, "category_id");
            post.userId = Json.str(json, "user_id");
            post.title = Json.str(json, "title");
            post.text = Json.str(json, "text");
            post.dateUtc = Json.str(json, "date_utc");
            post.important = Json.integer(json, "important", 0);
            if (json.has("images")) {
                post.images = json.getAsJsonArray("images").deepCopy();
            }
            post.readBy.addAll(Json.strings(json, "read_by"));
            posts.add(post);
        }

        for (JsonElement element : seeded("chat_messages")) {
            JsonObject json = element.getAsJsonObject();
            ChatMessage message = new ChatMessage();
            message.guid = Json.str(json, "guid");
            message.areaId = Json.str(json, "area_id");
            message.userId = Json.str(json, "user_id");
            message.message = Json.str(json, "message");
            message.date = Json.str(json, "date");
            message.readBy.addAll(Json.strings(json, "read_by"));
            chatMessages.add(message);
        }
    }

    // ---------------------------------------------------------------- request checks

    /** RequestBodyBuilder: key = md5(timestamp + secret). */
    boolean isValidKey(String timestamp, String key) {
        return !timestamp.isEmpty() && Json.md5(timestamp + requestSecret).equalsIgnoreCase(key);
    }

    /** "version" is the app's versionCode; older than min_version answers status -2. */
    boolean isSupportedVersion(String version) {
        try {
            return version.isEmpty() || Integer.parseInt(version.trim()) >= minVersion;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    JsonObject experiments() {
        return experiments;
    }

    /** The version the app store page shows as published (AndroidApplication's WebTextFetchTask reads it) */
    String storeVersion() {
        return storeVersion;
    }

    JsonObject chatServer() {
        JsonObject config = chatServer.deepCopy();
        String host = System.getProperty("woworker.mqtt.host");
        String port = System.getProperty("woworker.mqtt.port");
        if (host != null) {
            config.addProperty("ip", host);
        }
        if (port != null) {
            config.addProperty("port", Integer.parseInt(port));
            config.addProperty("ports", port);
            JsonArray ports = new JsonArray();
            JsonObject tcp = new JsonObject();
            tcp.addProperty("port", port);
            tcp.addProperty("type", 0);
            ports.add(tcp);
            config.add("ports_protocol", ports);
        }
        return config;
    }

    // ---------------------------------------------------------------- look-ups

    Company company(int id) {
        return companies.get(id);
    }

    Company companyOfDomain(String domain) {
        for (Company company : companies.values()) {
            for (String known : company.domains) {
                if (known.equalsIgnoreCase(domain.trim())) {
                    return company;
                }
            }
        }
        return null;
    }

    Company companyOfMail(String mail) {
        int at = mail.indexOf('@');
        return at < 0 ? null : companyOfDomain(mail.substring(at + 1));
    }

    User user(String id) {
        return id == null ? null : users.get(id);
    }

    /** A public company's guest as a user: id "guest-<company id>", the config of its "guest" seed. */
    User guest(int companyId) {
        User guest = new User();
        guest.id = "guest-" + companyId;
        guest.companyId = companyId;
        JsonObject config = Json.object(company(companyId).guest, "config");
        guest.config = config == null ? guest.config : config;
        return guest;
    }

    User userByMail(String mail) {
        for (User user : users.values()) {
            if (user.mail.equalsIgnoreCase(mail.trim())) {
                return user;
            }
        }
        return null;
    }

    Employee employee(String mail) {
        for (Employee employee : employees) {
            if (employee.mail.equalsIgnoreCase(mail.trim())) {
                return employee;
            }
        }
        return null;
    }

    Session session(String id) {
        return id == null || id.isEmpty() ? null : sessions.get(id);
    }

    Area area(String id) {
        return areas.get(id);
    }

    Post post(int id) {
        for (Post post : posts) {
            if (post.id == id) {
                return post;
            }
        }
        return null;
    }

    /** The area holding this category id (first found), or null. */
    Area areaOfCategory(String categoryId) {
        for (Area area : areas.values()) {
            if (area.category(categoryId) != null) {
                return area;
            }
        }
        return null;
    }

    boolean isMember(Area area, User user) {
        return user != null && area.companyId == user.companyId && (area.includeAll() || area.members.contains(user.id));
    }

    /** Whether the session may read this area: its members, or anyone (guests too) for a public area. */
    boolean canRead(Area area, Session session) {
        if (area.companyId != session.companyId) {
            return false;
        }
        return area.publicAccess || (!session.guest() && isMember(area, user(session.userId)));
    }

    List<Area> children(Area parent) {
        List<Area> list = new ArrayList<>();
        for (Area area : areas.values()) {
            if (area.parentId.equals(parent.id)) {
                list.add(area);
            }
        }
        return list;
    }

    /** Posts newest first. */
    List<Post> postsNewestFirst() {
        List<Post> list = new ArrayList<>(posts);
        list.sort(Comparator.comparingInt((Post p) -> p.id).reversed());
        return list;
    }

    List<ChatMessage> messagesOf(Area area) {
        List<ChatMessage> list = new ArrayList<>();
        for (ChatMessage message : chatMessages) {
            if (message.areaId.equals(area.id)) {
                list.add(message);
            }
        }
        return list;
    }

    // ---------------------------------------------------------------- changes

    Session openSession(int companyId, User user) {
        Session session = new Session();
        session.id = randomHex(32);
        session.companyId = companyId;
        session.userId = user == null ? null : user.id;
        sessions.put(session.id, session);
        return session;
    }

    void closeSession(String id) {
        sessions.remove(id);
    }

    String newCode(String mail) {
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        sentCodes.put(mail.trim().toLowerCase(Locale.ROOT), code);
        System.out.println("[woworker stub server] verification code for " + mail + ": " + code);
        return code;
    }

    String verificationCode(String mail) {
        synchronized (this) {
            return mail == null ? null : sentCodes.get(mail.trim().toLowerCase(Locale.ROOT));
        }
    }

    String newAccessToken(String mail) {
        String token = randomHex(40);
        googleTokens.put(token, mail);
        return token;
    }

    User addUser(int companyId, String mail, String name, String lastname, String passwordHash, int gender) {
        int next = 1;
        for (String id : users.keySet()) {
            try {
                next = Math.max(next, Integer.parseInt(id) + 1);
            } catch (NumberFormatException ignored) {
                // not a number: not in the sequence
            }
        }
        User user = new User();
        user.id = String.valueOf(next);
        user.companyId = companyId;
        user.mail = mail.trim();
        user.name = name;
        user.lastname = lastname;
        user.passwordHash = passwordHash.toLowerCase(Locale.ROOT);
        user.gender = gender;
        user.image = "";
        user.header = "";
        users.put(user.id, user);
        return user;
    }

    Post addPost(Area area, String categoryId, User author) {
        int next = 1;
        for (Post post : posts) {
            next = Math.max(next, post.id + 1);
        }
        Post post = new Post();
        post.id = next;
        post.areaId = area.id;
        post.categoryId = categoryId;
        post.userId = author.id;
        post.dateUtc = now();
        posts.add(post);
        return post;
    }

    /** Keeps an uploaded file under a new name ("<directory>/<n>_<original name>") and returns that name. */
    String storeFile(String directory, String originalName, byte[] bytes) {
        String clean = originalName.replaceAll("[^A-Za-z0-9._-]", "_");
        String name = (directory.isEmpty() ? "" : directory.replaceAll("[^A-Za-z0-9_-]", "_") + "/")
                + (files.size() + 1) + "_" + (clean.isEmpty() ? "file" : clean);
        files.put(name, bytes);
        return name;
    }

    static String now() {
        return ZonedDateTime.now(ZoneOffset.UTC).format(DATE_FORMAT);
    }

    private String randomHex(int length) {
        StringBuilder text = new StringBuilder();
        while (text.length() < length) {
            text.append(Integer.toHexString(random.nextInt(16)));
        }
        return text.toString();
    }

    // ---------------------------------------------------------------- dump

    /** The current data as JSON, for tests (no password hashes, no access tokens). */
    String toJson() {
        synchronized (this) {
            JsonObject dump = new JsonObject();
            JsonArray userList = new JsonArray();
            for (User user : users.values()) {
                JsonObject json = new JsonObject();
                json.addProperty("id", user.id);
                json.addProperty("company_id", user.companyId);
                json.addProperty("mail", user.mail);
                json.addProperty("name", user.name);
                json.addProperty("lastname", user.lastname);
                json.addProperty("gender", user.gender);
                json.addProperty("image", user.image);
                json.addProperty("header", user.header);
                json.add("follows", Json.toArray(user.follows));
                json.add("user_info", user.userInfo.deepCopy());
                JsonArray accepted = new JsonArray();
                user.acceptedLegal.forEach(accepted::add);
                json.add("accepted_legal", accepted);
                userList.add(json);
            }
            dump.add("users", userList);
            JsonArray areaList = new JsonArray();
            for (Area area : areas.values()) {
                JsonObject json = area.fields.deepCopy();
                json.addProperty("company_id", area.companyId);
                json.addProperty("parent_id", area.parentId);
                json.add("members", Json.toArray(area.members));
                json.add("admins", Json.toArray(area.admins));
                json.add("categories", area.categories.deepCopy());
                areaList.add(json);
            }
            dump.add("areas", areaList);
            JsonArray postList = new JsonArray();
            for (Post post : posts) {
                JsonObject json = new JsonObject();
                json.addProperty("id", post.id);
                json.addProperty("area_id", post.areaId);
                json.addProperty("category_id", post.categoryId);
                json.addProperty("user_id", post.userId);
                json.addProperty("title", post.title);
                json.addProperty("text", post.text);
                json.addProperty("date_utc", post.dateUtc);
                json.addProperty("important", post.important);
                json.add("images", post.images.deepCopy());
                json.add("read_by", Json.toArray(post.readBy));
                if (post.poll != null) {
                    json.add("poll", post.poll.deepCopy());
                }
                postList.add(json);
            }
            dump.add("posts", postList);
            JsonArray messageList = new JsonArray();
            for (ChatMessage message : chatMessages) {
                JsonObject json = new JsonObject();
                json.addProperty("guid", message.guid);
                json.addProperty("area_id", message.areaId);
                json.addProperty("user_id", message.userId);
                json.addProperty("message", message.message);
                json.addProperty("date", message.date);
                message.extra.entrySet().forEach(field -> json.add(field.getKey(), field.getValue().deepCopy()));
                json.add("read_by", Json.toArray(message.readBy));
                messageList.add(json);
            }
            dump.add("chat_messages", messageList);
            JsonArray sessionList = new JsonArray();
            for (Session session : sessions.values()) {
                JsonObject json = new JsonObject();
                json.addProperty("session_id", session.id);
                json.addProperty("company_id", session.companyId);
                json.addProperty("user_id", session.guest() ? "-1" : session.userId);
                sessionList.add(json);
            }
            dump.add("sessions", sessionList);
            sections.forEach((name, value) -> dump.add(name, value.deepCopy()));
            return new GsonBuilder().setPrettyPrinting().create().toJson(dump);
        }
    }
}
