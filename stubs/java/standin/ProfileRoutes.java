// Part of the server stand-in (see StandInServer): the upload server's "upload/file" (the body is
// the file, stored under its upload token: an avatar set with that token shows it) and the
// passport's "phone/bind" (binds the phone an SMS code was sent to, to the signed-in user).
// Register with ProfileRoutes.register().
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class ProfileRoutes {
    private ProfileRoutes() {
    }

    public static void register() {
        StandInServer.register("upload/", ProfileRoutes::upload);
        StandInServer.register("pass/dracarys/phone/bind", ProfileRoutes::bindPhone);
    }

    static JsonElement upload(StandInServer.Call c) {
        if (!c.path.equals("upload/file") || c.param("token").isEmpty()) {
            return null;
        }
        StandInServer s = c.server;
        if (!s.data.has("uploads")) {
            s.data.add("uploads", new JsonObject());
        }
        s.data.getAsJsonObject("uploads").addProperty(c.param("token"), c.body.length());
        return StandInServer.ok(null);
    }

    static JsonElement bindPhone(StandInServer.Call c) {
        StandInServer s = c.server;
        String me = c.userId();
        if (me == null) {
            return ApiRoutes.notLogin();
        }
        String phone = c.param("phone");
        String code = s.smsSent.get(phone);
        if (code == null || !code.equals(c.param("smsCode"))) {
            return StandInServer.error(PassportRoutes.WRONG_CODE, "wrong SMS code");
        }
        s.smsSent.remove(phone);
        s.user(me).addProperty("phone", phone);
        JsonObject data = new JsonObject();
        data.addProperty("phone", phone);
        return StandInServer.ok(data);
    }
}
