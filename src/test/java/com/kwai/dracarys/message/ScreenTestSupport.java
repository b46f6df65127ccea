package com.kwai.dracarys.message;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kwai.dracarys.KwaiApp;
import com.kwai.dracarys.profile.ProfileTests;
import com.kwai.middleware.login.model.LoginAccount;
import com.velbeno.passport.PassportManager;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import standin.StandInServer;

/**
 * What the message and search tests share: the server stand-in, a signed-in user, and waiting
 * on the main looper for answers.
 */
public final class ScreenTestSupport {
    private ScreenTestSupport() {
    }

    public static StandInServer startServer() throws Exception {
        StandInServer server = ProfileTests.start();
        // A session another test left would sign the requests with a token this server lacks.
        PassportManager.getInstance().clearSession();
        return server;
    }

    /** Stops the server and drops the session a test left in the passport's statics. */
    public static void stop(StandInServer server) {
        server.stop();
        PassportManager.getInstance().clearSession();
    }

    /** Signs in through the passport stand-in as the user with this phone number. */
    public static void login(StandInServer server, String phone) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty(StandInServer.HOST_PROPERTY)
                + "pass/dracarys/login/mobileQuick").openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("token=" + phone).getBytes(StandardCharsets.UTF_8));
        }
        JsonObject data;
        try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
            data = JsonParser.parseString(in.useDelimiter("\\A").next()).getAsJsonObject().getAsJsonObject("data");
        }
        // What a sign-in stores: the passport session that signs requests, and the current user.
        String token = data.get("dracarys.api_st").getAsString();
        PassportManager.getInstance().getSessionStore().setToken(token);
        KwaiApp.currentUser.saveToken(new LoginAccount(data.get("userId").getAsString(), token,
                data.get("ssecurity").getAsString(), data.get("passToken").getAsString()));
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
