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
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Smoother stories", org.robolectric.Shadows.shadowOf(dialog).getMessage().toString());
    }
}
