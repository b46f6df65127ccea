/*
 * Runs a full publish against a StandInServer. It starts the server with profile routes,
 * initialises security and logs in through the server's passport login. It then opens
 * PublishEditActivity on a zero-filled clip, types a caption and taps publish. It pumps the main
 * looper until PublishManager's status leaves 1, then checks the server's photo list, its upload
 * record and the manager's upload-success list. The passport session is process-wide state, so
 * tearDown clears it after each run.
 */
package com.kwai.dracarys.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.KwaiApp;
import com.kwai.dracarys.init.module.SecurityInitModule;
import com.kwai.middleware.login.model.LoginAccount;
import com.velbeno.passport.PassportManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import standin.ProfileRoutes;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PublishEditActivityTest {

    /** The passport session outlives the test's application: sign out for the next tests. */
    @After
    public void tearDown() {
        PassportManager.getInstance().clearSession();
    }

    @Test
    public void publishingAddsThePhotoWithItsCaptionToTheFeed() throws Exception {
        // The server is started before routes are registered and before current() is read, so all
        // three refer to the same running instance.
        StandInServer.start();
        ProfileRoutes.register();
        StandInServer server = StandInServer.current();
        Application app = RuntimeEnvironment.getApplication();
        // API requests are signed once security is ready.
        new SecurityInitModule().onApplicationCreate(app);
        // Logging in before the activity is built means publishing runs with a stored token; the
        // authorId assertion below expects 1001 for this phone.
        logIn(server, "13800000001");
        File clip = new File(app.getCacheDir(), "clip.mp4");
        // Writes 1234 zero bytes so the clip exists as a non-empty file; the uploads check below
        // only needs a positive count.
        Files.write(clip.toPath(), new byte[1234]);
        Intent intent = new Intent(app, PublishEditActivity.class)
                .putExtra(PublishEditActivity.KEY_FILE, clip).putExtra(PublishEditActivity.KEY_TASK_ID, "t-1");
        // setup() takes the activity through create, start and resume, so its views exist for
        // findViewById.
        PublishEditActivity activity = Robolectric.buildActivity(PublishEditActivity.class, intent).setup().get();

        ((EditText) activity.findViewById(R.id.publish_caption)).setText("Evening tide");
        activity.findViewById(R.id.publish_button).performClick();
        // The screen closes right after the tap, while the publish itself goes on in
        // PublishManager.
        assertTrue(activity.isFinishing());
        // Polls at most 3000 times with 10 ms sleeps (about 30 s), idling the main looper each
        // pass so callbacks posted by the publish run; it stops as soon as the status is no longer
        // 1.
        for (int i = 0; i < 3000 && PublishManager.INSTANCE.getStatus() == 1; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        // If the loop timed out with the status still at 1, this fails here.
        assertEquals(0, PublishManager.INSTANCE.getStatus());
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject photo : server.photos()) {
            if ("Evening tide".equals(photo.get("caption").getAsString())) {
                mine.add(photo);
            }
        }
        // Exactly one photo may carry the caption, so a doubled publish also fails.
        assertEquals(1, mine.size());
        assertEquals("1001", mine.get(0).get("authorId").getAsString());
        // The video went up under the upload token.
        assertTrue(server.data.getAsJsonObject("uploads").entrySet().iterator().next().getValue().getAsInt() > 0);
        // The profile list takes the new photo from the upload-success list.
        assertEquals(mine.get(0).get("photoId").getAsString(), PublishManager.INSTANCE.getUploadSuccessList().get(0).getPhotoId());
    }

    /** Signs in as the user of that phone on the stand-in's passport and keeps the session as login does. */
    private static void logIn(StandInServer server, String phone) throws Exception {
        // Posts the phone as the form field "token" to the quick-login path on the server's
        // baseUrl, synchronously on this thread.
        String body = new OkHttpClient().newCall(new Request.Builder()
                .url(server.baseUrl + "pass/dracarys/login/mobileQuick")
                .post(new FormBody.Builder().add("token", phone).build()).build()).execute().body().string();
        JsonObject data = new JsonParser().parse(body).getAsJsonObject().getAsJsonObject("data");
        String token = data.get("dracarys.api_st").getAsString();
        // The same api_st token goes into both the passport session store and the app's current
        // user, together with the returned userId, ssecurity and passToken.
        PassportManager.getInstance().getSessionStore().setToken(token);
        KwaiApp.currentUser.saveToken(new LoginAccount(data.get("userId").getAsString(), token,
                data.get("ssecurity").getAsString(), data.get("passToken").getAsString()));
    }
}
