// Stand-in for WoWorker's backend (stubs/server): company code, login (password, Google, corporate), guest login, logout, register, forgot password, Google token.
package com.valtevel.woworker.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Locale;
import java.util.Map;

import static com.valtevel.woworker.stubserver.StubServer.fail;
import static com.valtevel.woworker.stubserver.StubServer.ok;
import static com.valtevel.woworker.stubserver.StubServer.okMessage;
import static com.valtevel.woworker.stubserver.StubServer.unauthorized;

/**
 * The start and login path. Passwords travel as the app sends them: md5 hex of the typed password
 * (WorkerUtils.hashToHex), both to log in and to register or reset one; the server keeps that hash.
 */
final class AuthEndpoints {

    private AuthEndpoints() {
    }

    static void register(Map<String, StubServer.Endpoint> endpoints) {
        endpoints.put("/api/client_code", AuthEndpoints::clientCode);
        endpoints.put("/api/login", AuthEndpoints::login);
        endpoints.put("/api/public_login", AuthEndpoints::publicLogin);
        endpoints.put("/api/logout", AuthEndpoints::logout);
        endpoints.put("/api/register_mail", AuthEndpoints::registerMail);
        endpoints.put("/api/register_verification", AuthEndpoints::registerVerification);
        endpoints.put("/api/register", AuthEndpoints::registerUser);
        endpoints.put("/api/forgot_mail", AuthEndpoints::forgotMail);
        endpoints.put("/api/forgot_verification", AuthEndpoints::forgotVerification);
        endpoints.put("/api/forgot", AuthEndpoints::forgotPassword);
        endpoints.put("/api/get_token_google", AuthEndpoints::googleToken);
    }

    /** client_id or domain -> {"config": LoginConfigResponse} */
    static JsonObject clientCode(JsonObject body, StubData data) {
        String clientId = Json.str(body, "client_id");
        String domain = Json.str(body, "domain");
        StubData.Company company;
        if (!clientId.isEmpty()) {
            company = data.company(Json.integer(body, "client_id", -1));
            if (company == null) {
                return fail("The company code is not valid");
            }
        } else if (!domain.isEmpty()) {
            company = data.companyOfDomain(domain);
            if (company == null) {
                return fail("No company uses the domain " + domain);
            }
        } else {
            return fail("Enter your company code or your e-mail");
        }
        JsonObject response = new JsonObject();
        response.add("config", company.loginConfig.deepCopy());
        return ok(response);
    }

    /**
     * mail, password (md5 of the typed one; or a Google access token), auth_type (the company's
     * client id, when the login screen knows it) -> UserSession
     */
    static JsonObject login(JsonObject body, StubData data) {
        String mail = Json.str(body, "mail").trim();
        String password = Json.str(body, "password").trim();
        if (mail.isEmpty() || password.isEmpty()) {
            return fail("Enter your e-mail and your password");
        }
        StubData.User user = data.userByMail(mail);
        if (user == null) {
            return fail("The e-mail or the password is not correct");
        }
        StubData.Company company = data.company(user.companyId);
        // buildVersionBody writes the company's client id under "auth_type"
        int clientId = Json.integer(body, "auth_type", Json.integer(body, "client_id", 0));
        if (clientId != 0 && clientId != user.companyId) {
            return fail("This user does not belong to this company");
        }
        boolean valid = password.equalsIgnoreCase(user.passwordHash)
                || user.mail.equalsIgnoreCase(data.googleTokens.getOrDefault(password, ""))
                || corporateToken(company, user, password)
                // type_login 4 sends the password as typed
                || (company.typeLogin() == 4 && Json.md5(password).equals(user.passwordHash));
        if (!valid) {
            return fail("The e-mail or the password is not correct");
        }
        StubData.Session session = data.openSession(user.companyId, user);
        return ok(userSession(data, session));
    }

    /**
     * Login type 2: the password is the access token MSAL issued for the work account, a JWT whose claims name
     * the account (preferred_username) and the app it was issued to (aud: the company's client_api).
     */
    private static boolean corporateToken(StubData.Company company, StubData.User user, String token) {
        String[] parts = token.split("\\.");
        if (company.typeLogin() != 2 || parts.length < 2) {
            return false;
        }
        try {
            JsonObject claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
            return user.mail.equalsIgnoreCase(Json.str(claims, "preferred_username"))
                    && Json.str(company.loginConfig, "client_api").equals(Json.str(claims, "aud"));
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** client_id -> UserSession of the company's guest (guest 1, id "-1") */
    static JsonObject publicLogin(JsonObject body, StubData data) {
        StubData.Company company = data.company(Json.integer(body, "client_id", -1));
        if (company == null) {
            return fail("The company code is not valid");
        }
        if (Json.integer(company.loginConfig, "public_user", 0) != 1) {
            return fail("This company has no public access");
        }
        StubData.Session session = data.openSession(company.id, null);
        return ok(userSession(data, session));
    }

    /** session_id, token (push token) -> {"status": 1}; the session is closed */
    static JsonObject logout(JsonObject body, StubData data) {
        StubData.Session session = data.session(Json.str(body, "session_id"));
        if (session == null) {
            return unauthorized();
        }
        data.closeSession(session.id);
        return okMessage("");
    }

    /** mail (client_id) -> ClientConfig; a verification code is "mailed" (StubServer.verificationCode) */
    static JsonObject registerMail(JsonObject body, StubData data) {
        String mail = Json.str(body, "mail").trim();
        if (mail.isEmpty() || !mail.contains("@")) {
            return fail("Enter a valid e-mail");
        }
        if (data.userByMail(mail) != null) {
            return fail("This e-mail is already registered: log in or recover your password");
        }
        StubData.Employee employee = data.employee(mail);
        StubData.Company company = employee != null ? data.company(employee.companyId) : data.companyOfMail(mail);
        if (company == null) {
            return fail("This e-mail does not belong to any company");
        }
        int clientId = Json.integer(body, "client_id", 0);
        if (clientId != 0 && clientId != company.id) {
            return fail("This e-mail does not belong to this company");
        }
        if (Json.integer(company.loginConfig, "registration_enabled", 0) != 1) {
            return fail("This company does not allow registering from the app");
        }
        StubData.Pending pending = new StubData.Pending();
        pending.mail = mail;
        pending.companyId = company.id;
        pending.code = data.newCode(mail);
        if (employee != null) {
            pending.name = employee.name;
            pending.lastname = employee.lastname;
        }
        data.pendingRegistrations.put(key(mail), pending);
        return ok(clientConfig(company, pending));
    }

    /** mail, verification_code -> ClientConfig (name and lastname the company knows, its logo and colour) */
    static JsonObject registerVerification(JsonObject body, StubData data) {
        String mail = Json.str(body, "mail");
        StubData.Pending pending = data.pendingRegistrations.get(key(mail));
        if (pending == null) {
            return fail("Ask for a verification code first");
        }
        if (!pending.code.equals(Json.str(body, "verification_code").trim())) {
            return fail("The verification code is not correct");
        }
        pending.verified = true;
        return ok(clientConfig(data.company(pending.companyId), pending));
    }

    /**
     * code (the verified e-mail, which the app passes on as its "token"; or the verification code),
     * name, lastname, password (md5), gender -> {"status": 1}; the user can log in afterwards
     */
    static JsonObject registerUser(JsonObject body, StubData data) {
        StubData.Pending pending = verified(data.pendingRegistrations, Json.str(body, "code"));
        if (pending == null) {
            return fail("Verify your e-mail first");
        }
        String name = Json.str(body, "name").trim();
        String lastname = Json.str(body, "lastname").trim();
        String password = Json.str(body, "password").trim();
        if (name.isEmpty() || lastname.isEmpty() || password.isEmpty()) {
            return fail("Fill in your name, last name and password");
        }
        if (data.userByMail(pending.mail) != null) {
            return fail("This e-mail is already registered: log in or recover your password");
        }
        data.addUser(pending.companyId, pending.mail, name, lastname, password, Json.integer(body, "gender", 0));
        data.pendingRegistrations.remove(key(pending.mail));
        return okMessage("Your account is ready: log in with your e-mail and password");
    }

    /** mail -> {"status": 1}; a verification code is "mailed" */
    static JsonObject forgotMail(JsonObject body, StubData data) {
        String mail = Json.str(body, "mail").trim();
        if (mail.isEmpty()) {
            return fail("Enter your e-mail");
        }
        StubData.User user = data.userByMail(mail);
        if (user == null) {
            return fail("There is no account with this e-mail");
        }
        StubData.Pending pending = new StubData.Pending();
        pending.mail = user.mail;
        pending.companyId = user.companyId;
        pending.code = data.newCode(user.mail);
        data.pendingPasswordResets.put(key(user.mail), pending);
        return okMessage("We have sent a verification code to " + user.mail);
    }

    /** mail, verification_code -> ClientInfo {"client_logo"} */
    static JsonObject forgotVerification(JsonObject body, StubData data) {
        StubData.Pending pending = data.pendingPasswordResets.get(key(Json.str(body, "mail")));
        if (pending == null) {
            return fail("Ask for a verification code first");
        }
        if (!pending.code.equals(Json.str(body, "verification_code").trim())) {
            return fail("The verification code is not correct");
        }
        pending.verified = true;
        JsonObject clientInfo = new JsonObject();
        clientInfo.addProperty("client_logo", Json.str(data.company(pending.companyId).loginConfig, "logo"));
        return ok(clientInfo);
    }

    /** code (the verified e-mail, or the verification code), password (md5) -> {"status": 1}; the new password works */
    static JsonObject forgotPassword(JsonObject body, StubData data) {
        StubData.Pending pending = verified(data.pendingPasswordResets, Json.str(body, "code"));
        if (pending == null) {
            return fail("Verify your e-mail first");
        }
        String password = Json.str(body, "password").trim();
        if (password.isEmpty()) {
            return fail("Enter the new password");
        }
        StubData.User user = data.userByMail(pending.mail);
        if (user == null) {
            return fail("There is no account with this e-mail");
        }
        user.passwordHash = password.toLowerCase(Locale.ROOT);
        data.pendingPasswordResets.remove(key(pending.mail));
        return okMessage("Your password has been changed");
    }

    /**
     * client_id, code (the Google server auth code) -> AccessToken {"id": e-mail, "access_token"};
     * /api/login then takes that e-mail and the token as its password
     */
    static JsonObject googleToken(JsonObject body, StubData data) {
        String mail = data.googleAccounts.get(Json.str(body, "code"));
        if (mail == null) {
            return fail("Google did not confirm this account");
        }
        StubData.User user = data.userByMail(mail);
        if (user == null) {
            return fail("There is no account for " + mail);
        }
        int clientId = Json.integer(body, "client_id", 0);
        if (clientId != 0 && clientId != user.companyId) {
            return fail("This user does not belong to this company");
        }
        JsonObject token = new JsonObject();
        token.addProperty("id", user.mail);
        token.addProperty("access_token", data.newAccessToken(user.mail));
        return ok(token);
    }

    // ---------------------------------------------------------------- views

    /** model.UserSession: guest, id, session_id, name, lastname, image, company (with the readable areas), config */
    static JsonObject userSession(StubData data, StubData.Session session) {
        StubData.Company company = data.company(session.companyId);
        StubData.User user = data.user(session.userId);
        JsonObject json = new JsonObject();
        JsonObject config = company.config.deepCopy();
        if (user == null) {
            json.addProperty("guest", 1);
            json.addProperty("id", "-1");
            json.addProperty("name", Json.str(company.guest, "name"));
            json.addProperty("lastname", Json.str(company.guest, "lastname"));
            json.addProperty("image", Json.str(company.guest, "image"));
        } else {
            json.addProperty("guest", 0);
            json.addProperty("id", user.id);
            json.addProperty("name", user.name);
            json.addProperty("lastname", user.lastname);
            json.addProperty("image", user.image);
        }
        for (Map.Entry<String, JsonElement> entry : (user == null ? data.guest(company.id) : user).config.entrySet()) {
            config.add(entry.getKey(), entry.getValue().deepCopy());
        }
        json.addProperty("session_id", session.id);
        JsonObject companyJson = company.appearance.deepCopy();
        companyJson.addProperty("id", String.valueOf(company.id));
        JsonArray areas = new JsonArray();
        for (StubData.Area area : data.areas.values()) {
            if (area.companyId == company.id && area.parentId.isEmpty() && !area.personal() && data.canRead(area, session)) {
                areas.add(HomeEndpoints.area(data, area, session));
            }
        }
        companyJson.add("areas", areas);
        json.add("company", companyJson);
        json.add("config", config);
        return json;
    }

    /** model.ClientConfig of a registration */
    private static JsonObject clientConfig(StubData.Company company, StubData.Pending pending) {
        JsonObject json = new JsonObject();
        json.addProperty("verification", 1);
        json.addProperty("name", pending.name);
        json.addProperty("lastname", pending.lastname);
        json.addProperty("client_logo", Json.str(company.loginConfig, "logo"));
        json.addProperty("client_color", Json.str(company.loginConfig, "color"));
        json.addProperty("description", Json.str(company.appearance, "name"));
        json.addProperty("custom_registration", 0);
        return json;
    }

    private static StubData.Pending verified(Map<String, StubData.Pending> pendings, String code) {
        String given = code.trim();
        StubData.Pending pending = pendings.get(key(given));
        if (pending == null) {
            for (StubData.Pending candidate : pendings.values()) {
                if (candidate.code.equals(given)) {
                    pending = candidate;
                }
            }
        }
        return pending != null && pending.verified ? pending : null;
    }

    private static String key(String mail) {
        return mail.trim().toLowerCase(Locale.ROOT);
    }
}
