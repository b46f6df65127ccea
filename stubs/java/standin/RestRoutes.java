// Part of the server stand-in (see StandInServer): the middleware's rest/... paths (comments,
// interact, relation, red dot, app configs, hybrid and SDK checks), the Kanas log upload and push
// registration, answered flat: {"result":1, ...fields}.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class RestRoutes {
    static final int LIKE = 1;

    private RestRoutes() {
    }

    static JsonElement answer(StandInServer s, StandInServer.Call c) {
        String me = c.userId();
        JsonObject out = new JsonObject();
        switch (c.path) {
            case "rest/zt/comment/list":
            case "rest/zt/comment/sublist": {
                boolean sub = c.path.endsWith("sublist");
                String key = sub ? c.param("rootCommentId") : c.param("photoId");
                List<JsonObject> list = new ArrayList<>();
                for (JsonElement e : s.data.getAsJsonArray("comments")) {
                    JsonObject m = e.getAsJsonObject();
                    if (sub ? root(s, m) != m && String.valueOf(root(s, m).get("commentId")).equals(key)
                            : m.get("replyTo").getAsLong() == 0 && m.get("photoId").getAsString().equals(key)) {
                        list.add(commentJson(s, m, me, !sub));
                    }
                }
                out = StandInServer.page(list, c.param("pcursor"), c.intParam("count", 20), "comments", "pcursor", "no_more");
                out.addProperty("commentCount", sub ? list.size() : s.countComments(key));
                return StandInServer.flat(out);
            }
            case "rest/zt/comment/add": {
                if (me == null) {
                    return ApiRoutes.notLogin();
                }
                JsonObject photo = s.photo(c.param("photoId"));
                if (photo == null || c.param("content").trim().isEmpty()) {
                    return StandInServer.error(400, photo == null ? "photo not found" : "empty comment");
                }
                long replyTo = c.intParam("replyToCommentId", 0);
                JsonObject parent = replyTo == 0 ? null : comment(s, replyTo);
                if (replyTo != 0 && parent == null) {
                    return StandInServer.error(404, "comment not found");
                }
                JsonObject m = new JsonObject();
                m.addProperty("commentId", s.nextId());
                m.addProperty("photoId", c.param("photoId"));
                m.addProperty("userId", me);
                m.addProperty("content", c.param("content"));
                m.addProperty("time", System.currentTimeMillis());
                m.addProperty("replyTo", replyTo);
                s.data.getAsJsonArray("comments").add(m);
                String to = parent != null ? parent.get("userId").getAsString() : photo.get("authorId").getAsString();
                ApiRoutes.message(s, to, 4, me, c.param("photoId"), m.get("commentId").getAsLong());
                out.add("comment", commentJson(s, m, me, false));
                out.add("commentId", m.get("commentId"));
                return StandInServer.flat(out);
            }
            case "rest/zt/comment/delete": {
                JsonObject m = comment(s, c.intParam("commentId", 0));
                if (me == null) {
                    return ApiRoutes.notLogin();
                }
                if (m == null) {
                    return StandInServer.error(404, "comment not found");
                }
                JsonObject photo = s.photo(m.get("photoId").getAsString());
                if (!m.get("userId").getAsString().equals(me) && (photo == null || !photo.get("authorId").getAsString().equals(me))) {
                    return StandInServer.error(403, "not your comment");
                }
                JsonArray all = s.data.getAsJsonArray("comments");
                int removed = 0;
                for (int i = all.size() - 1; i >= 0; i--) {
                    if (all.get(i).getAsJsonObject() == m || root(s, all.get(i).getAsJsonObject()) == m) {
                        all.remove(i);
                        removed++;
                    }
                }
                out.addProperty("count", removed);
                return StandInServer.flat(out);
            }
            case "rest/zt/comment/like":
            case "rest/zt/comment/unlike": {
                if (me == null) {
                    return ApiRoutes.notLogin();
                }
                JsonObject m = comment(s, c.intParam("commentId", 0));
                if (m == null) {
                    return StandInServer.error(404, "comment not found");
                }
                s.set("commentLikes", me, m.get("commentId").getAsString(), c.path.endsWith("/like"));
                out.addProperty("likedCount", s.count("commentLikes", 1, m.get("commentId").getAsString()));
                return StandInServer.flat(out);
            }
            case "rest/zt/interact/add":
            case "rest/zt/interact/delete": {
                if (me == null) {
                    return ApiRoutes.notLogin();
                }
                JsonObject photo = s.photo(c.param("objectId"));
                if (photo == null) {
                    return StandInServer.error(404, "object not found");
                }
                boolean add = c.path.endsWith("add");
                String list = c.intParam("interactType", 0) == LIKE ? "likes" : "interact" + c.param("interactType");
                if (!s.data.has(list)) {
                    s.data.add(list, new JsonArray());
                }
                if (s.set(list, me, c.param("objectId"), add) && add && list.equals("likes")) {
                    ApiRoutes.message(s, photo.get("authorId").getAsString(), 1, me, c.param("objectId"), 0);
                }
                out.addProperty("count", s.count(list, 1, c.param("objectId")));
                return StandInServer.flat(out);
            }
            case "rest/zt/relation/follow":
            case "rest/zt/relation/unfollow": {
                if (me == null) {
                    return ApiRoutes.notLogin();
                }
                String target = c.param("targetId");
                if (s.user(target) == null || target.equals(me)) {
                    return StandInServer.error(400, "cannot follow this user");
                }
                boolean follow = c.path.endsWith("/follow");
                if (s.set("follows", me, target, follow) && follow) {
                    ApiRoutes.message(s, target, 2, me, null, 0);
                }
                out.add("relation", s.userJson(target, me).get("follow"));
                return StandInServer.flat(out);
            }
            case "rest/zt/relation/contacts": {
                // Everyone the user follows or is followed by: type 1 followed, 2 follower, 3
                // both; relation as in userJson; profile as the relation SDK keeps it.
                if (me == null) {
                    return ApiRoutes.notLogin();
                }
                List<String> ids = s.column("follows", 1, 0, me);
                for (String fan : s.column("follows", 0, 1, me)) {
                    if (!ids.contains(fan)) {
                        ids.add(fan);
                    }
                }
                JsonArray contacts = new JsonArray();
                for (String id : ids) {
                    JsonObject user = s.userJson(id, me);
                    JsonObject profile = new JsonObject();
                    profile.add("name", user.get("nickname"));
                    JsonArray avatars = new JsonArray();
                    avatars.add(user.getAsJsonArray("headUrls").get(0).getAsJsonObject().get("url"));
                    profile.add("avatarUrls", avatars);
                    profile.addProperty("gender", "MF".indexOf(user.get("gender").getAsString()) < 0 ? 2
                            : "MF".indexOf(user.get("gender").getAsString()));
                    profile.add("introduction", user.get("introduction"));
                    JsonObject contact = new JsonObject();
                    contact.addProperty("targetId", id);
                    contact.addProperty("type", (s.has("follows", me, id) ? 1 : 0) | (s.has("follows", id, me) ? 2 : 0));
                    contact.add("relation", user.get("follow"));
                    contact.add("profile", profile);
                    contacts.add(contact);
                }
                out.add("contacts", contacts);
                return StandInServer.flat(out);
            }
            case "rest/zt/reddot/clearAll": {
                if (me == null) {
                    return ApiRoutes.notLogin();
                }
                // Only the dots: a message is read once a list answer has shown it (msg/list).
                int cleared = 0;
                for (JsonElement e : s.data.getAsJsonArray("messages")) {
                    JsonObject m = e.getAsJsonObject();
                    if (m.get("toUserId").getAsString().equals(me) && !m.get("read").getAsBoolean() && !m.has("dotCleared")) {
                        m.addProperty("dotCleared", true);
                        cleared++;
                    }
                }
                out.addProperty("count", cleared);
                return StandInServer.flat(out);
            }
            case "rest/zt/appsupport/configs":
                out.add("data", s.data.has("configs") ? s.data.get("configs") : new JsonObject());
                return StandInServer.flat(out);
            case "rest/zt/appsupport/hybrid/biz/checkupdate":
                out.add("bizConfigs", hybridUpdates(s, "bizConfigs", "bizId", c.param("bizList")));
                return StandInServer.flat(out);
            case "rest/zt/appsupport/hybrid/pkg/checkupdate": {
                // Each package newer than the app's, its zip (hybrid/<hyId>.zip) built from its files.
                JsonArray packages = hybridUpdates(s, "packages", "hyId", c.param("packageList"));
                for (JsonElement e : packages) {
                    JsonObject p = e.getAsJsonObject();
                    p.remove("files");
                    p.addProperty("checksum", md5(hybridZip(s, p.get("hyId").getAsString())));
                    p.addProperty("packageUrl", s.baseUrl + "hybrid/" + p.get("hyId").getAsString() + ".zip");
                }
                out.add("hybridPackages", packages);
                return StandInServer.flat(out);
            }
            case "rest/client/middleware/sdkcheck": {
                // Each SDK the request names whose newest version in the data is higher than the one sent.
                JsonArray upgrades = new JsonArray();
                for (JsonElement sent : JsonParser.parseString(c.param("sdkinfo")).getAsJsonArray()) {
                    for (JsonElement e : s.data.has("sdkVersions") ? s.data.getAsJsonArray("sdkVersions") : new JsonArray()) {
                        JsonObject sdk = e.getAsJsonObject();
                        if (sdk.get("sdkName").equals(sent.getAsJsonObject().get("name"))
                                && StandInServer.newer(sdk.get("sdkVersion").getAsString(), sent.getAsJsonObject().get("version").getAsString())) {
                            upgrades.add(sdk);
                        }
                    }
                }
                out.add("upgradeInfoList", upgrades);
                return StandInServer.flat(out);
            }
            default:
                if (c.path.startsWith("rest/log/")) {
                    s.logUploads.add(c.body);
                    out.addProperty("nextRequestPeriodInMs", 10000);
                    return StandInServer.flat(out);
                }
                if (c.path.startsWith("rest/infra/push/")) {
                    if (c.path.contains("/token/") && c.param("token").isEmpty() && c.param("pushToken").isEmpty()) {
                        return StandInServer.error(400, "push token required");
                    }
                    return StandInServer.flat(out);
                }
                return null;
        }
    }

    /** Copies of the data's hybrid entries (list) of a higher version than sent gives their id (key). */
    private static JsonArray hybridUpdates(StandInServer s, String list, String key, String sent) {
        // sent is the app's list, URL-encoded JSON of {key, "version"} with each id URL-encoded too.
        Map<String, Integer> versions = new HashMap<>();
        for (JsonElement e : JsonParser.parseString(URLDecoder.decode(sent, StandardCharsets.UTF_8)).getAsJsonArray()) {
            versions.put(URLDecoder.decode(e.getAsJsonObject().get(key).getAsString(), StandardCharsets.UTF_8),
                    e.getAsJsonObject().get("version").getAsInt());
        }
        JsonArray updates = new JsonArray();
        JsonObject hybrid = s.data.has("hybrid") ? s.data.getAsJsonObject("hybrid") : new JsonObject();
        for (JsonElement e : hybrid.has(list) ? hybrid.getAsJsonArray(list) : new JsonArray()) {
            if (e.getAsJsonObject().get("version").getAsInt() > versions.getOrDefault(e.getAsJsonObject().get(key).getAsString(), 0)) {
                updates.add(e.deepCopy());
            }
        }
        return updates;
    }

    /** The zip of a hybrid package's files (name to text), or null when the data has no such package. */
    static byte[] hybridZip(StandInServer s, String hyId) {
        JsonObject hybrid = s.data.has("hybrid") ? s.data.getAsJsonObject("hybrid") : new JsonObject();
        for (JsonElement e : hybrid.has("packages") ? hybrid.getAsJsonArray("packages") : new JsonArray()) {
            if (e.getAsJsonObject().get("hyId").getAsString().equals(hyId)) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                    for (Map.Entry<String, JsonElement> file : e.getAsJsonObject().getAsJsonObject("files").entrySet()) {
                        ZipEntry entry = new ZipEntry(file.getKey());
                        entry.setTime(0);
                        zip.putNextEntry(entry);
                        zip.write(file.getValue().getAsString().getBytes(StandardCharsets.UTF_8));
                    }
                } catch (IOException ex) {
                    throw new IllegalStateException(ex);
                }
                return bytes.toByteArray();
            }
        }
        return null;
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject comment(StandInServer s, long id) {
        for (JsonElement e : s.data.getAsJsonArray("comments")) {
            if (e.getAsJsonObject().get("commentId").getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The top-level comment a reply belongs to (the comment itself when it is one). */
    private static JsonObject root(StandInServer s, JsonObject m) {
        JsonObject at = m;
        for (int guard = 0; guard < 100 && at.get("replyTo").getAsLong() != 0; guard++) {
            JsonObject parent = comment(s, at.get("replyTo").getAsLong());
            if (parent == null) {
                break;
            }
            at = parent;
        }
        return at;
    }

    private static JsonObject commentJson(StandInServer s, JsonObject m, String me, boolean withSubs) {
        String id = m.get("commentId").getAsString();
        JsonObject o = new JsonObject();
        o.add("commentId", m.get("commentId"));
        o.add("photoId", m.get("photoId"));
        o.add("content", m.get("content"));
        o.add("timestamp", m.get("time"));
        o.add("user", s.userJson(m.get("userId").getAsString(), me));
        o.addProperty("liked", me != null && s.has("commentLikes", me, id));
        o.addProperty("likedCount", s.count("commentLikes", 1, id));
        o.addProperty("status", 0);
        if (m.get("replyTo").getAsLong() != 0) {
            JsonObject parent = comment(s, m.get("replyTo").getAsLong());
            o.addProperty("replyToCommentId", m.get("replyTo").getAsString());
            if (parent != null) {
                o.add("replyToUser", s.userJson(parent.get("userId").getAsString(), me));
            }
        }
        if (withSubs) {
            JsonArray subs = new JsonArray();
            for (JsonElement e : s.data.getAsJsonArray("comments")) {
                JsonObject r = e.getAsJsonObject();
                if (r != m && root(s, r) == m) {
                    subs.add(commentJson(s, r, me, false));
                }
            }
            o.add("subComments", subs);
            o.addProperty("subCommentCount", subs.size());
        }
        return o;
    }
}
