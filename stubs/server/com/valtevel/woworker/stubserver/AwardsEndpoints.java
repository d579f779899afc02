// Stand-in for WoWorker's backend (stubs/server): awards received, the product catalog, conversions of coins.
package com.valtevel.woworker.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static com.valtevel.woworker.stubserver.StubServer.fail;
import static com.valtevel.woworker.stubserver.StubServer.ok;
import static com.valtevel.woworker.stubserver.StubServer.okMessage;
import static com.valtevel.woworker.stubserver.StubServer.unauthorized;

/**
 * /api/awards/*, on the seed section "awards". A user's balance is the coins of the awards received
 * minus the value of the conversions not cancelled (status 2).
 * Answers: get_awards an AwardsResponse, get_catalog and get_conversions a CoinsResponse (both with
 * the products and the user's conversions), perform_conversion the envelope only.
 */
final class AwardsEndpoints {

    private static final int CONVERSION_PENDING = 0;
    private static final int CONVERSION_CANCELLED = 2;

    private AwardsEndpoints() {
    }

    static void register(Map<String, StubServer.Endpoint> endpoints) {
        endpoints.put("/api/awards/get_awards", AwardsEndpoints::awards);
        endpoints.put("/api/awards/get_catalog", AwardsEndpoints::coins);
        endpoints.put("/api/awards/get_conversions", AwardsEndpoints::coins);
        endpoints.put("/api/awards/perform_conversion", AwardsEndpoints::performConversion);
    }

    /** session_id, user_id (empty: the session's user) -> AwardsResponse of that user, newest first */
    static JsonObject awards(JsonObject body, StubData data) {
        StubData.User viewer = HrEndpoints.user(body, data);
        if (viewer == null) {
            return unauthorized();
        }
        String userId = Json.str(body, "user_id").isEmpty() ? viewer.id : Json.str(body, "user_id");
        StubData.User user = data.user(userId);
        if (user == null || user.companyId != viewer.companyId) {
            return fail("This profile does not exist");
        }
        JsonObject section = HrEndpoints.section(data, "awards");
        JsonArray awards = new JsonArray();
        int total = 0;
        for (JsonObject award : newestFirst(section.getAsJsonArray("awards"), userId)) {
            JsonObject shown = new JsonObject();
            for (String key : new String[]{"id", "image", "date", "title", "value"}) {
                shown.add(key, award.get(key));
            }
            awards.add(shown);
            total += Json.integer(award, "value", 0);
        }
        JsonObject response = new JsonObject();
        response.add("coin", section.get("coin").deepCopy());
        response.addProperty("catalog_enabled", Json.integer(section, "catalog_enabled", 0));
        response.addProperty("empty_awards", Json.str(section, "empty_awards"));
        response.addProperty("total_awards", total);
        response.addProperty("user_id_awards", user.id);
        response.addProperty("user_name_awards", HrEndpoints.fullName(data, user.id));
        response.add("awards", awards);
        return ok(response);
    }

    /** session_id -> CoinsResponse: coin, balance, products of the catalog and the user's conversions (newest first) */
    static JsonObject coins(JsonObject body, StubData data) {
        StubData.User user = HrEndpoints.user(body, data);
        if (user == null) {
            return unauthorized();
        }
        JsonObject section = HrEndpoints.section(data, "awards");
        if (Json.integer(section, "catalog_enabled", 0) != 1) {
            return fail("The catalog is not available");
        }
        JsonArray products = new JsonArray();
        for (JsonElement element : section.getAsJsonArray("products")) {
            JsonObject product = product(section, element.getAsJsonObject());
            product.addProperty("status", -1);
            products.add(product);
        }
        JsonArray conversions = new JsonArray();
        int spent = 0;
        for (JsonObject conversion : newestFirst(section.getAsJsonArray("conversions"), user.id)) {
            JsonObject product = product(section, productById(section, Json.integer(conversion, "product_id", 0)));
            product.addProperty("date", Json.str(conversion, "date"));
            product.addProperty("status", Json.integer(conversion, "status", CONVERSION_PENDING));
            conversions.add(product);
            if (Json.integer(conversion, "status", 0) != CONVERSION_CANCELLED) {
                spent += Json.integer(product, "value", 0);
            }
        }
        JsonObject response = new JsonObject();
        response.add("coin", section.get("coin").deepCopy());
        response.addProperty("total_balance", balance(section, user.id));
        response.addProperty("total_conversions", spent);
        response.add("products", products);
        response.add("conversions", conversions);
        return ok(response);
    }

    /** session_id, product_id -> the user exchanges coins for the product (a pending conversion) if the balance allows it */
    static JsonObject performConversion(JsonObject body, StubData data) {
        StubData.User user = HrEndpoints.user(body, data);
        if (user == null) {
            return unauthorized();
        }
        JsonObject section = HrEndpoints.section(data, "awards");
        JsonObject product = productById(section, Json.integer(body, "product_id", -1));
        if (product == null || Json.integer(section, "catalog_enabled", 0) != 1) {
            return fail("This product is not in the catalog");
        }
        if (balance(section, user.id) < Json.integer(product, "value", 0)) {
            return fail("You don't have enough " + Json.str(section.getAsJsonObject("coin"), "coin_name_plural").toLowerCase());
        }
        JsonArray conversions = section.getAsJsonArray("conversions");
        JsonObject conversion = new JsonObject();
        conversion.addProperty("id", HrEndpoints.nextId(conversions, "id"));
        conversion.addProperty("user_id", user.id);
        conversion.addProperty("product_id", Json.integer(product, "id", 0));
        conversion.addProperty("date", HrEndpoints.now());
        conversion.addProperty("status", CONVERSION_PENDING);
        conversions.add(conversion);
        return okMessage("");
    }

    static int balance(JsonObject section, String userId) {
        int balance = 0;
        for (JsonElement element : section.getAsJsonArray("awards")) {
            if (Json.str(element.getAsJsonObject(), "user_id").equals(userId)) {
                balance += Json.integer(element.getAsJsonObject(), "value", 0);
            }
        }
        for (JsonElement element : section.getAsJsonArray("conversions")) {
            JsonObject conversion = element.getAsJsonObject();
            if (Json.str(conversion, "user_id").equals(userId) && Json.integer(conversion, "status", 0) != CONVERSION_CANCELLED) {
                JsonObject product = productById(section, Json.integer(conversion, "product_id", 0));
                balance -= product == null ? 0 : Json.integer(product, "value", 0);
            }
        }
        return balance;
    }

    /** ProductCatalog: the product with its category as product_category. */
    private static JsonObject product(JsonObject section, JsonObject product) {
        JsonObject shown = new JsonObject();
        for (String key : new String[]{"id", "image", "title", "description", "instructions", "value"}) {
            shown.add(key, product.get(key));
        }
        shown.addProperty("date", "");
        for (JsonElement element : section.getAsJsonArray("categories")) {
            if (Json.integer(element.getAsJsonObject(), "id", 0) == Json.integer(product, "category_id", -1)) {
                shown.add("product_category", element.deepCopy());
            }
        }
        return shown;
    }

    private static JsonObject productById(JsonObject section, int id) {
        for (JsonElement element : section.getAsJsonArray("products")) {
            if (Json.integer(element.getAsJsonObject(), "id", 0) == id) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static List<JsonObject> newestFirst(JsonArray array, String userId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : array) {
            if (Json.str(element.getAsJsonObject(), "user_id").equals(userId)) {
                list.add(element.getAsJsonObject());
            }
        }
        list.sort(Comparator.comparing((JsonObject o) -> Json.str(o, "date")).reversed());
        return list;
    }
}
