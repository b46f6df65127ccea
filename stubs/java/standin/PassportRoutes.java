// Part of the server stand-in (see StandInServer): passport, /pass/<app>/..., answered in the
// {"result","error_msg","data"} wrapper. A login answers the user id, the service token under
// "<sid>_st" (sid from the request, "dracarys.api" by default), "ssecurity", "passToken" (to
// refresh the token) and "userInfo".
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Iterator;
import java.util.Map;

final class PassportRoutes {
    static final int WRONG_CODE = 100110;
    static final int BAD_REQUEST = 100100;

    private PassportRoutes() {
    }

    static JsonElement answer(StandInServer s, StandInServer.Call c) {
        String[] parts = c.path.split("/", 3);
        String action = parts.length > 2 ? parts[2] : "";
        String sid = c.param("sid").isEmpty() ? "dracarys.api" : c.param("sid");
        switch (action) {
            case "sms/code": {
                String phone = c.param("phone");
                if (!phone.matches("\\d{5,15}")) {
                    return StandInServer.error(BAD_REQUEST, "invalid phone number");
                }
                s.smsSent.put(phone, s.data.get("smsCode").getAsString());
                return StandInServer.ok(null);
            }
            case "login/mobileCode": {
                String phone = c.param("phone");
                String code = s.smsSent.get(phone);
                if (code == null || !code.equals(c.param("smsCode"))) {
                    return StandInServer.error(WRONG_CODE, "wrong SMS code");
                }
                s.smsSent.remove(phone);
                return login(s, sid, userByPhone(s, phone));
            }
            case "login/mobileQuick": {
                String token = c.param("token");
                if (token.isEmpty()) {
                    return StandInServer.error(BAD_REQUEST, "token required");
                }
                String phone = token.matches("\\d{5,15}") ? token : "1" + String.format("%010d", token.hashCode() & 0x7fffffff);
                return login(s, sid, userByPhone(s, phone));
            }
            case "sns/login/code":
            case "sns/login/accessToken": {
                String credential = action.endsWith("code") ? c.param("code") : c.param("accessToken");
                if (credential.isEmpty()) {
                    return StandInServer.error(BAD_REQUEST, "code required");
                }
                return login(s, sid, userByPhone(s, "sns:" + c.param("appId") + ":" + credential));
            }
            case "login/passToken": {
                String userId = s.passTokens.get(c.param("passToken"));
                if (userId == null) {
                    return StandInServer.error(ApiRoutes.NOT_LOGIN, "token expired, please log in");
                }
                s.passTokens.remove(c.param("passToken"));
                return login(s, sid, s.user(userId));
            }
            case "logout": {
                String userId = s.sessions.remove(c.token());
                if (userId == null) {
                    return ApiRoutes.notLogin();
                }
                for (Iterator<Map.Entry<String, String>> it = s.passTokens.entrySet().iterator(); it.hasNext(); ) {
                    if (it.next().getValue().equals(userId)) {
                        it.remove();
                    }
                }
                return StandInServer.ok(null);
            }
            case "profile/get":
            case "profile/set": {
                String me = c.userId();
                if (me == null) {
                    return ApiRoutes.notLogin();
                }
                if (action.equals("profile/set")) {
                    JsonObject profile;
                    try {
                        profile = JsonParser.parseString(c.param("profile")).getAsJsonObject();
                    } catch (RuntimeException e) {
                        return StandInServer.error(BAD_REQUEST, "invalid profile");
                    }
                    JsonObject user = s.user(me);
                    for (String key : new String[]{"nickname", "introduction", "gender", "avatar"}) {
                        if (profile.has(key)) {
                            user.add(key, profile.get(key));
                        }
                    }
                }
                JsonObject data = new JsonObject();
                data.add("userInfo", s.userJson(me, me));
                return StandInServer.ok(data);
            }
            default:
                return null;
        }
    }

    private static JsonObject userByPhone(StandInServer s, String phone) {
        for (JsonElement u : s.data.getAsJsonArray("users")) {
            if (u.getAsJsonObject().has("phone") && u.getAsJsonObject().get("phone").getAsString().equals(phone)) {
                return u.getAsJsonObject();
            }
        }
        JsonObject user = new JsonObject();
        long id = s.nextId();
        user.addProperty("userId", id);
        user.addProperty("nickname", "User " + id);
        user.addProperty("gender", "U");
        user.addProperty("introduction", "");
        user.addProperty("phone", phone);
        user.addProperty("avatar", "avatar_" + id);
        s.data.getAsJsonArray("users").add(user);
        return user;
    }

    private static JsonObject login(StandInServer s, String sid, JsonObject user) {
        String userId = user.get("userId").getAsString();
        String token = s.newToken();
        String passToken = s.newToken();
        s.sessions.put(token, userId);
        s.passTokens.put(passToken, userId);
        JsonObject data = new JsonObject();
        data.add("userId", user.get("userId"));
        data.addProperty(sid + "_st", token);
        data.addProperty("ssecurity", s.newToken().substring(0, 16));
        data.addProperty("passToken", passToken);
        data.add("userInfo", s.userJson(userId, userId));
        return StandInServer.ok(data);
    }
}
