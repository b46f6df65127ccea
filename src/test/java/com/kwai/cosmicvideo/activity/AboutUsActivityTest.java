/*
 * Drives the about page under Robolectric to check two behaviours. The first is that the version
 * label is shown and that the upgrade check ends in a dialog carrying the newer release's message.
 * The second is that a hidden debug dialog, reached by repeated logo taps, opens a story by the id
 * typed into it. Both tests use the CosmicTestSupport helpers waitUntil and showsText to poll
 * until asynchronous work has landed.
 */
package com.kwai.cosmicvideo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.kwai.cosmicvideo.CosmicTestSupport;
import com.kwai.cosmicvideo.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class AboutUsActivityTest extends CosmicTestSupport {
    @Test
    public void showsTheVersionAndOffersTheNewerOne() {
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertTrue(showsText(activity.getWindow().getDecorView(), activity.getString(R.string.cosmic_version, com.kwai.cosmicvideo.CosmicVideoApp.versionName)));
        activity.findViewById(R.id.check_upgrade_view).performClick();
        // The upgrade answer arrives asynchronously, so the test polls until a dialog exists
        // instead of reading it straight after the click.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Smoother stories", org.robolectric.Shadows.shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void eightLogoTapsOpenTheDebugDialogThatOpensAStoryById() {
        // A debuggable build: only those offer the dialog.
        com.kwai.cosmicvideo.CosmicVideoApp.getAppContext().getApplicationInfo().flags |= android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE;
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // Eight logo clicks bring up the dialog, and the test reads the latest dialog right after
        // the loop with no wait, so it must appear on the eighth click itself.
        for (int i = 0; i < 8; i++) {
            activity.findViewById(R.id.about_us_logo).performClick();
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((android.widget.EditText) dialog.findViewById(R.id.series_id_edit_text)).setText("5002");
        dialog.findViewById(R.id.series_search_button).performClick();
        // Starting the story can happen later, so the test peeks without consuming until an intent
        // is queued, then takes it with getNextStartedActivity.
        waitUntil(() -> org.robolectric.Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        android.content.Intent story = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(SeriesDetailActivity.class.getName(), story.getComponent().getClassName());
        // The typed id travels inside the serialized SeriesFeed extra, not as a plain string
        // extra.
        assertEquals("5002", ((com.kwai.cosmicvideo.model.SeriesFeed) story.getSerializableExtra("seriesFeed")).mSeriesId);
    }
}
