// Stand-in for WoWorker's backend (stubs/server): the HTTPS server, its start/stop API and the request envelope.
package com.valtevel.woworker.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Supplier;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The replacement of WoWorker's backend: an HTTPS server on https://localhost:8443 answering the
 * app's endpoints from in-memory data seeded from {@code stubs/server/data.json}.
 *
 * <p>Every POST under /api takes the JSON body the app builds (RequestBodyBuilder: session_id,
 * timestamp, key = md5(timestamp + secret), platform, app, version, idiom and the endpoint's own
 * keys) and answers the app's envelope {@code {"status": 1|0|-1|-2, "msg": "...", "response": ...}}
 * (1 ok, 0 bad request, -1 session not valid, -2 app version too old).
 *
 * <p>Tests: {@link #start()} (once per JVM; later calls do nothing), {@link #reset()} (back to the
 * seed data), {@link #stop()}, {@link #verificationCode(String)} (the last code "mailed" to an
 * address), {@link #dataJson()} (what the server holds now). These work from any class loader of the
 * JVM (a Robolectric sandbox loads its own copy of these classes), as the running server is kept
 * in the system properties under {@link #REGISTRY}.
 */
public class StubServer {

    public static final int PORT = 8443;
    public static final String BASE_URL = "https://localhost:" + PORT;
    /** Password of the key store (localhost.p12) and of the trust store (truststore.p12). */
    public static final String STORE_PASSWORD = "woworker";

    static final String REGISTRY = "com.valtevel.woworker.stubserver.running";

    private final HttpsServer server;
    private final ExecutorService executor;
    private final Path home;
    private StubData data;
    private final Map<String, Endpoint> endpoints = new HashMap<>();

    /** One POST endpoint: the request body (key and version already checked) on the current data -> the answer. */
    interface Endpoint {
        JsonObject handle(JsonObject body, StubData data);
    }

    private StubServer(Path home, int port) throws Exception {
        this.home = home;
        this.data = StubData.load(home.resolve("data.json"));
        AuthEndpoints.register(endpoints);
        HomeEndpoints.register(endpoints);
        WallEndpoints.register(endpoints);
        EventEndpoints.register(endpoints);
        SurveyEndpoints.register(endpoints);
        WorkingHoursEndpoints.register(endpoints);
        HrEndpoints.register(endpoints);
        EvaluationEndpoints.register(endpoints);
        FileEndpoints.register(endpoints);
        ProfileEndpoints.register(endpoints);
        SearchEndpoints.register(endpoints);
        ChatEndpoints.register(endpoints, data);
        GroupEndpoints.register(endpoints);
        NotificationEndpoints.register(endpoints);
        SettingsEndpoints.register(endpoints);
        ExternalContentEndpoints.register(endpoints);
        DocumentEndpoints.register(endpoints);

        server = HttpsServer.create(new InetSocketAddress("localhost", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(createSslContext(home.resolve("localhost.p12"))));
        server.createContext("/", this::handle);
        executor = Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "woworker-stub-server");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.start();
    }

    // ---------------------------------------------------------------- static API

    /** Starts the server on port 8443 unless one is already running in this JVM. */
    public static void start() {
        synchronized (System.getProperties()) {
            if (registry() != null) {
                return;
            }
            try {
                StubServer stub = new StubServer(findHome(), Integer.getInteger("woworker.stubserver.port", PORT));
                Map<String, Object> api = new HashMap<>();
                api.put("stop", (Runnable) stub::shutdown);
                api.put("reset", (Runnable) stub::resetData);
                api.put("code", (Function<String, String>) mail -> stub.current().verificationCode(mail));
                api.put("dump", (Supplier<String>) () -> stub.current().toJson());
                api.put("minVersion", (java.util.function.IntConsumer) version -> stub.current().minVersion = version);
                api.put("storeVersion", (java.util.function.Consumer<String>) version -> stub.current().storeVersion = version);
                System.getProperties().put(REGISTRY, api);
            } catch (Exception e) {
                throw new IllegalStateException("WoWorker stub server could not start: " + e, e);
            }
        }
    }

    /** Stops the running server (if any). */
    public static void stop() {
        synchronized (System.getProperties()) {
            Map<String, Object> api = registry();
            if (api != null) {
                ((Runnable) api.get("stop")).run();
                System.getProperties().remove(REGISTRY);
            }
        }
    }

    /** Puts the data back to the seed file's (users, posts, sessions, pending codes). */
    public static void reset() {
        Map<String, Object> api = running();
        ((Runnable) api.get("reset")).run();
    }

    /** Raises (or lowers) the oldest app version code the server accepts until the next reset: older ones are answered with status -2. */
    public static void setMinVersion(int version) {
        ((java.util.function.IntConsumer) running().get("minVersion")).accept(version);
    }

    /** The version the store page shows (seed: store_version) until the next reset. */
    @SuppressWarnings("unchecked")
    public static void setStoreVersion(String version) {
        ((java.util.function.Consumer<String>) running().get("storeVersion")).accept(version);
    }

    /** The last verification code sent to this e-mail (register or forgot password), or null. */
    @SuppressWarnings("unchecked")
    public static String verificationCode(String mail) {
        return ((Function<String, String>) running().get("code")).apply(mail);
    }

    /** What the server holds now, as JSON (users without passwords, areas, posts, chat messages, sessions). */
    @SuppressWarnings("unchecked")
    public static String dataJson() {
        return ((Supplier<String>) running().get("dump")).get();
    }

    public static String baseUrl() {
        return BASE_URL;
    }

    public static boolean isRunning() {
        return registry() != null;
    }

    /** Runs the server until the process ends: {@code java -cp <test classes>:<gson> ...StubServer}. */
    public static void main(String[] args) throws Exception {
        start();
        System.out.println("WoWorker stub server: https://localhost:" + Integer.getInteger("woworker.stubserver.port", PORT)
                + " (data " + findHome().resolve("data.json") + ")");
        Thread.currentThread().join();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> registry() {
        return (Map<String, Object>) System.getProperties().get(REGISTRY);
    }

    private static Map<String, Object> running() {
        Map<String, Object> api = registry();
        if (api == null) {
            throw new IllegalStateException("WoWorker stub server is not running (call StubServer.start())");
        }
        return api;
    }

    /** The folder stubs/server: -Dwoworker.stubserver.dir, else found upwards from the classes or the working folder. */
    static Path findHome() {
        String dir = System.getProperty("woworker.stubserver.dir");
        if (dir != null) {
            return Paths.get(dir);
        }
        try {
            Path classes = Paths.get(StubServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            Path found = findUpwards(classes);
            if (found != null) {
                return found;
            }
        } catch (Exception ignored) {
            // no code source (e.g. a Robolectric sandbox): look from the working folder
        }
        Path found = findUpwards(Paths.get("").toAbsolutePath());
        if (found == null) {
            throw new IllegalStateException("stubs/server/data.json not found (set -Dwoworker.stubserver.dir)");
        }
        return found;
    }

    private static Path findUpwards(Path from) {
        for (Path dir = from; dir != null; dir = dir.getParent()) {
            Path candidate = dir.resolve("stubs").resolve("server");
            if (Files.isRegularFile(candidate.resolve("data.json"))) {
                return candidate;
            }
        }
        return null;
    }

    private static SSLContext createSslContext(Path keyStoreFile) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keyStoreFile)) {
            keyStore.load(in, STORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, STORE_PASSWORD.toCharArray());
        // The first TLS provider: the JDK's, or Conscrypt when Robolectric has put it first (the JDK's TLS
        // classes then fail to initialise, as Conscrypt answers their EC parameters look-ups).
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        // initialise the provider's TLS classes now, with the providers of this moment
        context.createSSLEngine();
        return context;
    }

    private void shutdown() {
        server.stop(0);
        executor.shutdownNow();
    }

    private synchronized StubData current() {
        return data;
    }

    private void resetData() {
        try {
            StubData fresh = StubData.load(home.resolve("data.json"));
            synchronized (this) {
                data = fresh;
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- requests

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            StubData current = current();
            if ("GET".equals(exchange.getRequestMethod()) && HomeEndpoints.EXPERIMENTS_PATH.equals(path)) {
                send(exchange, 200, current.experiments().toString());
                return;
            }
            if ("GET".equals(exchange.getRequestMethod()) && HomeEndpoints.STORE_PATH.equals(path)) {
                send(exchange, 200, "text/html", HomeEndpoints.storePage(current));
                return;
            }
            if ("GET".equals(exchange.getRequestMethod()) && WallEndpoints.page(current, BASE_URL + path) != null) {
                send(exchange, 200, "text/html", WallEndpoints.page(current, BASE_URL + path));
                return;
            }
            if ("GET".equals(exchange.getRequestMethod()) && path.startsWith(FileEndpoints.FILE_PATH)) {
                byte[] file = FileEndpoints.file(current, path);
                if (file == null) {
                    send(exchange, 404, error(0, "Not found: " + path).toString());
                } else {
                    send(exchange, 200, FileEndpoints.mimeType(path), file);
                }
                return;
            }
            if ("GET".equals(exchange.getRequestMethod()) && DocumentEndpoints.file(current, BASE_URL + path) != null) {
                send(exchange, 200, FileEndpoints.mimeType(path), DocumentEndpoints.file(current, BASE_URL + path));
                return;
            }
            if ("GET".equals(exchange.getRequestMethod()) && FileEndpoints.placeholder(path) != null) {
                send(exchange, 200, FileEndpoints.mimeType(path), FileEndpoints.placeholder(path));
                return;
            }
            if ("GET".equals(exchange.getRequestMethod()) && path.startsWith(ExternalContentEndpoints.PAGES_PATH)) {
                String page = ExternalContentEndpoints.page(current, path);
                send(exchange, page == null ? 404 : 200, "text/html", page == null ? "Not found: " + path : page);
                return;
            }
            if ("POST".equals(exchange.getRequestMethod()) && ErrorReportEndpoints.SEND_PATH.equals(path)) {
                JsonObject body = parseBody(exchange.getRequestBody());
                Object[] answer;
                synchronized (current) {
                    answer = ErrorReportEndpoints.send(current, exchange.getRequestHeaders().getFirst("Authorization"), body);
                }
                send(exchange, (Integer) answer[0], answer[1].toString());
                return;
            }
            Endpoint endpoint = endpoints.get(path);
            if (endpoint == null) {
                send(exchange, 404, error(0, "Not found: " + path).toString());
                return;
            }
            if (!"POST".equals(exchange.getRequestMethod())) {
                send(exchange, 405, error(0, "Use POST").toString());
                return;
            }
            JsonObject answer;
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            JsonObject body = FileEndpoints.isMultipart(contentType)
                    ? FileEndpoints.parseMultipart(contentType, exchange.getRequestBody()) : parseBody(exchange.getRequestBody());
            if (body == null) {
                answer = error(0, "The request is not a JSON object");
            } else if (!current.isValidKey(Json.str(body, "timestamp"), Json.str(body, "key"))) {
                answer = error(0, "The request key is not valid");
            } else if (!current.isSupportedVersion(Json.str(body, "version"))) {
                answer = error(-2, "This version of the app is no longer supported: please update it");
            } else {
                synchronized (current) {
                    answer = endpoint.handle(body, current);
                }
            }
            if (FileEndpoints.isRaw(answer)) {
                send(exchange, FileEndpoints.rawCode(answer), FileEndpoints.rawType(answer), FileEndpoints.rawBytes(answer));
            } else {
                send(exchange, 200, answer.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, error(0, "Server error: " + e).toString());
        } finally {
            exchange.close();
        }
    }

    private static JsonObject parseBody(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        try {
            JsonElement parsed = JsonParser.parseString(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
            return parsed.isJsonObject() ? parsed.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static void send(HttpExchange exchange, int code, String json) throws IOException {
        send(exchange, code, "application/json", json);
    }

    private static void send(HttpExchange exchange, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---------------------------------------------------------------- envelope

    /** {"status": 1, "msg": "", "response": response} */
    static JsonObject ok(JsonElement response) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 1);
        answer.addProperty("msg", "");
        if (response != null) {
            answer.add("response", response);
        }
        return answer;
    }

    /** {"status": 1, "msg": msg} */
    static JsonObject okMessage(String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 1);
        answer.addProperty("msg", msg);
        return answer;
    }

    /** {"status": 0, "msg": msg}: the app throws ServiceBadResponseException(msg). */
    static JsonObject fail(String msg) {
        return error(0, msg);
    }

    /** {"status": -1, "msg": msg}: the app throws AuthorizationException(msg). */
    static JsonObject unauthorized() {
        return error(-1, "Your session has expired: please log in again");
    }

    static JsonObject error(int status, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("msg", msg);
        return answer;
    }
}
