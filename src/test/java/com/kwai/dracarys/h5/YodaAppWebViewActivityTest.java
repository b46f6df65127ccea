package com.kwai.dracarys.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.kwai.cosmicvideo.R;
import com.kwai.yoda.config.PageParams;
import com.kwai.yoda.navbar.NavBarButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class YodaAppWebViewActivityTest {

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

        // The page asks for the app's facts: the hybrid init module's config answers.
        activity.getYodaWebView().getJavascriptBridge().invoke("system", "getAppInfo", "{}", "cb-2");
        answer = shadowOf(activity.getYodaWebView()).getLastEvaluatedJavascript();
        assertTrue(answer, answer.contains("__yodaBridgeCallback__(\"cb-2\"") && answer.contains("\"appName\":\"DRACARYS\""));
    }

    @Test
    public void aFixedBarStaysShownAndAButtonOfUnknownTypeIsSkipped() {
        Application app = RuntimeEnvironment.getApplication();
        YodaAppWebViewActivity.start(app, new PageParams.Builder("https://feedback.example/feedback/index.html")
                .setTitle("Feedback").setTopBarPosition("fixed").build());
        YodaAppWebViewActivity activity = Robolectric.buildActivity(YodaAppWebViewActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.title_layout).getVisibility());

        activity.getYodaWebView().getJavascriptBridge().invoke("ui", "setTopBarButton",
                "{\"id\":\"right1\",\"viewType\":\"button\",\"text\":\"Go\"}", "cb-3");
        shadowOf(Looper.getMainLooper()).idle();
        String answer = shadowOf(activity.getYodaWebView()).getLastEvaluatedJavascript();
        assertTrue(answer, answer.contains("__yodaBridgeCallback__(\"cb-3\"") && answer.contains("\"result\":1"));
    }
}
