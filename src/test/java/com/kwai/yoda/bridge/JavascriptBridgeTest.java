/*
 * Checks that YodaWebView's JavascriptBridge sends invoke(namespace, command, params, callbackId)
 * to a handler. It also checks that the bridge answers the page by evaluating a
 * __yodaBridgeCallback__ call with a JSON result. setUp installs an SdkLogger that keeps only
 * logEvent tags and initializes YodaInitModule with fixed app values. It then creates the web view
 * and applies a launch model for a page URL. The tests read the last script captured by
 * Robolectric's WebView shadow.
 */
package com.kwai.yoda.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.location.Location;
import android.support.annotation.NonNull;

import com.google.gson.JsonObject;
import com.kwai.middleware.azeroth.Azeroth;
import com.kwai.middleware.azeroth.logger.SdkLogger;
import com.kwai.yoda.YodaInitModule;
import com.kwai.yoda.YodaWebView;
import com.kwai.yoda.config.PageParams;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class JavascriptBridgeTest {
    private final List<String> loggedEvents = new ArrayList<>();
    private YodaWebView webView;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // Every method except logEvent does nothing; logEvent keeps the tag, so the tests can
        // check which events were logged.
        Azeroth.get().logger = new SdkLogger() {
            @Override public void logStat(@NonNull String type, String content) { }
            @Override public void logExceptionStat(@NonNull String content) { }
            @Override public void logStat(String event, JsonObject params) { }
            @Override public void logStat(String event, Map<String, String> params) { }
            @Override public void logEvent(String tag, String event) { loggedEvents.add(tag); }
            @Override public void logException(Throwable e) { }
            @Override public void logThrowable(Throwable thr) { }
        };
        // The channel, product name and package name given here are the values the getAppInfo
        // answer must echo.
        YodaInitModule.get().init(new YodaInitModule.YodaConfig.YodaConfigBuilder()
                .setApplication(app).setChannel("test-channel").setProductName("DRACARYS")
                .setPackageName("com.kwai.cosmicvideo").setAppVersion("1.0")
                .setEnvironment(new YodaInitModule.YodaEnvironment() {
                    @Override public String channel() { return "test-channel"; }
                    @Override public String deviceId() { return "did-1"; }
                    @Override public Location getLocation() { return null; }
                    @Override public String getSessionId() { return null; }
                    @Override public String userId() { return "1001"; }
                }).build());
        webView = new YodaWebView(app);
        WebViewLaunchHelper.applyLaunchModel(webView, new PageParams.Builder("https://web.example/page").build());
    }

    /** The arguments of the __yodaBridgeCallback__ call the bridge last sent to the page. */
    private JSONObject lastCallback(String callbackId) throws Exception {
        // Only the last evaluated script is read, so the invoke under test must be the bridge's
        // most recent call.
        String script = Shadows.shadowOf(webView).getLastEvaluatedJavascript();
        // JSONObject.quote wraps the id in quotes. For callbackId "cb-1", a script such as
        // __yodaBridgeCallback__("cb-1", {"result":1}) yields {"result":1}: the text after the
        // prefix, up to but not including the final closing parenthesis.
        String prefix = "__yodaBridgeCallback__(" + JSONObject.quote(callbackId) + ", ";
        // The script itself is the failure message, so a mismatch shows what was actually sent.
        assertTrue(script, script.contains(prefix));
        return new JSONObject(script.substring(script.indexOf(prefix) + prefix.length(), script.length() - 1));
    }

    @Test
    public void callIsDispatchedToItsHandlerAndAnswered() throws Exception {
        webView.getJavascriptBridge().invoke("system", "getAppInfo", "{}", "cb-1");

        JSONObject answer = lastCallback("cb-1");
        // The getAppInfo answer must carry result 1 along with the values given to YodaInitModule.
        assertEquals(1, answer.getInt("result"));
        assertEquals("test-channel", answer.getString("channel"));
        assertEquals("DRACARYS", answer.getString("appName"));
        assertEquals("com.kwai.cosmicvideo", answer.getString("packageName"));
        // An invoke must log an event under the WEB_VIEW_BRIDGE_INVOKE tag.
        assertTrue(loggedEvents.contains("WEB_VIEW_BRIDGE_INVOKE"));
    }

    @Test
    public void unknownCommandAndFailingHandlerAnswerWithErrorCodes() throws Exception {
        webView.getJavascriptBridge().invoke("system", "noSuchCommand", "{}", "cb-2");
        // An unknown command in a known namespace is answered through the callback with result
        // 125004.
        assertEquals(125004, lastCallback("cb-2").getInt("result"));

        webView.getJavascriptBridge().invoke("tool", "checkAppInstalled", "{}", "cb-3");
        // checkAppInstalled called with empty params is answered with 125007.
        assertEquals(125007, lastCallback("cb-3").getInt("result"));
    }
}
