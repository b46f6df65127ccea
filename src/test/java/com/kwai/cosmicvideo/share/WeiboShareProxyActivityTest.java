/*
 * Opens the Weibo share proxy activity with a text object built from a caption and a link, waits
 * until the activity finishes itself, and checks that it hands back result code 0 and an empty
 * "result" message.
 */
package com.kwai.cosmicvideo.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.kwai.cosmicvideo.CosmicTestSupport;
import com.kwai.cosmicvideo.CosmicVideoApp;

import org.junit.Test;
import org.robolectric.Robolectric;

public class WeiboShareProxyActivityTest extends CosmicTestSupport {
    @Test
    public void sharesToWeiboAndReportsItsAnswer() {
        Intent intent = new Intent(CosmicVideoApp.getAppContext(), WeiboShareProxyActivity.class)
                .putExtra("text", WeiboShareProxyActivity.buildTextObject("Coast to coast http://www.video-site.example/story/5001"));
        WeiboShareProxyActivity activity = Robolectric.buildActivity(WeiboShareProxyActivity.class, intent).setup().get();
        // The result is read only once the activity is finishing, so it is not sampled before the
        // share answer has been set.
        waitUntil(activity::isFinishing);
        // The Weibo client's "done" (errCode 0) comes back as the result, with its message.
        assertEquals(0, shadowOf(activity).getResultCode());
        assertEquals("", shadowOf(activity).getResultIntent().getStringExtra("result"));
    }
}
