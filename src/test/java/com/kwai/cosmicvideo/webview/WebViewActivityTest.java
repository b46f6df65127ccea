/*
 * Drives the in-app web page activity. One test checks that the feedback URL is loaded and that
 * calls on the JavaScript object registered as "Kwai" set the title, answer a device-info request
 * through a javascript: URL and close the page. The other test closes the page with the top-left
 * button.
 */
package com.kwai.cosmicvideo.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.kwai.cosmicvideo.CosmicTestSupport;
import com.kwai.cosmicvideo.CosmicVideoApp;
import com.kwai.cosmicvideo.R;
import com.kwai.cosmicvideo.retrofit.tools.ApiUrls;

import org.junit.Test;
import org.robolectric.Robolectric;

public class WebViewActivityTest extends CosmicTestSupport {
    @Test
    public void loadsThePageAndTheBridgeDrivesTheScreen() {
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class,
                new WebViewActivity.IntentBuilder(CosmicVideoApp.getAppContext(), ApiUrls.FEEDBACK_URL).build()).setup().get();
        assertEquals(ApiUrls.FEEDBACK_URL, shadowOf(activity.mWebView).getLastLoadedUrl());
        JsInjectKwai bridge = (JsInjectKwai) shadowOf(activity.mWebView).getJavascriptInterface("Kwai");
        // Bridge calls take their arguments as one JSON string, here an object with a "title"
        // field.
        bridge.setPageTitle("{\"title\":\"Feedback\"}");
        idle(100);
        assertEquals("Feedback", ((TextView) activity.findViewById(R.id.title_tv)).getText().toString());
        bridge.getDeviceInfo("{\"callback\":\"onInfo\"}");
        // The answer comes back as a loaded javascript: URL that calls the function named in
        // "callback", so the test waits for that URL to appear.
        waitUntil(() -> shadowOf(activity.mWebView).getLastLoadedUrl().startsWith("javascript:onInfo("));
        assertTrue(shadowOf(activity.mWebView).getLastLoadedUrl().contains("\"appVersion\":\"" + CosmicVideoApp.versionName + "\""));
        bridge.exitWebView();
        idle(100);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theLeftTopButtonClosesThePage() {
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class,
                new WebViewActivity.IntentBuilder(CosmicVideoApp.getAppContext(), ApiUrls.FEEDBACK_URL).build()).setup().get();
        activity.findViewById(R.id.left_btn).performClick();
        idle(100);
        assertTrue(activity.isFinishing());
    }
}
