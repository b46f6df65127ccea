/*
 * Serves canned feed data in pages, built entirely from FeedInfoFactory output when the class
 * loads. A static SparseArray holds four pages, and each page is a list of five feed lists. The
 * static pageIndex cursor links the calls: loadFirstPage resets it, and loadNextPage advances it
 * until the pages run out. Every page handed out is a copy, so callers can change their lists
 * without touching the stored ones. loadRecommendPage works apart from the cursor and builds a new
 * list on each call.
 */
package com.kwai.dracarys.home.feed;

import android.util.SparseArray;

import com.kwai.dracarys.data.video.model.FeedInfo;
import com.kwai.dracarys.detail.FeedInfoFactory;

import d.a.ab;

import java.util.ArrayList;

public final class FeedPager {
    /**
     * Keyed 0 to 3, and filled only by the static block.
     */
    private static SparseArray<ArrayList<ArrayList<FeedInfo>>> feedPages;
    /**
     * Key of the next page to hand out. After loadFirstPage it is 1, and it stops at 4, which
     * equals feedPages.size().
     */
    private static int pageIndex;

    static {
        FeedPager.feedPages = new SparseArray<>();
        ArrayList<ArrayList<FeedInfo>> firstPage = new ArrayList<>();
        firstPage.add(FeedPager.createFeedList(0, 5));
        firstPage.add(FeedPager.createFeedList(0, 7));
        firstPage.add(FeedPager.createFeedList(0, 8));
        firstPage.add(FeedPager.createFeedList(0, 8));
        firstPage.add(FeedPager.createFeedList(0, 8));
        ArrayList<ArrayList<FeedInfo>> secondPage = new ArrayList<>();
        secondPage.add(FeedPager.createFeedList(0, 15));
        secondPage.add(FeedPager.createFeedList(0, 15));
        secondPage.add(FeedPager.createFeedList(0, 5));
        secondPage.add(FeedPager.createFeedList(0, 5));
        secondPage.add(FeedPager.createFeedList(0, 5));
        ArrayList<ArrayList<FeedInfo>> thirdPage = new ArrayList<>();
        thirdPage.add(FeedPager.createFeedList(0, 5));
        thirdPage.add(FeedPager.createFeedList(0, 5));
        thirdPage.add(FeedPager.createFeedList(0, 5));
        thirdPage.add(FeedPager.createFeedList(0, 5));
        thirdPage.add(FeedPager.createFeedList(0, 5));
        ArrayList<ArrayList<FeedInfo>> fourthPage = new ArrayList<>();
        fourthPage.add(FeedPager.createFeedList(0, 5));
        fourthPage.add(FeedPager.createFeedList(0, 5));
        fourthPage.add(FeedPager.createFeedList(0, 5));
        fourthPage.add(FeedPager.createFeedList(0, 5));
        fourthPage.add(FeedPager.createFeedList(0, 5));
        FeedPager.feedPages.put(0, firstPage);
        FeedPager.feedPages.put(1, secondPage);
        FeedPager.feedPages.put(2, thirdPage);
        FeedPager.feedPages.put(3, fourthPage);
    }

    /**
     * Only the difference between the bounds matters, because the factory takes no index. Both (0,
     * 5) and (5, 5) yield five new items.
     */
    private static ArrayList<FeedInfo> createFeedList(int start, int count) {
        ArrayList<FeedInfo> feeds = new ArrayList<>();
        for (int index = start; index < start + count; index++) {
            feeds.add(FeedInfoFactory.createFeedInfo());
        }
        return feeds;
    }

    /**
     * Holds the same condition that guards loadNextPage, so it is true while pageIndex is 0 to 3.
     */
    private static boolean hasMorePages() {
        return FeedPager.pageIndex < FeedPager.feedPages.size();
    }

    /**
     * The post-increment serves key 0 and leaves pageIndex at 1, so the next loadNextPage returns
     * key 1.
     */
    private static ab<ArrayList<ArrayList<FeedInfo>>> loadFirstPage() {
        FeedPager.pageIndex = 0;
        return ab.just(FeedPager.copyPages(FeedPager.feedPages.get(FeedPager.pageIndex++)));
    }

    /**
     * After loadFirstPage, three calls return keys 1, 2 and 3. The fourth call finds pageIndex
     * equal to 4 and returns ab.empty() without changing the cursor.
     */
    private static ab<ArrayList<ArrayList<FeedInfo>>> loadNextPage() {
        if (FeedPager.pageIndex < FeedPager.feedPages.size()) {
            return ab.just(FeedPager.copyPages(FeedPager.feedPages.get(FeedPager.pageIndex++)));
        }
        return ab.empty();
    }

    /**
     * Only index 0 yields a result, a new five-item list that is not taken from feedPages. Every
     * other index gets ab.empty().
     */
    private static ab<ArrayList<FeedInfo>> loadRecommendPage(int index) {
        if (index == 0) {
            return ab.just(FeedPager.createFeedList(5, 5));
        }
        return ab.empty();
    }

    // Copies each inner list so callers cannot modify the stored pages; null inner lists are skipped.
    private static ArrayList<ArrayList<FeedInfo>> copyPages(ArrayList<ArrayList<FeedInfo>> pages) {
        // SparseArray.get returns null for an absent key, and that null is passed back to the
        // caller.
        if (pages == null) {
            return null;
        }

        ArrayList<ArrayList<FeedInfo>> copy = new ArrayList<>();
        for (ArrayList<FeedInfo> feeds : pages) {
            if (feeds != null) {
                // This is a shallow copy: the lists are new, but they hold the same FeedInfo
                // objects as the stored page.
                ArrayList<FeedInfo> feedsCopy = new ArrayList<>(feeds.size());
                feedsCopy.addAll(feeds);
                copy.add(feedsCopy);
            }
        }

        return copy;
    }

    /**
     * Uses the same index == 0 test that loadRecommendPage applies.
     */
    private static boolean isFirstIndex(int index) {
        return index == 0;
    }
}
