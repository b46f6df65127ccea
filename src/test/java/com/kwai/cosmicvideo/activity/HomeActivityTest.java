/*
 * Checks the home feed: the grid of series cards with a banner, a card click opening its story,
 * and a refresh row at the end that brings in the next page. card and findText search the view
 * tree depth-first for a SeriesFeedView or TextView with the given text. They return the first
 * match in child order, or null. relayout forces a measure and layout at the root's current size,
 * so a RecyclerView creates the rows its scroll position now exposes.
 */
package com.kwai.cosmicvideo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.cosmicvideo.CosmicTestSupport;
import com.kwai.cosmicvideo.model.SeriesFeed;
import com.kwai.cosmicvideo.view.SeriesFeedView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeActivityTest extends CosmicTestSupport {
    /**
     * Matches on the card's title view, so when two cards share a title the first in tree order
     * wins.
     */
    static SeriesFeedView card(View view, String title) {
        if (view instanceof SeriesFeedView && title.equals(((SeriesFeedView) view).nameView.getText().toString())) {
            return (SeriesFeedView) view;
        }
        // A leaf that is not a matching card ends its branch with null.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SeriesFeedView found = card(((ViewGroup) view).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void showsTheFeedAndACardOpensItsStory() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // Newest series first in the grid, the most liked one as the banner.
        waitUntil(() -> card(root, "Last train home") != null);
        assertEquals(true, showsText(root, "Spring blossoms"));
        // The click goes to the card's photo view, not to the card itself.
        card(root, "Last train home").photoView.performClick();
        // Read with no wait, so the card click starts the activity synchronously.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SeriesDetailActivity.class.getName(), next.getComponent().getClassName());
        // 5026 is the newest of the 26 series, which is why its card comes first.
        assertEquals("5026", ((SeriesFeed) next.getSerializableExtra("seriesFeed")).mSeriesId);
    }

    @Test
    public void refreshRowShowsTheSeriesAfterThoseShown() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        waitUntil(() -> card(root, "Last train home") != null);
        // Twenty of the 26 series, newest first: the oldest six come with the next page.
        assertFalse(showsText(root, "Dumpling diaries"));
        com.kwai.cosmicvideo.fragment.HomeFragment home = (com.kwai.cosmicvideo.fragment.HomeFragment)
                activity.getSupportFragmentManager().getFragments().get(0);
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) home.pullToZoomRecyclerViewEx.getPullRootView();
        // scrollToPosition only requests a layout; relayout runs it so the rows at the end are
        // created and the refresh row can be found.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        relayout(root);
        waitUntil(() -> showsText(root, activity.getString(com.kwai.cosmicvideo.R.string.home_feed_refresh)));
        // findText is not null here because the wait before it already saw the refresh text.
        findText(root, activity.getString(com.kwai.cosmicvideo.R.string.home_feed_refresh)).performClick();
        // Each poll scrolls back to the top and lays out again, so whatever the refresh put at the
        // start is bound before card searches for it.
        waitUntil(() -> {
            list.scrollToPosition(0);
            relayout(root);
            return card(root, "Dumpling diaries") != null;
        });
    }

    /**
     * EXACTLY specs at the root's current width and height keep its size unchanged, so the pass
     * only re-lays out the children.
     */
    static void relayout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
    }

    /**
     * Compares the whole text for equality, not a substring.
     */
    static View findText(View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
