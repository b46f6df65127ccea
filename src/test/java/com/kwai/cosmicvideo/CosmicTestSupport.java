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

    @After
    public void stopServer() {
        StandInServer.current().stop();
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
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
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
