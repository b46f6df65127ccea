// Server stand-in: the app's servers (dracarys API, passport, comments, middleware, Kanas log,
// push) can't be had, so this small HTTP server on a free loopback port answers every path the
// client code calls. State lives in memory, seeded from stubs/resources/standin/data.json; each
// answer is computed from the request and that state. Images are solid-colour PNGs; videos are
// named only. Start: StandInServer.start() gives the base url; System property
// velbeno.api.host (ClientInterceptor) points the clients at it.
package standin;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class StandInServer {
    public static final String HOST_PROPERTY = "velbeno.api.host";
    public static final String DEFAULT_DATA = "stubs/resources/standin/data.json";
    private static final Map<String, Route> ROUTES = new ConcurrentHashMap<>();
    private static StandInServer current;

    public final Object lock = new Object();
    public final JsonObject data;
    public final String baseUrl;
    final Map<String, String> sessions = new HashMap<>();
    final Map<String, String> passTokens = new HashMap<>();
    final Map<String, String> smsSent = new HashMap<>();
    final List<String> logUploads = new ArrayList<>();
    private final HttpServer http;
    private long nextId = 9000;

    /** Adds the handler of every path under prefix (e.g. "cv/") to all servers. */
    public static void register(String prefix, Route route) {
        ROUTES.put(prefix, route);
    }

    /** Starts a server seeded from the default data file, points the clients at it, gives its url. */
    public static synchronized String start() throws IOException {
        String path = System.getProperty("standin.data", DEFAULT_DATA);
        current = new StandInServer(JsonParser.parseString(new String(Files.readAllBytes(new File(path).toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject());
        System.setProperty(HOST_PROPERTY, current.baseUrl);
        return current.baseUrl;
    }

    public static synchronized StandInServer current() {
        return current;
    }

    public StandInServer(JsonObject seed) throws IOException {
        data = seed;
        for (String key : new String[]{"likes", "picks", "follows", "commentLikes", "comments", "messages", "photos", "users"}) {
            if (!data.has(key)) {
                data.add(key, new JsonArray());
            }
        }
        // What the server creates is numbered after the highest id in the data.
        for (String[] ids : new String[][]{{"comments", "commentId"}, {"messages", "id"}, {"users", "userId"}, {"photos", "photoId"}}) {
            for (JsonElement e : data.getAsJsonArray(ids[0])) {
                nextId = Math.max(nextId, e.getAsJsonObject().get(ids[1]).getAsLong());
            }
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "standin-http");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::handle);
        // Started from a daemon thread, so that the server's dispatcher thread is a daemon too and
        // never keeps the JVM alive.
        Thread starter = new Thread(http::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** One request: its path without the leading '/', its query and form parameters, its session. */
    public final class Call {
        public final String method;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, String> query = new LinkedHashMap<>();
        public final Map<String, String> cookies = new HashMap<>();
        public final String body;
        public final StandInServer server = StandInServer.this;

        Call(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            parse(exchange.getRequestURI().getRawQuery(), query);
            params.putAll(query);
            body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(body, params);
            }
            String cookie = exchange.getRequestHeaders().getFirst("Cookie");
            if (cookie != null) {
                for (String part : cookie.split(";")) {
                    int eq = part.indexOf('=');
                    if (eq > 0) {
                        cookies.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
                    }
                }
            }
        }

        public String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        public int intParam(String name, int def) {
            try {
                return Integer.parseInt(param(name));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** The service token of the request: a "*_st" cookie, or the "token" parameter. */
        public String token() {
            for (Map.Entry<String, String> c : cookies.entrySet()) {
                if (c.getKey().endsWith("_st") && !c.getValue().isEmpty()) {
                    return c.getValue();
                }
            }
            return param("token");
        }

        /** The logged-in user's id, or null. */
        public String userId() {
            synchronized (lock) {
                return sessions.get(token());
            }
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Call call = new Call(exchange);
            if (call.path.startsWith("img/")) {
                String name = call.path.substring(4).replaceFirst("\\.png$", "");
                int w = Math.max(1, Math.min(1080, call.intParam("w", 90)));
                int h = Math.max(1, Math.min(1920, call.intParam("h", 160)));
                send(exchange, 200, "image/png", Png.solid(w, h, Png.colorOf(name)));
                return;
            }
            if (call.path.startsWith("video/")) {
                // The videos have no frames here: the file is its name, as the player stand-in
                // plays from the durations alone.
                send(exchange, 200, "video/mp4", ("stand-in video " + call.path.substring(6)).getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (call.path.startsWith("hybrid/")) {
                byte[] zip;
                synchronized (lock) {
                    zip = RestRoutes.hybridZip(this, call.path.substring(7).replaceFirst("\\.zip$", ""));
                }
                if (zip != null) {
                    send(exchange, 200, "application/zip", zip);
                    return;
                }
            }
            JsonElement answer = route(call);
            if (answer == null) {
                send(exchange, 404, "application/json", error(404, "no such path: " + call.path).toString().getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json", new GsonBuilder().disableHtmlEscaping().create().toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            send(exchange, 500, "application/json", error(500, String.valueOf(e)).toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private JsonElement route(Call call) throws Exception {
        String best = null;
        for (String prefix : ROUTES.keySet()) {
            if (call.path.startsWith(prefix) && (best == null || prefix.length() > best.length())) {
                best = prefix;
            }
        }
        synchronized (lock) {
            if (best != null) {
                return ROUTES.get(best).answer(call);
            }
            if (call.path.startsWith("api/v1/") || call.path.startsWith("n/share/")) {
                if (!signatureValid(call)) {
                    return error(50, "invalid signature");
                }
                return ApiRoutes.answer(this, call);
            }
            if (call.path.startsWith("pass/")) {
                return PassportRoutes.answer(this, call);
            }
            if (call.path.startsWith("rest/")) {
                return RestRoutes.answer(this, call);
            }
        }
        return null;
    }

    /**
     * The "sig" parameter: URL-safe Base64 of 8 ticket bytes and the hex HMAC-SHA256, under the app
     * secret, of "METHOD&k=v&..." (sorted, keys starting with "__" and sig left out) + "&" + the
     * session token.
     */
    boolean signatureValid(Call call) throws Exception {
        String sig = call.query.get("sig");
        if (sig == null) {
            return false;
        }
        List<String> pairs = new ArrayList<>();
        for (Map.Entry<String, String> e : call.params.entrySet()) {
            if (!e.getKey().equals("sig") && !e.getKey().startsWith("__")) {
                pairs.add(e.getKey() + "=" + e.getValue());
            }
        }
        java.util.Collections.sort(pairs);
        String base = call.method.toUpperCase() + (pairs.isEmpty() ? "" : "&" + String.join("&", pairs)) + "&" + call.token();
        byte[] decoded;
        try {
            decoded = Base64.getUrlDecoder().decode(sig);
        } catch (IllegalArgumentException e) {
            return false;
        }
        if (decoded.length < 8) {
            return false;
        }
        String given = new String(decoded, 8, decoded.length - 8, StandardCharsets.UTF_8);
        String secret = data.getAsJsonObject("security").get("appSecret").getAsString();
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal(base.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString().equals(given);
    }

    // ---- answers

    /** {"result":1,"error_msg":"","data":data}: the wrapper the app's Retrofit services read. */
    public static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("result", 1);
        o.addProperty("error_msg", "");
        o.add("data", data == null ? new JsonObject() : data);
        return o;
    }

    public static JsonObject error(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("result", code);
        o.addProperty("error_msg", message);
        return o;
    }

    /** {"result":1, ...fields}: the flat answer the middleware clients read. */
    public static JsonObject flat(JsonObject fields) {
        JsonObject o = new JsonObject();
        o.addProperty("result", 1);
        for (Map.Entry<String, JsonElement> e : fields.entrySet()) {
            o.add(e.getKey(), e.getValue());
        }
        return o;
    }

    /** Items from the offset named by cursor, count of them; cursorKey gets the next offset or end. */
    public static JsonObject page(List<? extends JsonElement> items, String cursor, int count,
                                  String itemsKey, String cursorKey, String end) {
        int from = 0;
        try {
            from = cursor == null || cursor.isEmpty() ? 0 : Integer.parseInt(cursor);
        } catch (NumberFormatException ignored) {
            from = items.size();
        }
        int to = Math.min(items.size(), from + (count <= 0 ? 20 : count));
        JsonArray array = new JsonArray();
        for (int i = from; i < to; i++) {
            array.add(items.get(i));
        }
        JsonObject o = new JsonObject();
        o.add(itemsKey, array);
        o.addProperty(cursorKey, to < items.size() ? String.valueOf(to) : end);
        return o;
    }

    // ---- state

    public JsonObject user(String userId) {
        for (JsonElement u : data.getAsJsonArray("users")) {
            if (u.getAsJsonObject().get("userId").getAsString().equals(userId)) {
                return u.getAsJsonObject();
            }
        }
        return null;
    }

    public JsonObject photo(String photoId) {
        for (JsonElement p : data.getAsJsonArray("photos")) {
            JsonObject o = p.getAsJsonObject();
            if (o.get("photoId").getAsString().equals(photoId) && !o.has("deleted")) {
                return o;
            }
        }
        return null;
    }

    public List<JsonObject> photos() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement p : data.getAsJsonArray("photos")) {
            if (!p.getAsJsonObject().has("deleted")) {
                list.add(p.getAsJsonObject());
            }
        }
        return list;
    }

    /** Whether the pair [a, b] is in the relation list (likes, picks, follows). */
    public boolean has(String list, String a, String b) {
        for (JsonElement e : data.getAsJsonArray(list)) {
            JsonArray pair = e.getAsJsonArray();
            if (pair.get(0).getAsString().equals(a) && pair.get(1).getAsString().equals(b)) {
                return true;
            }
        }
        return false;
    }

    /** Adds or removes [a, b]; true when the list changed. */
    public boolean set(String list, String a, String b, boolean on) {
        JsonArray array = data.getAsJsonArray(list);
        for (int i = 0; i < array.size(); i++) {
            JsonArray pair = array.get(i).getAsJsonArray();
            if (pair.get(0).getAsString().equals(a) && pair.get(1).getAsString().equals(b)) {
                if (!on) {
                    array.remove(i);
                }
                return !on;
            }
        }
        if (on) {
            JsonArray pair = new JsonArray();
            pair.add(a);
            pair.add(b);
            array.add(pair);
        }
        return on;
    }

    public int count(String list, int side, String id) {
        int n = 0;
        for (JsonElement e : data.getAsJsonArray(list)) {
            if (e.getAsJsonArray().get(side).getAsString().equals(id)) {
                n++;
            }
        }
        return n;
    }

    public List<String> column(String list, int side, int keySide, String key) {
        List<String> ids = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(list)) {
            JsonArray pair = e.getAsJsonArray();
            if (pair.get(keySide).getAsString().equals(key)) {
                ids.add(pair.get(side).getAsString());
            }
        }
        return ids;
    }

    /** Whether version a is higher than b, compared part by part as numbers ("1.10" is higher than "1.9"). */
    public static boolean newer(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length ? Long.parseLong("0" + x[i].replaceAll("\\D", "")) : 0;
            long q = i < y.length ? Long.parseLong("0" + y[i].replaceAll("\\D", "")) : 0;
            if (p != q) {
                return p > q;
            }
        }
        return false;
    }

    public long nextId() {
        return ++nextId;
    }

    public String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public String image(String name) {
        return baseUrl + "img/" + name + ".png";
    }

    public JsonArray cdn(String url) {
        JsonArray list = new JsonArray();
        JsonObject cdn = new JsonObject();
        cdn.addProperty("cdn", "127.0.0.1");
        cdn.addProperty("url", url);
        list.add(cdn);
        return list;
    }

    /** A user as the app reads it; "follow" is the viewer's relation: 0 none, 1 following, 2 both. */
    public JsonObject userJson(String userId, String viewer) {
        JsonObject u = user(userId);
        if (u == null) {
            return null;
        }
        JsonObject o = new JsonObject();
        // A string, as the app reads some bodies through a Map, which would make a number 1001.0.
        o.addProperty("userId", u.get("userId").getAsString());
        o.addProperty("nickname", u.get("nickname").getAsString());
        o.addProperty("gender", u.has("gender") ? u.get("gender").getAsString() : "U");
        o.addProperty("introduction", u.has("introduction") ? u.get("introduction").getAsString() : "");
        String avatar = u.has("avatar") ? u.get("avatar").getAsString() : "avatar_" + userId;
        o.add("headUrls", cdn(image(avatar)));
        o.add("headHdUrls", cdn(image(avatar) + "?w=320&h=320"));
        int follow = 0;
        if (viewer != null && has("follows", viewer, userId)) {
            follow = has("follows", userId, viewer) ? 2 : 1;
        }
        o.addProperty("follow", follow);
        return o;
    }

    /** A photo with its author, counts and the viewer's like and pick. */
    public JsonObject feedJson(JsonObject p, String viewer) {
        String id = p.get("photoId").getAsString();
        JsonObject video = new JsonObject();
        String cover = image(p.get("cover").getAsString());
        video.add("mainMvUrls", cdn(baseUrl + "video/" + p.get("video").getAsString()));
        video.add("coverThumbnailUrls", cdn(cover));
        video.add("firstFrameCoverUrls", cdn(cover));
        JsonObject size = new JsonObject();
        size.add("width", p.get("width"));
        size.add("height", p.get("height"));
        video.add("videoInfo", size);
        video.add("coverInfo", size);
        video.add("firstFrameCoverInfo", size);
        video.add("duration", p.get("duration"));
        JsonObject photo = new JsonObject();
        photo.addProperty("photoId", id);
        photo.addProperty("caption", p.get("caption").getAsString());
        photo.addProperty("authorId", p.get("authorId").getAsString());
        photo.add("video", video);
        JsonObject counts = new JsonObject();
        counts.addProperty("likedCount", count("likes", 1, id));
        counts.addProperty("pickedCount", count("picks", 1, id));
        counts.add("playCount", p.get("playCount"));
        counts.addProperty("commentCount", countComments(id));
        JsonObject relation = new JsonObject();
        relation.addProperty("liked", viewer != null && has("likes", viewer, id));
        relation.addProperty("picked", viewer != null && has("picks", viewer, id));
        JsonArray pickers = new JsonArray();
        for (String picker : column("picks", 0, 1, id)) {
            pickers.add(userJson(picker, viewer));
        }
        JsonObject feed = new JsonObject();
        feed.addProperty("type", 0);
        feed.add("photo", photo);
        feed.add("author", userJson(p.get("authorId").getAsString(), viewer));
        feed.add("photoCount", counts);
        feed.add("photoRelation", relation);
        feed.add("pickers", pickers);
        feed.addProperty("recoExtraContext", "");
        return feed;
    }

    int countComments(String photoId) {
        int n = 0;
        for (JsonElement c : data.getAsJsonArray("comments")) {
            if (c.getAsJsonObject().get("photoId").getAsString().equals(photoId)) {
                n++;
            }
        }
        return n;
    }

    static void parse(String encoded, Map<String, String> into) throws IOException {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
