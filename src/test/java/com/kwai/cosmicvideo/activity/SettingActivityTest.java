/*
 * Checks the settings page. It covers the logged-in account's name and logout, the cache size and
 * its clearing, and the pages that feedback and about open. note reads the text of an item's note
 * view, which holds values such as the cache size. The cache test makes a 6 MB file in the app's
 * cache folder, so the size shown starts with "6.".
 */
package com.kwai.cosmicvideo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.kwai.cosmicvideo.CosmicTestSupport;
import com.kwai.cosmicvideo.CosmicVideoApp;
import com.kwai.cosmicvideo.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.RandomAccessFile;

public class SettingActivityTest extends CosmicTestSupport {
    static String note(View item) {
        return ((TextView) item.findViewById(R.id.note)).getText().toString();
    }

    @Test
    public void showsTheAccountAndLogsOut() throws Exception {
        CosmicVideoApp.currentUser.login(login("13800000002"));
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        waitUntil(() -> showsText(root, "Bo Chen"));
        activity.findViewById(R.id.logout_view).performClick();
        // After logout the header falls back to the please-login text and the logout item is
        // hidden.
        waitUntil(() -> showsText(root, activity.getString(R.string.please_login)));
        assertFalse(CosmicVideoApp.currentUser.isLogined());
        assertEquals(View.GONE, activity.findViewById(R.id.logout_view).getVisibility());
    }

    @Test
    public void clearCacheEmptiesTheCacheFolder() throws Exception {
        File cached = new File(CosmicVideoApp.cacheDir, "series_cover");
        try (RandomAccessFile file = new RandomAccessFile(cached, "rw")) {
            // setLength makes the file 6 × 1024 × 1024 bytes without writing data; shown in
            // megabytes, the note starts with "6.".
            file.setLength(6 * 1024 * 1024);
        }
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View clear = activity.findViewById(R.id.clear_cache_view);
        waitUntil(() -> note(clear).startsWith("6."));
        clear.performClick();
        // Idles first, then polls until the note reads "0.0M" before checking that the file is
        // gone.
        idle(1500);
        waitUntil(() -> note(clear).equals("0.0M"));
        assertTrue(!cached.exists());
    }

    @Test
    public void feedbackAndAboutOpenTheirPages() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.findViewById(R.id.feedback_view).performClick();
        android.content.Intent feedback = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(com.kwai.cosmicvideo.webview.WebViewActivity.class.getName(), feedback.getComponent().getClassName());
        // Feedback opens the web view with the feedback URL in the web_url extra.
        assertEquals(com.kwai.cosmicvideo.retrofit.tools.ApiUrls.FEEDBACK_URL, feedback.getStringExtra("web_url"));
        activity.findViewById(R.id.app_about_us_view).performClick();
        assertEquals(AboutUsActivity.class.getName(), org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
