package com.kwai.cosmicvideo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.soloader.SoLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import io.realm.Realm;
import standin.CosmicRoutes;
import standin.StandInServer;

/** Runs a test against CosmicVideoApp and a fresh server stand-in, waiting on the main looper. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CosmicVideoApp.class)
public abstract class CosmicTestSupport {
    @BeforeClass
    public static void setUpHost() throws Exception {
        SoLoader.setInTestMode();
        CosmicRoutes.register();
    }

    @Before
    public void freshServer() throws Exception {
        StandInServer.start();
        CosmicVideoApp.resetApiService();
        Realm.deleteAll();
    }

    /** Stops the server; screens left open by a test no longer hear the next test's events. */
    @After
    public void stopServer() throws Exception {
        StandInServer.current().stop();
        java.lang.reflect.Field defaultBus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        defaultBus.setAccessible(true);
        defaultBus.set(null, null);
    }

    /** Posts the form to the stand-in and gives its answer's "data" (the did cookie names this device). */
    public static com.google.gson.JsonObject post(String path, String... keysAndValues) throws Exception {
        okhttp3.FormBody.Builder form = new okhttp3.FormBody.Builder();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            form.add(keysAndValues[i], keysAndValues[i + 1]);
        }
        okhttp3.Response response = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(StandInServer.current().baseUrl + path).header("Cookie", "did=" + CosmicVideoApp.DEVICE_ID)
                .post(form.build()).build()).execute();
        return com.google.gson.JsonParser.parseString(response.body().string()).getAsJsonObject().getAsJsonObject("data");
    }

    /** Logs the phone's account in through the account paths, as the login screen does. */
    public static com.kwai.cosmicvideo.model.response.LoginResponse login(String phone) throws Exception {
        post("sms/code", "phone", phone);
        return com.kwai.cosmicvideo.model.SceneViewTypeAdapter.GSON.fromJson(
                post("login/mobileCode", "sid", "cosmic.api", "phone", phone, "smsCode", "2468"),
                com.kwai.cosmicvideo.model.response.LoginResponse.class);
    }

    /** A series as the cv/ API gives it (read the way the app reads it). */
    public static com.kwai.cosmicvideo.model.SeriesFeed seriesFeed(String seriesId) throws Exception {
        okhttp3.Response response = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(StandInServer.current().baseUrl + "cv/wd/series/info")
                .post(new okhttp3.FormBody.Builder().add("seriesId", seriesId).build()).build()).execute();
        com.google.gson.JsonObject json = com.google.gson.JsonParser.parseString(response.body().string()).getAsJsonObject();
        return com.kwai.cosmicvideo.model.SceneViewTypeAdapter.GSON.fromJson(
                json.getAsJsonObject("data").get("series"), com.kwai.cosmicvideo.model.SeriesFeed.class);
    }

    /** Lets the main looper and the clock run until the condition holds (about 10 s at most). */
    public static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Whether a shown text view under root says text. */
    public static boolean showsText(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (showsText(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static StandInServer server() {
        return StandInServer.current();
    }
}
