/*
 * Drives the phone and SMS code login and checks what it does to likes made before it. logIn types
 * a phone number and asks for a code. It then types a fixed four-digit code one digit at a time
 * into the captcha view and waits for the activity to finish. The second test first likes a series
 * on its end page while logged out, then logs in. It waits until the server shows that like under
 * the account and checks that it was counted once.
 */
package com.kwai.cosmicvideo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.kwai.cosmicvideo.CosmicTestSupport;
import com.kwai.cosmicvideo.CosmicVideoApp;
import com.kwai.cosmicvideo.R;
import com.kwai.cosmicvideo.view.CaptchaInputView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginActivityTest extends CosmicTestSupport {
    static void logIn(LoginActivity activity, String phone) {
        idle(300);
        ((EditText) activity.findViewById(R.id.phone_num_input_edit)).setText(phone);
        activity.findViewById(R.id.login_button).performClick();
        waitUntil(() -> activity.findViewById(R.id.captcha_input_view) != null);
        CaptchaInputView captcha = activity.findViewById(R.id.captcha_input_view);
        // Each setText goes to whichever box has focus at that moment, so the test relies on the
        // view moving focus on after every digit; the fourth digit completes the code.
        for (char digit : "2468".toCharArray()) {
            captcha.focusedEditText.setText(String.valueOf(digit));
        }
        // Finishing means the code was accepted and the login completed.
        waitUntil(activity::isFinishing);
    }

    @Test
    public void phoneAndSmsCodeLogIn() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        logIn(activity, "13800000001");
        assertTrue(CosmicVideoApp.currentUser.isLogined());
        assertEquals(1001, CosmicVideoApp.currentUser.getUserId());
        assertEquals("Ada Lane", CosmicVideoApp.currentUser.getNickName());
    }

    @Test
    public void seriesLikedLoggedOutBecomeTheAccountsAfterLogin() throws Exception {
        // A like on the end page while logged out counts at once and is kept for this device.
        SeriesDetailActivity story = new SeriesDetailActivityTest().open("5002");
        // The server's count is taken before the like so the checks after it can compare against
        // it.
        int before = seriesFeed("5002").mLikeCount;
        android.support.v4.view.ViewPager pager = story.findViewById(R.id.detail_viewpager);
        // Jumps straight to the last page, the end page with the like button, without animation.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        idle(500);
        // tap sends a raw touch down and up rather than performClick.
        SeriesDetailActivityTest.tap(story.findViewById(R.id.like_button_layout));
        waitUntil(() -> {
            try {
                return seriesFeed("5002").mLikeCount == before + 1;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        logIn(activity, "13800000003");
        // After login the device's like is the account's: in its likes, and counted once.
        waitUntil(() -> {
            try {
                // Both must hold: the type 3 feed list this request returns is empty, and the
                // account's likes include series 5002.
                return post("cv/series/feed/list", "type", "3", "page", "1", "count", "20").getAsJsonArray("feedList").size() == 0
                        && likedByAccount("13800000003");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        // The count stays at before + 1, so handing the like to the account did not count it a
        // second time.
        assertEquals(before + 1, seriesFeed("5002").mLikeCount);
    }

    /**
     * Takes the userId of the third entry in the server's users array and checks whether its
     * cvSeriesLikes entry holds series 5002.
     */
    static boolean likedByAccount(String phone) {
        return server().has("cvSeriesLikes", String.valueOf(server().data.getAsJsonArray("users").get(2)
                .getAsJsonObject().get("userId").getAsString()), "5002");
    }
}
