package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's backend (not the real service): one small HTTP server on 127.0.0.1 that
 * answers every POST the app makes to mobile/2.0/... from state it keeps, seeded from the JSON files
 * in stubs/server/data/ (one file an area, read into {@link #data} under the file's name), and
 * serves the static pages of stubs/server/pages/ under /pages/. Calls that share a path differ by
 * requestId; each area registers its calls in its own class (see the install lines below).
 */
public final class BackendServer {

    /** One call as the app sends it: {requestId, username, accessToken, additionData}. */
    public static final class Request {
        public final String path;
        public final String requestId;
        public final String username;
        public final String accessToken;
        public final JsonObject additionData;

        Request(String path, JsonObject body, String headerToken) {
            this.path = path;
            this.requestId = text(body, "requestId");
            this.username = text(body, "username");
            String token = text(body, "accessToken");
            this.accessToken = headerToken != null ? headerToken : token;
            JsonElement extra = body.get("additionData");
            this.additionData = extra != null && extra.isJsonObject() ? extra.getAsJsonObject() : new JsonObject();
        }

        /** A value of additionData as text, or null. */
        public String arg(String name) {
            return text(additionData, name);
        }
    }

    /** What a call answers: its responseData (any object Gson can write), or a {@link Refusal}. */
    public interface Call {
        Object answer(Request request) throws Refusal;
    }

    /** A reply with success false and the given errorCode and errorMessage. */
    public static final class Refusal extends Exception {
        final int code;

        public Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public static final Gson GSON = new Gson();
    /** The seed data, one entry a file of stubs/server/data/, which the calls change as they run. */
    public final Map<String, JsonElement> data = new HashMap<>();
    private final Map<String, Call> calls = new HashMap<>();
    private final File root;
    private HttpServer http;

    public BackendServer(File stubsServerFolder) throws IOException {
        this.root = stubsServerFolder;
        File[] files = new File(root, "data").listFiles((dir, name) -> name.endsWith(".json"));
        if (files != null) {
            for (File f : files) {
                data.put(f.getName().replace(".json", ""),
                        new JsonParser().parse(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)));
            }
        }
        // Each area's calls:
        AppInitCalls.install(this);
        LoginCalls.install(this);
        AskCalls.install(this);
        PushCalls.install(this);
        DoctorCalls.install(this);
        NotesCalls.install(this);
        HomeCalls.install(this);
        PlacesCalls.install(this);
    }

    /** The seed data of one file (stubs/server/data/NAME.json) as an object. */
    public JsonObject data(String name) {
        JsonElement e = data.get(name);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** Registers a call: the path below mobile/2.0/ and its requestId (null: any requestId). */
    public void on(String path, String requestId, Call call) {
        calls.put(key(path, requestId), call);
    }

    /** Starts on 127.0.0.1 at the given port (0: any free port). */
    public BackendServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.start();
        return this;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base URL the app's Retrofit is pointed at. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        if (http != null) http.stop(0);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.startsWith("/pages/")) {
                File page = new File(new File(root, "pages"), path.substring("/pages/".length()));
                if (page.getCanonicalPath().startsWith(new File(root, "pages").getCanonicalPath()) && page.isFile()) {
                    send(ex, 200, "text/html; charset=utf-8", Files.readAllBytes(page.toPath()));
                } else {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            String api = path.startsWith("/mobile/2.0/") ? path.substring("/mobile/2.0/".length()) : null;
            String raw = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject body = raw.isEmpty() ? new JsonObject() : new JsonParser().parse(raw).getAsJsonObject();
            Request request = new Request(api, body, ex.getRequestHeaders().getFirst("accessToken"));
            Call call = api == null ? null : calls.get(key(api, request.requestId));
            if (call == null && api != null) call = calls.get(key(api, null));
            JsonObject reply = new JsonObject();
            reply.addProperty("requestId", request.requestId);
            reply.addProperty("username", request.username);
            if (call == null) {
                reply.addProperty("success", false);
                reply.addProperty("errorCode", 404);
                reply.addProperty("errorMessage", "No such call: " + api + " " + request.requestId);
            } else {
                try {
                    Object answer = call.answer(request);
                    reply.addProperty("success", true);
                    reply.addProperty("errorCode", 0);
                    reply.add("responseData", answer instanceof JsonElement ? (JsonElement) answer : GSON.toJsonTree(answer));
                } catch (Refusal refusal) {
                    reply.addProperty("success", false);
                    reply.addProperty("errorCode", refusal.code);
                    reply.addProperty("errorMessage", refusal.getMessage());
                }
            }
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String key(String path, String requestId) {
        return path + "#" + (requestId == null ? "*" : requestId);
    }

    static String text(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** Runs the stand-in alone: java standin.BackendServer [port] (from the project root). */
    public static void main(String[] args) throws IOException {
        BackendServer server = new BackendServer(new File("stubs/server")).start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Backend stand-in listening at " + server.baseUrl());
    }
}
