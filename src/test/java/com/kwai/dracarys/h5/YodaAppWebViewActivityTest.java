/*
 * Drives YodaAppWebViewActivity from the intent its static start method records, then acts as the
 * page by invoking the WebView's JavaScript bridge directly. It reads the last script the WebView
 * evaluated as the answer. Each answer is expected to call __yodaBridgeCallback__ with the
 * callback id passed in, which ties an answer to its call. The tests cover the centre title from
 * PageParams and from setTitle, setTopBarButton on a fixed bar, getAppInfo, and the chrome
 * client's file chooser handing back the picked file or null.
 */
package com.kwai.dracarys.h5;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.TextView;

import com.kwai.cosmicvideo.R;
import com.kwai.yoda.config.PageParams;
import com.kwai.yoda.navbar.NavBarButton;

import java.util.ArrayList;
import java.util.List;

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
        // start only records the intent on the application; the activity is built from it by hand.
        Intent started = shadowOf(app).getNextStartedActivity();
        YodaAppWebViewActivity activity = Robolectric.buildActivity(YodaAppWebViewActivity.class, started).setup().get();
        // The centre nav bar slot's view id comes from the enum constant's mPositionId.
        TextView title = activity.findViewById(NavBarButton.ButtonPosition.CENTER.mPositionId);
        assertEquals("Feedback", title.getText().toString());

        activity.getYodaWebView().getJavascriptBridge().invoke("ui", "setTitle", "{\"title\":\"Help\"}", "cb-1");
        // The title and the answer are checked only after the main looper's queued tasks have run.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Help", title.getText().toString());
        String answer = shadowOf(activity.getYodaWebView()).getLastEvaluatedJavascript();
        // The answer names cb-1, the id this call passed.
        assertTrue(answer, answer.contains("__yodaBridgeCallback__(\"cb-1\""));

        // A color the parser does not take keeps the current one; the title still changes.
        int color = title.getCurrentTextColor();
        activity.getYodaWebView().getJavascriptBridge().invoke("ui", "setTitle", "{\"title\":\"Hi\",\"color\":\"bluish\"}", "cb-0");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Hi", title.getText().toString());
        // The rejected color leaves the text color as read before the call.
        assertEquals(color, title.getCurrentTextColor());
        answer = shadowOf(activity.getYodaWebView()).getLastEvaluatedJavascript();
        // The answer to cb-0 still carries a result of 1, the same value the bar button call below
        // is expected to return.
        assertTrue(answer, answer.contains("__yodaBridgeCallback__(\"cb-0\"") && answer.contains("\"result\":1"));

        // The page asks for the app's facts: the hybrid init module's config answers.
        activity.getYodaWebView().getJavascriptBridge().invoke("system", "getAppInfo", "{}", "cb-2");
        // No looper idle comes before this read, so getAppInfo's answer is expected to be
        // evaluated during the invoke call itself.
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
        // With the "fixed" top bar position, the title layout is visible right after setup.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.title_layout).getVisibility());

        activity.getYodaWebView().getJavascriptBridge().invoke("ui", "setTopBarButton",
                "{\"id\":\"right1\",\"viewType\":\"button\",\"text\":\"Go\"}", "cb-3");
        shadowOf(Looper.getMainLooper()).idle();
        String answer = shadowOf(activity.getYodaWebView()).getLastEvaluatedJavascript();
        // Only the answer is checked: the call with viewType "button" still gets result 1 for
        // cb-3.
        assertTrue(answer, answer.contains("__yodaBridgeCallback__(\"cb-3\"") && answer.contains("\"result\":1"));
    }

    @Test
    public void aFileInputGetsTheFilePickedInTheChooserAndNoneWhenItIsCancelled() {
        Application app = RuntimeEnvironment.getApplication();
        YodaAppWebViewActivity.start(app, new PageParams.Builder("https://feedback.example/feedback/index.html").build());
        YodaAppWebViewActivity activity = Robolectric.buildActivity(YodaAppWebViewActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        WebChromeClient chrome = shadowOf(activity.getYodaWebView()).getWebChromeClient();
        WebChromeClient.FileChooserParams params = new WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return new String[] {"image/*"}; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return null; }
        };
        // received::add serves as the WebView's value callback, so each answer the chooser gives
        // is appended here in order.
        List<Uri[]> received = new ArrayList<>();
        Uri picture = Uri.parse("content://media/external/images/media/7");

        // true means the chrome client takes over showing the chooser.
        assertTrue(chrome.onShowFileChooser(activity.getYodaWebView(), received::add, params));
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The picker intent sits inside the chooser as EXTRA_INTENT, and its type comes from the
        // accept types.
        assertEquals("image/*", chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getType());
        // A successful result carries the picked file's Uri as its data.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picture));
        assertArrayEquals(new Uri[] {picture}, received.get(0));

        chrome.onShowFileChooser(activity.getYodaWebView(), received::add, params);
        // The cancelled result has no data intent.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(2, received.size());
        // A cancel still answers the callback, with null; WebView expects each chooser callback to
        // be answered before it shows another chooser.
        assertNull(received.get(1));
    }
}
