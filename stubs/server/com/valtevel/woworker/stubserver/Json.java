// Stand-in for WoWorker's backend (stubs/server): small helpers to read the app's JSON request bodies.
package com.valtevel.woworker.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

/** Reading request fields the way the app writes them (org.json: strings, numbers or booleans). */
final class Json {

    private Json() {
    }

    /** The field as text ("" when missing or null). */
    static String str(JsonObject object, String key) {
        if (object == null || !object.has(key) || object.get(key).isJsonNull()) {
            return "";
        }
        JsonElement value = object.get(key);
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    /** The field as a whole number (a number or a numeric text), else the fallback. */
    static int integer(JsonObject object, String key, int fallback) {
        String text = str(object, key).trim();
        if (text.isEmpty()) {
            return fallback;
        }
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(text);
            } catch (NumberFormatException e2) {
                return fallback;
            }
        }
    }

    /** The field as a list of texts: a JSON array, or a JSON array written as text. */
    static List<String> strings(JsonObject object, String key) {
        List<String> list = new ArrayList<>();
        JsonArray array = array(object, key);
        if (array != null) {
            for (JsonElement element : array) {
                if (!element.isJsonNull()) {
                    list.add(element.isJsonPrimitive() ? element.getAsString() : element.toString());
                }
            }
        }
        return list;
    }

    static JsonArray array(JsonObject object, String key) {
        if (object == null || !object.has(key)) {
            return null;
        }
        JsonElement value = object.get(key);
        if (value.isJsonArray()) {
            return value.getAsJsonArray();
        }
        if (value.isJsonPrimitive()) {
            try {
                JsonElement parsed = com.google.gson.JsonParser.parseString(value.getAsString());
                return parsed.isJsonArray() ? parsed.getAsJsonArray() : null;
            } catch (RuntimeException e) {
                return null;
            }
        }
        return null;
    }

    static JsonObject object(JsonObject object, String key) {
        if (object == null || !object.has(key)) {
            return null;
        }
        JsonElement value = object.get(key);
        if (value.isJsonObject()) {
            return value.getAsJsonObject();
        }
        if (value.isJsonPrimitive()) {
            try {
                JsonElement parsed = com.google.gson.JsonParser.parseString(value.getAsString());
                return parsed.isJsonObject() ? parsed.getAsJsonObject() : null;
            } catch (RuntimeException e) {
                return null;
            }
        }
        return null;
    }

    static JsonArray toArray(Iterable<String> values) {
        JsonArray array = new JsonArray();
        for (String value : values) {
            array.add(value);
        }
        return array;
    }

    /** The app's WorkerUtils.hashToHex: MD5 of the text, 32 lower-case hex digits. */
    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
