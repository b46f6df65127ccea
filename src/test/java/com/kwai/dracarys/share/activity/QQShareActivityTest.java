/*
 * Starts QQShareActivity with the PNG bytes of a 4×4 bitmap under DATA and a title. It checks that
 * the activity launches an activity for result, pinned to one package and carrying the title. It
 * then feeds RESULT_OK back and checks that the activity finishes with RESULT_SUCCESS under DATA
 * in its result intent.
 */
package com.kwai.dracarys.share.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class QQShareActivityTest {

    @Test
    public void shareOpensQqAndReturnsItsAnswer() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so the quality of 100 has no effect; the point is a valid image in the
        // byte array.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QQShareActivity.class)
                .putExtra(QQShareActivity.DATA, png.toByteArray()).putExtra("title", "a photo");
        QQShareActivity activity = Robolectric.buildActivity(QQShareActivity.class, intent).setup().get();

        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult toQq = shadow.getNextStartedActivityForResult();
        assertEquals("com.tencent.mobileqq", toQq.intent.getPackage());
        assertEquals("a photo", toQq.intent.getStringExtra("title"));

        // receiveResult replays the other app answering OK with an empty intent.
        shadow.receiveResult(toQq.intent, Activity.RESULT_OK, new Intent());
        assertTrue(activity.isFinishing());
        // DATA carries the image bytes going in and an int result code going out; the -1 default
        // makes a missing extra fail.
        assertEquals(QQShareActivity.RESULT_SUCCESS, shadow.getResultIntent().getIntExtra(QQShareActivity.DATA, -1));
    }
}
