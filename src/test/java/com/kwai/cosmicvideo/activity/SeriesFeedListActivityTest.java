/*
 * Checks two series lists: the day-hot list, ordered by likes and paged as the user scrolls, and
 * the liked list reached from settings for a logged-in account. The second test seeds a like on
 * the server under its lock. It then takes the intent the settings item starts and builds the
 * liked-list activity from it.
 */
package com.kwai.cosmicvideo.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.kwai.cosmicvideo.CosmicTestSupport;
import com.kwai.cosmicvideo.CosmicVideoApp;
import com.kwai.cosmicvideo.R;
import com.kwai.cosmicvideo.model.FeedPageType;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SeriesFeedListActivityTest extends CosmicTestSupport {
    @Test
    public void dayHotListsTheMostLikedFirstAndPagesOnScroll() {
        // The page type goes into the intent as its underlying value, not as the enum.
        Intent intent = new Intent(CosmicVideoApp.getAppContext(), SeriesFeedListActivity.class)
                .putExtra("pageType", FeedPageType.HOT.mValue);
        SeriesFeedListActivity activity = Robolectric.buildActivity(SeriesFeedListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.series_recycler_view);
        // 26 series: a first page of 20 (and the footer), the most liked one first.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 21);
        assertEquals("Spring blossoms", ((com.kwai.cosmicvideo.view.SeriesFeedView) list.getLayoutManager().findViewByPosition(0)).nameView.getText().toString());
        // Scrolling near the end asks for the second page: the other 6 are added after the 20.
        waitUntil(() -> {
            list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
            return list.getAdapter().getItemCount() == 27;
        });
    }

    @Test
    public void iLikesFromTheSettingsListsTheAccountsLikedSeries() throws Exception {
        CosmicVideoApp.currentUser.login(login("13800000001"));
        // Seeds a like of series 5003 by user 1001 under the server's lock, since its data is
        // shared with the request thread.
        synchronized (server().lock) {
            server().set("cvSeriesLikes", "1001", "5003", true);
        }
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.i_likes_view).performClick();
        // The settings item starts the activity, and the test builds it from that same intent.
        Intent next = org.robolectric.Shadows.shadowOf(settings).getNextStartedActivity();
        LikedListActivity activity = Robolectric.buildActivity(LikedListActivity.class, next).setup().get();
        RecyclerView list = activity.findViewById(R.id.series_recycler_view);
        waitUntil(() -> list.getAdapter() != null && list.getLayoutManager().findViewByPosition(0) instanceof com.kwai.cosmicvideo.view.SeriesFeedView);
        assertEquals("Night market walk", ((com.kwai.cosmicvideo.view.SeriesFeedView) list.getLayoutManager().findViewByPosition(0)).nameView.getText().toString());
        // Two items: the one liked series and the footer.
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
