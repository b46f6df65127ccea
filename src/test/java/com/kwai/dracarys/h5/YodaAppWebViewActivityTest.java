package com.kwai.dracarys.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.kwai.middleware.azeroth.Azeroth;
import com.kwai.middleware.azeroth.logger.SdkLogger;
import com.kwai.yoda.YodaInitModule;
import com.kwai.yoda.config.PageParams;
import com.kwai.yoda.navbar.NavBarButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class YodaAppWebViewActivityTest {

    /** What the app's Azeroth and Hybrid init modules set up before a web page opens. */
    @Before
    public void setUp() {
        Azeroth.get().logger = new SdkLogger() {
            @Override public void logStat(String type, String content) { }
            @Override public void logExceptionStat(String content) { }
            @Override public void logStat(String event, JsonObject params) { }
            @Override public void logStat(String event, Map<String, String> params) { }
            @Override public void logEvent(String tag, String event) { }
            @Override public void logException(Throwable e) { }
            @Override public void logThrowable(Throwable thr) { }
        };
        YodaInitModule.get().init(new YodaInitModule.YodaConfig.YodaConfigBuilder()
                .setApplication(RuntimeEnvironment.getApplication()).setProductName("DRACARYS")
                .setEnvironment(new YodaInitModule.YodaEnvironment() {
                    @Override public String channel() { return "test"; }
                    @Override public String deviceId() { return "did-1"; }
                    @Override public Location getLocation() { return null; }
                    @Override public String getSessionId() { return null; }
                    @Override public String userId() { return "1001"; }
                }).build());
    }

    @Test
    public void pageSetsTheTitleThroughTheBridgeAndGetsItsAnswer() {
        Application app = RuntimeEnvironment.getApplication();
        YodaAppWebViewActivity.start(app, new PageParams.Builder("https://feedback.example/feedback/index.html")
                .setTitle("Feedback").build());
        Intent started = shadowOf(app).getNextStartedActivity();
        YodaAppWebViewActivity activity = Robolectric.buildActivity(YodaAppWebViewActivity.class, started).setup().get();
        TextView title = activity.findViewById(NavBarButton.ButtonPosition.CENTER.mPositionId);
        assertEquals("Feedback", title.getText().toString());

        activity.getYodaWebView().getJavascriptBridge().invoke("ui", "setTitle", "{\"title\":\"Help\"}", "cb-1");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Help", title.getText().toString());
        String answer = shadowOf(activity.getYodaWebView()).getLastEvaluatedJavascript();
        assertTrue(answer, answer.contains("__yodaBridgeCallback__(\"cb-1\""));
    }
}
