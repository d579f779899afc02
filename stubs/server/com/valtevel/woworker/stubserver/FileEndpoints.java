// Stand-in for WoWorker's backend (stubs/server): file uploads (UploadTask's multipart POST), the stored files (GET /file/<name>), an image of one colour at a seeded image's address and raw (non-JSON) answers.
package com.valtevel.woworker.stubserver;

import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

import static com.valtevel.woworker.stubserver.StubServer.fail;
import static com.valtevel.woworker.stubserver.StubServer.ok;
import static com.valtevel.woworker.stubserver.StubServer.unauthorized;

/**
 * Uploads: the app's UploadTask posts multipart/form-data (session_id, key, timestamp, platform, version, idiom,
 * app, optional directory / guid, and one file part named after its kind: image, video, document, audio) to
 * ServerConfig.getUploadUrl(). StubServer turns such a body into a JsonObject of its text fields plus the file
 * under {@link #FILE_NAME} / {@link #FILE_FIELD} / {@link #FILE_TYPE} / {@link #FILE_DATA} (base64), so the request
 * key is checked as for any other call. A stored file is served at {@code GET /file/<file_name>}; a seeded image's address
 * ({@code /storage/...png/jpg}) answers an image of one colour ({@link #placeholder}).
 *
 * <p>Raw answers: an endpoint that answers bytes (a file download) returns {@link #raw}; one that must fail with an
 * HTTP status (the app then throws its ConnectionServiceException / AuthorizationException) returns {@link #httpError}.
 */
final class FileEndpoints {

    static final String UPLOAD_PATH = "/api/document/file_upload_multi";
    static final String FILE_PATH = "/file/";

    /** The keys StubServer puts the multipart file part under. */
    static final String FILE_NAME = "_file_name";
    static final String FILE_FIELD = "_file_field";
    static final String FILE_TYPE = "_file_type";
    static final String FILE_DATA = "_file_data";

    private static final String RAW_DATA = "_raw_data";
    private static final String RAW_TYPE = "_raw_type";
    private static final String RAW_CODE = "_raw_code";

    private FileEndpoints() {
    }

    static void register(Map<String, StubServer.Endpoint> endpoints) {
        endpoints.put(UPLOAD_PATH, FileEndpoints::upload);
    }

    /**
     * session_id, directory (optional folder, e.g. "profiles"), the file part -> FileResponse
     * {"file_name": name to send back to the server (add_item, update_profile ...), "file_url": its address, "title"}
     */
    static JsonObject upload(JsonObject body, StubData data) {
        StubData.Session session = data.session(Json.str(body, "session_id"));
        if (session == null) {
            return unauthorized();
        }
        String data64 = Json.str(body, FILE_DATA);
        if (data64.isEmpty()) {
            return fail("No file was sent");
        }
        String original = Json.str(body, FILE_NAME);
        String name = data.storeFile(Json.str(body, "directory"), original, Base64.getDecoder().decode(data64));
        JsonObject file = new JsonObject();
        file.addProperty("file_name", name);
        file.addProperty("file_url", url(name));
        file.addProperty("title", original);
        return ok(file);
    }

    /** The address the app loads a stored file from. */
    static String url(String fileName) {
        return StubServer.BASE_URL + FILE_PATH + fileName;
    }

    /** GET /file/<name>: the stored file's bytes, or null. */
    static byte[] file(StubData data, String path) {
        synchronized (data) {
            return data.files.get(path.substring(FILE_PATH.length()));
        }
    }

    /** Colours of the seeded images, light enough for a text over them: each image's address picks one. */
    private static final int[] COLOURS = {0x90CAF9, 0xA5D6A7, 0xFFCC80, 0xCE93D8, 0x80CBC4, 0xEF9A9A, 0xB0BEC5, 0xFFE082, 0x9FA8DA, 0xBCAAA4};

    /** GET /storage/<...>.png or .jpg (a seeded image, which no file stands behind): a small image of one colour, of that type; otherwise null. */
    static byte[] placeholder(String path) throws IOException {
        String name = path.toLowerCase(Locale.ROOT);
        if (!name.startsWith("/storage/") || !name.matches(".*\\.(png|jpe?g)")) {
            return null;
        }
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        Arrays.fill(((DataBufferInt) image.getRaster().getDataBuffer()).getData(), COLOURS[Math.floorMod(name.hashCode() >> 4, COLOURS.length)]);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(image, name.endsWith(".png") ? "png" : "jpg", bytes);
        return bytes.toByteArray();
    }

    static String mimeType(String name) {
        String type = URLConnection.guessContentTypeFromName(name.toLowerCase(Locale.ROOT));
        return type == null ? "application/octet-stream" : type;
    }

    // ---------------------------------------------------------------- raw answers

    /** An answer of bytes instead of the JSON envelope. */
    static JsonObject raw(byte[] bytes, String type) {
        JsonObject answer = new JsonObject();
        answer.addProperty(RAW_DATA, Base64.getEncoder().encodeToString(bytes));
        answer.addProperty(RAW_TYPE, type);
        answer.addProperty(RAW_CODE, 200);
        return answer;
    }

    /** An answer with only an HTTP status (401: the app's AuthorizationException; others: ConnectionServiceException). */
    static JsonObject httpError(int code, String msg) {
        JsonObject answer = raw(msg.getBytes(StandardCharsets.UTF_8), "text/plain");
        answer.addProperty(RAW_CODE, code);
        return answer;
    }

    static boolean isRaw(JsonObject answer) {
        return answer.has(RAW_DATA);
    }

    static int rawCode(JsonObject answer) {
        return Json.integer(answer, RAW_CODE, 200);
    }

    static String rawType(JsonObject answer) {
        return Json.str(answer, RAW_TYPE);
    }

    static byte[] rawBytes(JsonObject answer) {
        return Base64.getDecoder().decode(Json.str(answer, RAW_DATA));
    }

    // ---------------------------------------------------------------- multipart

    static boolean isMultipart(String contentType) {
        return contentType != null && contentType.toLowerCase(Locale.ROOT).startsWith("multipart/form-data");
    }

    /** The parts of a multipart/form-data body: text fields as strings, the file part under the FILE_* keys; null if unreadable. */
    static JsonObject parseMultipart(String contentType, InputStream in) throws IOException {
        int at = contentType.indexOf("boundary=");
        if (at < 0) {
            return null;
        }
        String boundary = contentType.substring(at + "boundary=".length()).trim();
        if (boundary.startsWith("\"") && boundary.endsWith("\"") && boundary.length() > 1) {
            boundary = boundary.substring(1, boundary.length() - 1);
        }
        byte[] body = readAll(in);
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        JsonObject fields = new JsonObject();
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length;
            if (partStart + 1 < body.length && body[partStart] == '-' && body[partStart + 1] == '-') {
                break;
            }
            partStart = skipLineBreak(body, partStart);
            int next = indexOf(body, delimiter, partStart);
            int partEnd = next < 0 ? body.length : next;
            // the line break before the next delimiter belongs to the delimiter
            if (partEnd >= 2 && body[partEnd - 2] == '\r' && body[partEnd - 1] == '\n') {
                partEnd -= 2;
            }
            if (partEnd > partStart) {
                readPart(body, partStart, partEnd, fields);
            }
            start = next;
        }
        return fields;
    }

    private static void readPart(byte[] body, int from, int to, JsonObject fields) {
        int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), from);
        if (headersEnd < 0 || headersEnd > to) {
            return;
        }
        String headers = new String(body, from, headersEnd - from, StandardCharsets.UTF_8);
        String name = headerParameter(headers, "name");
        String fileName = headerParameter(headers, "filename");
        String type = "";
        for (String line : headers.split("\r\n")) {
            if (line.toLowerCase(Locale.ROOT).startsWith("content-type:")) {
                type = line.substring("content-type:".length()).trim();
            }
        }
        int contentStart = headersEnd + 4;
        if (fileName != null) {
            byte[] content = new byte[to - contentStart];
            System.arraycopy(body, contentStart, content, 0, content.length);
            fields.addProperty(FILE_NAME, fileName);
            fields.addProperty(FILE_FIELD, name == null ? "" : name);
            fields.addProperty(FILE_TYPE, type);
            fields.addProperty(FILE_DATA, Base64.getEncoder().encodeToString(content));
        } else if (name != null) {
            fields.addProperty(name, new String(body, contentStart, to - contentStart, StandardCharsets.UTF_8));
        }
    }

    /** name="value" of a Content-Disposition header, or null. */
    private static String headerParameter(String headers, String parameter) {
        String lower = headers.toLowerCase(Locale.ROOT);
        String key = "; " + parameter + "=\"";
        int at = lower.indexOf(key);
        if (at < 0) {
            return null;
        }
        int valueStart = at + key.length();
        int valueEnd = headers.indexOf('"', valueStart);
        return valueEnd < 0 ? null : headers.substring(valueStart, valueEnd);
    }

    private static int skipLineBreak(byte[] body, int at) {
        if (at + 1 < body.length && body[at] == '\r' && body[at + 1] == '\n') {
            return at + 2;
        }
        return at;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }
}
