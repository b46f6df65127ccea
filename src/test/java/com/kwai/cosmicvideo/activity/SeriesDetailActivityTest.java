/*
 * Exercises the story player: paging through scenes as their videos end, likes from the end page
 * and by double tap, and copying the story link from the share sheet. open fetches the series'
 * feed entry from the server and starts the activity with it as the seriesFeed extra. tap sends a
 * touch down, then a touch up 50 ms later, at one point of a view. Other test classes reuse both.
 */
package com.kwai.cosmicvideo.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.kwai.cosmicvideo.CosmicTestSupport;
import com.kwai.cosmicvideo.CosmicVideoApp;
import com.kwai.cosmicvideo.R;
import com.kwai.cosmicvideo.model.SeriesFeed;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SeriesDetailActivityTest extends CosmicTestSupport {
    /**
     * Not static, so callers such as the login test make an instance to use it.
     */
    SeriesDetailActivity open(String seriesId) throws Exception {
        SeriesFeed feed = seriesFeed(seriesId);
        Intent intent = new Intent(CosmicVideoApp.getAppContext(), SeriesDetailActivity.class).putExtra("seriesFeed", feed);
        return Robolectric.buildActivity(SeriesDetailActivity.class, intent).setup().get();
    }

    @Test
    public void playsEachSceneAndMovesOnWhenItsVideoEnds() throws Exception {
        // Series 5001: three videos (15 s, 20 s, 10 s), a picture page, then the end page.
        SeriesDetailActivity activity = open("5001");
        ViewPager pager = activity.findViewById(R.id.detail_viewpager);
        // Five pages: three videos, a picture page and the end page.
        assertEquals(5, pager.getAdapter().getCount());
        // Four progress segments against five pages.
        assertEquals(4, ((android.view.ViewGroup) activity.findViewById(R.id.progress_layout)).getChildCount());
        // The first story shows the page guide; a tap closes it and play starts.
        activity.findViewById(R.id.touch_change_guide_layout).performClick();
        // After 14 s the first video, 15 s long, is still playing, so the pager is still on page
        // 0; the wait then covers the last second and the move to page 1.
        idle(14000);
        assertEquals(0, pager.getCurrentItem());
        waitUntil(() -> pager.getCurrentItem() == 1);
    }

    @Test
    public void endPageLikesCountAtOnceAndReachTheServerTogether() throws Exception {
        SeriesDetailActivity activity = open("5002");
        ViewPager pager = activity.findViewById(R.id.detail_viewpager);
        // Jumps to the end page without animation, then idles so it settles before the like button
        // is looked up.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        idle(500);
        View likeButton = activity.findViewById(R.id.like_button_layout);
        int before = seriesFeed("5002").mLikeCount;
        // Three taps 100 ms apart, all within the one second before the likes are sent together.
        for (int i = 0; i < 3; i++) {
            tap(likeButton);
            idle(100);
        }
        android.widget.TextView count = activity.findViewById(R.id.like_detail_count_view);
        // The on-screen count rises with each tap, before anything reaches the server.
        assertEquals(String.valueOf(before + 3), count.getText().toString());
        // Logged out: after a second the three likes go to cv/series/like/unLogin in one call.
        waitUntil(() -> {
            try {
                return seriesFeed("5002").mLikeCount == before + 3;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    @Test
    public void doubleTapOnASceneLikesTheStoryForTheAccount() throws Exception {
        CosmicVideoApp.currentUser.login(login("13800000003"));
        int before = seriesFeed("5003").mLikeCount;
        SeriesDetailActivity activity = open("5003");
        activity.findViewById(R.id.touch_change_guide_layout).performClick();
        View scene = activity.findViewById(R.id.touch_view);
        // Two taps 150 ms apart, each 50 ms long, fall inside the double-tap window, which the
        // scene takes as a like.
        long now = android.os.SystemClock.uptimeMillis();
        for (int i = 0; i < 2; i++) {
            // Event times come from one shared base, so the second down is exactly 150 ms after
            // the first.
            scene.dispatchTouchEvent(MotionEvent.obtain(now + 150 * i, now + 150 * i, MotionEvent.ACTION_DOWN, 10, 10, 0));
            scene.dispatchTouchEvent(MotionEvent.obtain(now + 150 * i, now + 150 * i + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        }
        // The like is stored for account 1003 on series 5003, and the series count rises by
        // exactly one.
        waitUntil(() -> server().has("cvSeriesLikes", "1003", "5003"));
        assertEquals(before + 1, seriesFeed("5003").mLikeCount);
    }

    @Test
    public void shareSheetCopiesTheStoryLink() throws Exception {
        SeriesDetailActivity activity = open("5001");
        activity.findViewById(R.id.touch_change_guide_layout).performClick();
        // The left button opens the share sheet, which is then found by its "share" tag.
        activity.findViewById(R.id.left_button).performClick();
        idle(100);
        com.kwai.cosmicvideo.fragment.SharePlatformsFragment sheet = (com.kwai.cosmicvideo.fragment.SharePlatformsFragment)
                activity.getSupportFragmentManager().findFragmentByTag("share");
        android.view.ViewGroup top = sheet.getView().findViewById(R.id.top_share_layout);
        // The top row holds three share targets; the middle one, index 1, copies the link.
        assertEquals(3, top.getChildCount());
        top.getChildAt(1).performClick();
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
                activity.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals("http://www.video-site.example/story/5001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /**
     * Both events hit (10, 10) in the view's own coordinates, and the up comes 50 ms after the
     * down, far short of a long press.
     */
    static void tap(View view) {
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }
}
