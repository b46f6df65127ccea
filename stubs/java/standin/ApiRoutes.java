// Part of the server stand-in (see StandInServer): the dracarys API, api/v1/... and n/share/...,
// answered in the {"result","error_msg","data"} wrapper. Not-logged-in is result 109.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

final class ApiRoutes {
    static final int NOT_LOGIN = 109;
    private static final String END = "no_more";

    private ApiRoutes() {
    }

    static JsonElement answer(StandInServer s, StandInServer.Call c) {
        String me = c.userId();
        String path = c.path;
        switch (path) {
            case "api/v1/feed/hot": {
                List<JsonObject> hot = s.photos();
                hot.sort(Comparator.comparingInt((JsonObject p) -> -(s.count("likes", 1, id(p)) + s.count("picks", 1, id(p))))
                        .thenComparing(p -> -p.get("time").getAsLong()));
                return StandInServer.ok(StandInServer.page(feeds(s, hot, me), "", c.intParam("count", 10), "feeds", "pcursor", END));
            }
            case "api/v1/feed/picker": {
                List<JsonObject> picked = new ArrayList<>();
                JsonArray picks = s.data.getAsJsonArray("picks");
                String picker = c.param("userId");
                for (int i = picks.size() - 1; i >= 0; i--) {
                    JsonArray pick = picks.get(i).getAsJsonArray();
                    JsonObject p = s.photo(pick.get(1).getAsString());
                    if (p != null && !picked.contains(p) && (picker.isEmpty() || picker.equals(pick.get(0).getAsString()))) {
                        picked.add(p);
                    }
                }
                return StandInServer.ok(StandInServer.page(feeds(s, picked, me), c.param("pcursor"), c.intParam("count", 10), "feeds", "pcursor", END));
            }
            case "api/v1/feed/like": {
                if (me == null) {
                    return notLogin();
                }
                List<JsonObject> liked = new ArrayList<>();
                for (String id : s.column("likes", 1, 0, me)) {
                    if (s.photo(id) != null) {
                        liked.add(0, s.photo(id));
                    }
                }
                return StandInServer.ok(StandInServer.page(feeds(s, liked, me), c.param("pcursor"), c.intParam("count", 20), "feeds", "pcursor", END));
            }
            case "api/v1/feed/profile": {
                List<JsonObject> works = new ArrayList<>();
                for (JsonObject p : newestFirst(s.photos())) {
                    if (p.get("authorId").getAsString().equals(c.param("userId"))) {
                        works.add(p);
                    }
                }
                return StandInServer.ok(StandInServer.page(feeds(s, works, me), c.param("pcursor"), c.intParam("count", 20), "feeds", "pcursor", END));
            }
            case "api/v1/photo/detail": {
                JsonObject p = s.photo(c.param("photoId"));
                if (p == null) {
                    return StandInServer.error(404, "photo not found");
                }
                JsonObject data = new JsonObject();
                data.add("feedInfo", s.feedJson(p, me));
                return StandInServer.ok(data);
            }
            case "api/v1/photo/play": {
                JsonObject p = s.photo(c.param("photoId"));
                if (p == null) {
                    return StandInServer.error(404, "photo not found");
                }
                p.addProperty("playCount", p.get("playCount").getAsLong() + 1);
                return StandInServer.ok(count(p.get("playCount").getAsLong()));
            }
            case "api/v1/photo/delete": {
                JsonObject p = s.photo(c.param("photoId"));
                if (me == null) {
                    return notLogin();
                }
                if (p == null || !p.get("authorId").getAsString().equals(me)) {
                    return StandInServer.error(403, "not your photo");
                }
                p.addProperty("deleted", true);
                return StandInServer.ok(count(0));
            }
            case "api/v1/upload/tokens": {
                if (me == null) {
                    return notLogin();
                }
                JsonObject data = new JsonObject();
                data.addProperty("uploadToken", s.newToken());
                return StandInServer.ok(data);
            }
            case "api/v1/photo/publish": {
                if (me == null) {
                    return notLogin();
                }
                if (c.param("uploadToken").isEmpty()) {
                    return StandInServer.error(400, "uploadToken required");
                }
                JsonObject p = new JsonObject();
                String id = String.valueOf(s.nextId());
                p.addProperty("photoId", id);
                p.addProperty("authorId", me);
                p.addProperty("caption", c.param("caption"));
                p.addProperty("cover", "cover_" + id);
                p.addProperty("video", id + ".mp4");
                p.addProperty("duration", 10000);
                p.addProperty("width", 720);
                p.addProperty("height", 1280);
                p.addProperty("tag", 0);
                p.addProperty("time", System.currentTimeMillis());
                p.addProperty("playCount", 0);
                s.data.getAsJsonArray("photos").add(p);
                JsonObject data = new JsonObject();
                data.addProperty("photoId", id);
                return StandInServer.ok(data);
            }
            case "api/v1/search/user/query": {
                String query = c.param("query").trim().toLowerCase(Locale.ROOT);
                List<JsonObject> found = new ArrayList<>();
                if (!query.isEmpty()) {
                    for (JsonElement u : s.data.getAsJsonArray("users")) {
                        if (u.getAsJsonObject().get("nickname").getAsString().toLowerCase(Locale.ROOT).contains(query)) {
                            found.add(s.userJson(u.getAsJsonObject().get("userId").getAsString(), me));
                        }
                    }
                }
                return StandInServer.ok(StandInServer.page(found, c.param("pcursor"), c.intParam("count", 10), "userInfos", "pcursor", END));
            }
            case "api/v1/search/feeds": {
                List<JsonObject> tagged = new ArrayList<>();
                for (JsonObject p : newestFirst(s.photos())) {
                    if (p.get("tag").getAsInt() == c.intParam("feedTag", -1)) {
                        tagged.add(p);
                    }
                }
                List<JsonObject> found = feeds(s, tagged, me);
                for (JsonObject feed : found) {
                    feed.addProperty("cover", s.image(s.photo(feed.getAsJsonObject("photo").get("photoId").getAsString()).get("cover").getAsString()));
                }
                return StandInServer.ok(StandInServer.page(found, c.param("cursor"), 20, "feedInfos", "nextCursor", "-1"));
            }
            case "api/v1/user/profile": {
                String userId = c.param("userId");
                JsonObject user = s.userJson(userId, me);
                if (user == null) {
                    return StandInServer.error(404, "user not found");
                }
                JsonObject counts = new JsonObject();
                counts.addProperty("pickedCount", s.count("picks", 0, userId));
                counts.addProperty("followCount", s.count("follows", 0, userId));
                counts.addProperty("fansCount", s.count("follows", 1, userId));
                JsonObject data = new JsonObject();
                data.add("userInfo", user);
                data.add("userCount", counts);
                return StandInServer.ok(data);
            }
            case "api/v1/system/configs": {
                JsonObject data = new JsonObject();
                data.add("feedTag", s.data.getAsJsonArray("feedTags"));
                return StandInServer.ok(data);
            }
            case "n/share/sharePhoto": {
                JsonObject p = s.photo(c.param("photoId"));
                if (p == null) {
                    return StandInServer.error(404, "photo not found");
                }
                String shareId = String.valueOf(s.nextId());
                JsonObject item = new JsonObject();
                item.addProperty("shareId", shareId);
                item.addProperty("title", p.get("caption").getAsString());
                item.addProperty("subTitle", s.user(p.get("authorId").getAsString()).get("nickname").getAsString());
                item.addProperty("coverUrl", s.image(p.get("cover").getAsString()));
                item.addProperty("shareUrl", s.baseUrl + "s/" + id(p) + "?shareId=" + shareId);
                item.addProperty("shareMessage", p.get("caption").getAsString() + " " + s.baseUrl + "s/" + id(p));
                JsonArray list = new JsonArray();
                list.add(item);
                JsonObject data = new JsonObject();
                data.addProperty("shareId", shareId);
                data.addProperty("batchShareId", shareId);
                data.add("sharePlatformDataList", list);
                return StandInServer.ok(data);
            }
            case "api/v1/pick/add":
            case "api/v1/pick/cancel": {
                if (me == null) {
                    return notLogin();
                }
                String id = c.param("photoId");
                if (s.photo(id) == null) {
                    return StandInServer.error(404, "photo not found");
                }
                boolean add = path.endsWith("add");
                if (s.set("picks", me, id, add) && add) {
                    message(s, s.photo(id).get("authorId").getAsString(), 3, me, id, 0);
                }
                return StandInServer.ok(count(s.count("picks", 1, id)));
            }
            case "api/v1/msg/list": {
                if (me == null) {
                    return notLogin();
                }
                // type 2: the follow feed, what the users I follow did to others; else what was
                // done to me (the app's "mine" list is type 1).
                int type = c.intParam("type", 0);
                List<JsonObject> items = new ArrayList<>();
                JsonArray messages = s.data.getAsJsonArray("messages");
                for (int i = messages.size() - 1; i >= 0; i--) {
                    JsonObject m = messages.get(i).getAsJsonObject();
                    if (inList(s, m, me, type)) {
                        items.add(messageJson(s, m, me));
                    }
                }
                items.sort(Comparator.comparingLong((JsonObject m) -> -m.get("timestamp").getAsLong()));
                JsonObject page = StandInServer.page(items, c.param("pcursor"), c.intParam("count", 20), "messages", "pcursor", END);
                // What this answer shows to me is read from now on.
                for (JsonElement shown : page.getAsJsonArray("messages")) {
                    for (JsonElement e : messages) {
                        if (type != 2 && e.getAsJsonObject().get("id").equals(shown.getAsJsonObject().get("id"))) {
                            e.getAsJsonObject().addProperty("read", true);
                        }
                    }
                }
                return StandInServer.ok(page);
            }
            case "api/v1/msg/read": {
                if (me == null) {
                    return notLogin();
                }
                JsonObject request = c.body.isEmpty() ? new JsonObject() : JsonParser.parseString(c.body).getAsJsonObject();
                long id = request.has("id") ? request.get("id").getAsLong() : 0;
                int type = request.has("type") ? request.get("type").getAsInt() : 0;
                int changed = 0;
                for (JsonElement e : s.data.getAsJsonArray("messages")) {
                    JsonObject m = e.getAsJsonObject();
                    if (m.get("toUserId").getAsString().equals(me) && (id == 0 ? type == 0 || m.get("type").getAsInt() == type
                            : m.get("id").getAsLong() == id) && !m.get("read").getAsBoolean()) {
                        m.addProperty("read", true);
                        changed++;
                    }
                }
                return StandInServer.ok(count(changed));
            }
            case "api/v1/msg/delete": {
                if (me == null) {
                    return notLogin();
                }
                JsonArray messages = s.data.getAsJsonArray("messages");
                for (int i = 0; i < messages.size(); i++) {
                    JsonObject m = messages.get(i).getAsJsonObject();
                    if (m.get("id").getAsString().equals(c.param("id")) && inList(s, m, me, c.intParam("type", 0))) {
                        messages.remove(i);
                        return StandInServer.ok(count(1));
                    }
                }
                return StandInServer.error(404, "message not found");
            }
            default:
                return null;
        }
    }

    private static boolean inList(StandInServer s, JsonObject m, String me, int type) {
        String to = m.get("toUserId").getAsString();
        return type == 2 ? !to.equals(me) && s.has("follows", me, m.get("fromUserId").getAsString()) : to.equals(me);
    }

    static JsonObject notLogin() {
        return StandInServer.error(NOT_LOGIN, "please log in");
    }

    static void message(StandInServer s, String to, int type, String from, String photoId, long commentId) {
        if (to.equals(from)) {
            return;
        }
        JsonObject m = new JsonObject();
        m.addProperty("id", s.nextId());
        m.addProperty("toUserId", to);
        m.addProperty("type", type);
        m.addProperty("fromUserId", from);
        if (photoId != null) {
            m.addProperty("photoId", photoId);
        }
        m.addProperty("commentId", commentId);
        m.addProperty("time", System.currentTimeMillis());
        m.addProperty("read", false);
        s.data.getAsJsonArray("messages").add(m);
    }

    /** A message: body is {"user","targetUser","relation"} for a follow, {"user","author","photo",...} otherwise. */
    private static JsonObject messageJson(StandInServer s, JsonObject m, String me) {
        JsonObject body = new JsonObject();
        String from = m.get("fromUserId").getAsString();
        body.add("user", s.userJson(from, me));
        if (m.get("type").getAsInt() == 2) {
            body.add("targetUser", s.userJson(m.get("toUserId").getAsString(), me));
            body.add("relation", s.userJson(from, me).get("follow"));
        } else if (m.has("photoId") && s.photo(m.get("photoId").getAsString()) != null) {
            JsonObject feed = s.feedJson(s.photo(m.get("photoId").getAsString()), me);
            body.add("author", feed.get("author"));
            body.add("photo", feed.get("photo"));
            if (m.has("commentId")) {
                body.add("commentId", m.get("commentId"));
                for (JsonElement e : s.data.getAsJsonArray("comments")) {
                    if (e.getAsJsonObject().get("commentId").getAsLong() == m.get("commentId").getAsLong()) {
                        body.add("commentContent", e.getAsJsonObject().get("content"));
                    }
                }
            }
        }
        JsonObject o = new JsonObject();
        o.add("id", m.get("id"));
        o.add("type", m.get("type"));
        o.add("timestamp", m.get("time"));
        o.add("read", m.get("read"));
        o.add("body", body);
        return o;
    }

    /** The photos as feeds, less those the viewer marked not interested (interact type 2). */
    private static List<JsonObject> feeds(StandInServer s, List<JsonObject> photos, String me) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : photos) {
            if (me == null || !s.data.has("interact2") || !s.has("interact2", me, id(p))) {
                list.add(s.feedJson(p, me));
            }
        }
        return list;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> photos) {
        photos.sort(Comparator.comparingLong((JsonObject p) -> -p.get("time").getAsLong()));
        return photos;
    }

    private static String id(JsonObject p) {
        return p.get("photoId").getAsString();
    }

    private static JsonObject count(long n) {
        JsonObject o = new JsonObject();
        o.addProperty("count", n);
        return o;
    }
}
