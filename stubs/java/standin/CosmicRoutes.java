// Part of the server stand-in (see StandInServer): the cosmicvideo program's paths, cv/... and its
// account paths (sms/code, login/mobileCode, logout, profile/get, profile/set), answered in the
// {"result","error_msg","data"} wrapper from the data file's "series", "photos" and "users" and its
// "cosmic" section. Likes are kept per viewer: the logged-in user, or "did:<device id>" when logged
// out; a login's batch call moves the device's likes to the user. Not-logged-in is result 109.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CosmicRoutes implements Route {
    static final int NOT_LOGIN = 109;
    static final String SERIES_LIKES = "cvSeriesLikes";
    static final String AUTHOR_LIKES = "cvAuthorLikes";
    static final String[] PREFIXES = {"cv/", "sms/", "login/", "logout", "profile/"};

    /** Adds these paths to the stand-in; call before StandInServer.start(). */
    public static void register() {
        CosmicRoutes routes = new CosmicRoutes();
        for (String prefix : PREFIXES) {
            StandInServer.register(prefix, routes);
        }
    }

    @Override
    public JsonElement answer(StandInServer.Call c) {
        StandInServer s = c.server;
        synchronized (s.lock) {
            for (String list : new String[]{SERIES_LIKES, AUTHOR_LIKES}) {
                if (!s.data.has(list)) {
                    s.data.add(list, new JsonArray());
                }
            }
            String me = c.userId();
            String viewer = me != null ? me : "did:" + c.cookies.getOrDefault("did", "");
            switch (c.path) {
                case "cv/series/feed/list":
                    return feedList(s, c, viewer);
                case "cv/series/like":
                    // Liking needs a login (logged out it is cv/series/like/unLogin); cancelling
                    // also takes back a like this device made.
                    if (me == null && c.intParam("cancel", 0) != 1) {
                        return StandInServer.error(NOT_LOGIN, "not logged in");
                    }
                    return likeSeries(s, c.param("seriesId"), viewer, c.intParam("count", 1), c.intParam("cancel", 0) == 1);
                case "cv/series/like/unLogin":
                    return likeSeries(s, c.param("seriesId"), viewer, c.intParam("count", 1), false);
                case "cv/series/like/batch":
                    return batch(s, SERIES_LIKES, c, me);
                case "cv/series/similar":
                    return similar(s, c.param("seriesId"), c.intParam("count", 10), viewer);
                case "cv/series/simple": {
                    JsonObject series = series(s, c.param("seriesId"));
                    if (series == null) {
                        return StandInServer.error(404, "no such series");
                    }
                    JsonObject simple = new JsonObject();
                    simple.addProperty("likeCount", series.get("likeCount").getAsInt());
                    simple.addProperty("isLiked", s.has(SERIES_LIKES, viewer, c.param("seriesId")));
                    return StandInServer.ok(simple);
                }
                case "cv/wd/series/info": {
                    JsonObject series = series(s, c.param("seriesId"));
                    if (series == null) {
                        return StandInServer.error(404, "no such series");
                    }
                    JsonObject data = new JsonObject();
                    data.add("series", seriesJson(s, series, viewer));
                    return StandInServer.ok(data);
                }
                case "cv/user/simple": {
                    JsonObject author = authorJson(s, c.param("userId"), viewer);
                    if (author == null) {
                        return StandInServer.error(404, "no such user");
                    }
                    JsonObject data = new JsonObject();
                    data.add("userInfo", author);
                    return StandInServer.ok(data);
                }
                case "cv/user/seriesList": {
                    List<JsonElement> list = new ArrayList<>();
                    for (JsonObject series : allSeries(s)) {
                        if (series.get("authorId").getAsString().equals(c.param("userId"))) {
                            list.add(seriesJson(s, series, viewer));
                        }
                    }
                    return StandInServer.ok(page(list, c, "feedList"));
                }
                case "cv/user/like":
                    if (me == null && c.intParam("cancel", 0) != 1) {
                        return StandInServer.error(NOT_LOGIN, "not logged in");
                    }
                    s.set(AUTHOR_LIKES, viewer, c.param("userId"), c.intParam("cancel", 0) != 1);
                    return StandInServer.ok(new JsonObject());
                case "cv/user/like/unLogin":
                    s.set(AUTHOR_LIKES, viewer, c.param("userId"), true);
                    return StandInServer.ok(new JsonObject());
                case "cv/user/like/batch":
                    return batch(s, AUTHOR_LIKES, c, me);
                case "cv/user/myLikedList": {
                    if (me == null) {
                        return StandInServer.error(NOT_LOGIN, "not logged in");
                    }
                    List<JsonElement> list = new ArrayList<>();
                    List<String> liked = s.column(AUTHOR_LIKES, 1, 0, me);
                    for (int i = liked.size() - 1; i >= 0; i--) {
                        JsonObject author = authorJson(s, liked.get(i), me);
                        if (author != null) {
                            list.add(author);
                        }
                    }
                    return StandInServer.ok(page(list, c, "userInfoList"));
                }
                case "cv/upload/getToken": {
                    JsonObject data = new JsonObject();
                    data.addProperty("uploadToken", s.newToken());
                    return StandInServer.ok(data);
                }
                case "cv/upload/file": {
                    Matcher token = Pattern.compile("name=\"uploadToken\"[^\\n]*\\n(?:[^\\n]*\\n)*?\\r?\\n([^\\r\\n]+)").matcher(c.body);
                    if (!token.find() || !c.body.contains("name=\"file\"")) {
                        return StandInServer.error(400, "no file");
                    }
                    String name = token.group(1).trim().replace("\"", "");
                    cosmic(s).getAsJsonObject("uploads").addProperty(name, "upload_" + name);
                    return StandInServer.ok(new JsonObject());
                }
                case "cv/system/startUp":
                    return StandInServer.ok(cosmic(s).getAsJsonObject("startup"));
                case "cv/checkupdate":
                    return checkUpdate(s, c.param("data"));
                case "sms/code":
                    s.smsSent.put(c.param("phone"), cosmic(s).get("smsCode").getAsString());
                    return StandInServer.ok(new JsonObject());
                case "login/mobileCode":
                    return login(s, c);
                case "logout":
                    s.sessions.remove(c.token());
                    return StandInServer.ok(new JsonObject());
                case "profile/get":
                    return me == null ? StandInServer.error(NOT_LOGIN, "not logged in") : profile(s, me);
                case "profile/set":
                    return me == null ? StandInServer.error(NOT_LOGIN, "not logged in") : setProfile(s, me, c.param("profile"));
                default:
                    return null;
            }
        }
    }

    static JsonObject cosmic(StandInServer s) {
        if (!s.data.has("cosmic")) {
            s.data.add("cosmic", new JsonObject());
        }
        JsonObject cosmic = s.data.getAsJsonObject("cosmic");
        for (String key : new String[]{"uploads", "homeNext"}) {
            if (!cosmic.has(key)) {
                cosmic.add(key, new JsonObject());
            }
        }
        return cosmic;
    }

    /** The seeded series and the cosmic section's more series. */
    static List<JsonObject> allSeries(StandInServer s) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.data.getAsJsonArray("series")) {
            list.add(e.getAsJsonObject());
        }
        if (cosmic(s).has("moreSeries")) {
            for (JsonElement e : cosmic(s).getAsJsonArray("moreSeries")) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    static JsonObject series(StandInServer s, String seriesId) {
        for (JsonObject series : allSeries(s)) {
            if (series.get("seriesId").getAsString().equals(seriesId)) {
                return series;
            }
        }
        return null;
    }

    static JsonObject page(List<JsonElement> items, StandInServer.Call c, String key) {
        int count = Math.max(1, c.intParam("count", 20));
        int from = Math.max(0, c.intParam("page", 1) - 1) * count;
        JsonArray array = new JsonArray();
        for (int i = from; i < Math.min(items.size(), from + count); i++) {
            array.add(items.get(i));
        }
        JsonObject o = new JsonObject();
        o.addProperty("llsid", System.nanoTime());
        o.add(key, array);
        return o;
    }

    /** Type 1 home (all, newest first, with the hot list), 2 the day's hot (most liked first), 3 the viewer's likes. */
    static JsonElement feedList(StandInServer s, StandInServer.Call c, String viewer) {
        List<JsonObject> series = allSeries(s);
        List<JsonObject> chosen = new ArrayList<>();
        int type = c.intParam("type", 1);
        if (type == 3) {
            List<String> liked = s.column(SERIES_LIKES, 1, 0, viewer);
            for (int i = liked.size() - 1; i >= 0; i--) {
                JsonObject one = series(s, liked.get(i));
                if (one != null) {
                    chosen.add(one);
                }
            }
        } else if (type == 2) {
            chosen.addAll(series);
            chosen.sort(Comparator.comparingInt((JsonObject o) -> -o.get("likeCount").getAsInt()));
        } else {
            for (int i = series.size() - 1; i >= 0; i--) {
                chosen.add(series.get(i));
            }
        }
        List<JsonElement> items = new ArrayList<>();
        for (JsonObject one : chosen) {
            items.add(seriesJson(s, one, viewer));
        }
        // Home past its cold start ("Show me others"): the series after those of the viewer's
        // previous answer, wrapping round.
        JsonObject homeNext = cosmic(s).getAsJsonObject("homeNext");
        int from = type == 1 && c.param("coldStart").equals("false") && homeNext.has(viewer) ? homeNext.get(viewer).getAsInt() : 0;
        Collections.rotate(items, -from);
        JsonObject data = page(items, c, "feedList");
        if (type == 1) {
            homeNext.addProperty(viewer, (from + data.getAsJsonArray("feedList").size()) % Math.max(1, items.size()));
            List<JsonObject> hot = new ArrayList<>(series);
            hot.sort(Comparator.comparingInt((JsonObject o) -> -o.get("likeCount").getAsInt()));
            JsonArray hotList = new JsonArray();
            for (int i = 0; i < Math.min(5, hot.size()); i++) {
                hotList.add(seriesJson(s, hot.get(i), viewer));
            }
            data.add("hotFeedList", hotList);
        }
        return StandInServer.ok(data);
    }

    static JsonElement likeSeries(StandInServer s, String seriesId, String viewer, int count, boolean cancel) {
        JsonObject series = series(s, seriesId);
        if (series == null) {
            return StandInServer.error(404, "no such series");
        }
        int likes = series.get("likeCount").getAsInt();
        if (cancel) {
            if (s.set(SERIES_LIKES, viewer, seriesId, false)) {
                series.addProperty("likeCount", Math.max(0, likes - 1));
            }
        } else {
            s.set(SERIES_LIKES, viewer, seriesId, true);
            series.addProperty("likeCount", likes + Math.max(1, count));
        }
        return StandInServer.ok(new JsonObject());
    }

    /** The device's likes of these ids become the user's; the counts stay as they are. */
    static JsonElement batch(StandInServer s, String list, StandInServer.Call c, String me) {
        if (me == null) {
            return StandInServer.error(NOT_LOGIN, "not logged in");
        }
        String device = "did:" + c.cookies.getOrDefault("did", "");
        String ids = c.param(list.equals(SERIES_LIKES) ? "seriesIds" : "userIds");
        for (String id : ids.split(",")) {
            if (!id.isEmpty()) {
                s.set(list, device, id, false);
                s.set(list, me, id, true);
            }
        }
        return StandInServer.ok(new JsonObject());
    }

    static JsonElement similar(StandInServer s, String seriesId, int count, String viewer) {
        JsonObject series = series(s, seriesId);
        List<JsonObject> others = new ArrayList<>();
        for (JsonObject one : allSeries(s)) {
            if (!one.get("seriesId").getAsString().equals(seriesId)) {
                others.add(one);
            }
        }
        String author = series == null ? "" : series.get("authorId").getAsString();
        others.sort(Comparator.comparingInt((JsonObject o) -> o.get("authorId").getAsString().equals(author) ? 0 : 1));
        JsonArray list = new JsonArray();
        for (int i = 0; i < Math.min(count, others.size()); i++) {
            list.add(seriesJson(s, others.get(i), viewer));
        }
        JsonObject data = new JsonObject();
        data.add("feedList", list);
        return StandInServer.ok(data);
    }

    static JsonObject authorJson(StandInServer s, String userId, String viewer) {
        JsonObject u = s.user(userId);
        if (u == null) {
            return null;
        }
        JsonObject o = new JsonObject();
        o.addProperty("userId", userId);
        o.addProperty("nickname", u.get("nickname").getAsString());
        o.addProperty("icon", s.image(icon(s, u)));
        o.addProperty("description", u.has("introduction") ? u.get("introduction").getAsString() : "");
        o.addProperty("isLiked", s.has(AUTHOR_LIKES, viewer, userId));
        o.addProperty("likedCount", s.count(AUTHOR_LIKES, 1, userId));
        int count = 0;
        for (JsonObject series : allSeries(s)) {
            if (series.get("authorId").getAsString().equals(userId)) {
                count++;
            }
        }
        o.addProperty("seriesCount", count);
        return o;
    }

    static String icon(StandInServer s, JsonObject u) {
        return u.has("avatar") ? u.get("avatar").getAsString() : "avatar_" + u.get("userId").getAsString();
    }

    static JsonObject seriesJson(StandInServer s, JsonObject series, String viewer) {
        JsonObject o = new JsonObject();
        String id = series.get("seriesId").getAsString();
        String cover = s.image(series.get("cover").getAsString());
        o.addProperty("seriesId", id);
        o.add("userInfo", authorJson(s, series.get("authorId").getAsString(), viewer));
        o.addProperty("title", series.get("name").getAsString());
        o.addProperty("titleColor", "#F4F4F4");
        o.addProperty("likeCount", series.get("likeCount").getAsInt());
        o.addProperty("viewCount", series.has("viewCount") ? series.get("viewCount").getAsInt() : 0);
        o.addProperty("coverImage", cover);
        o.addProperty("coverImageHD", cover + "?w=720&h=960");
        o.addProperty("coverBlurImage", s.image(series.get("cover").getAsString() + "_blur"));
        o.addProperty("coverImageColor", "#3A3A48");
        JsonArray scenes = new JsonArray();
        for (JsonElement photoId : series.getAsJsonArray("photoIds")) {
            JsonObject p = s.photo(photoId.getAsString());
            if (p == null) {
                continue;
            }
            JsonObject photo = new JsonObject();
            photo.add("eVideoId", p.get("photoId"));
            photo.add("width", p.get("width"));
            photo.add("height", p.get("height"));
            photo.add("duration", p.get("duration"));
            photo.addProperty("videoUrl", s.baseUrl + "video/" + p.get("video").getAsString() + "?duration=" + p.get("duration").getAsLong());
            photo.addProperty("coverUrl", s.image(p.get("cover").getAsString()));
            JsonObject scene = new JsonObject();
            scene.addProperty("sceneType", 1);
            scene.addProperty("bgImageType", 2);
            scene.addProperty("bgImage", s.image(p.get("cover").getAsString() + "_blur"));
            scene.addProperty("textColor", "#FFFFFF");
            scene.addProperty("textAlign", 2);
            scene.addProperty("videoText", p.get("caption").getAsString());
            scene.add("photo", photo);
            scenes.add(scene);
        }
        JsonObject text = new JsonObject();
        text.addProperty("sceneType", 2);
        text.addProperty("mediaType", 2);
        text.addProperty("bgImageType", 1);
        text.addProperty("bgColor", "#22222C");
        text.addProperty("textColor", "#FFFFFF");
        text.addProperty("textAlign", 1);
        JsonObject pic = new JsonObject();
        pic.addProperty("url", cover + "?w=720&h=960");
        pic.addProperty("width", 720);
        pic.addProperty("height", 960);
        text.add("picInfo", pic);
        text.addProperty("textTitle", series.get("name").getAsString());
        text.addProperty("mainText", series.has("text") ? series.get("text").getAsString() : "");
        scenes.add(text);
        o.add("sceneViews", scenes);
        o.add("cdnDomains", new JsonArray());
        return o;
    }

    /**
     * An update when the newest version is higher than the one the app names in "data" (the app
     * sends its version name only, e.g. 1.8.1.27, so the versions are compared part by part).
     */
    static JsonElement checkUpdate(StandInServer s, String data) {
        JsonObject latest = cosmic(s).getAsJsonObject("latestVersion");
        String[] parts = data.split("&");
        String appVersion = parts.length > 2 ? parts[2] : "";
        JsonObject o = new JsonObject();
        boolean newer = latest != null && StandInServer.newer(latest.get("ver").getAsString(), appVersion);
        o.addProperty("can_upgrade", newer);
        o.addProperty("force_update", 0);
        if (newer) {
            for (String key : latest.keySet()) {
                o.add(key, latest.get(key));
            }
        }
        return StandInServer.ok(o);
    }

    static JsonElement login(StandInServer s, StandInServer.Call c) {
        String phone = c.param("phone");
        String code = s.smsSent.get(phone);
        if (code == null || !code.equals(c.param("smsCode"))) {
            return StandInServer.error(20, "wrong code");
        }
        s.smsSent.remove(phone);
        JsonObject user = null;
        for (JsonElement u : s.data.getAsJsonArray("users")) {
            if (u.getAsJsonObject().has("phone") && u.getAsJsonObject().get("phone").getAsString().equals(phone)) {
                user = u.getAsJsonObject();
            }
        }
        if (user == null) {
            user = new JsonObject();
            user.addProperty("userId", s.nextId());
            user.addProperty("nickname", "");
            user.addProperty("gender", "U");
            user.addProperty("phone", phone);
            s.data.getAsJsonArray("users").add(user);
        }
        String userId = user.get("userId").getAsString();
        String token = s.newToken();
        s.sessions.put(token, userId);
        JsonObject data = new JsonObject();
        data.add("userId", user.get("userId"));
        data.addProperty("eUserId", "e" + userId);
        data.addProperty(c.param("sid") + "_st", token);
        data.addProperty("ssecurity", s.newToken().substring(0, 16));
        data.addProperty("passToken", s.newToken());
        data.add("userInfo", userInfo(s, user));
        return StandInServer.ok(data);
    }

    static JsonObject userInfo(StandInServer s, JsonObject user) {
        JsonObject o = new JsonObject();
        o.add("userId", user.get("userId"));
        o.addProperty("eUserId", "e" + user.get("userId").getAsString());
        o.add("nickname", user.get("nickname"));
        o.addProperty("icon", s.image(icon(s, user)));
        o.add("gender", user.get("gender"));
        return o;
    }

    static JsonElement profile(StandInServer s, String me) {
        JsonObject data = new JsonObject();
        data.add("userInfo", userInfo(s, s.user(me)));
        return StandInServer.ok(data);
    }

    /** Changes the fields the profile names; an icon that is an upload token becomes that upload. */
    static JsonElement setProfile(StandInServer s, String me, String profile) {
        JsonObject user = s.user(me);
        JsonObject changes = JsonParser.parseString(profile).getAsJsonObject();
        if (changes.has("nickname")) {
            user.add("nickname", changes.get("nickname"));
        }
        if (changes.has("gender")) {
            user.add("gender", changes.get("gender"));
        }
        if (changes.has("icon")) {
            JsonObject uploads = cosmic(s).getAsJsonObject("uploads");
            String icon = changes.get("icon").getAsString();
            if (!uploads.has(icon)) {
                return StandInServer.error(400, "unknown upload");
            }
            user.addProperty("avatar", uploads.get(icon).getAsString());
        }
        return profile(s, me);
    }
}
