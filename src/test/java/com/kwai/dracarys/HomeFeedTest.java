/*
 * Starts the home screen against a local server seeded with picks and checks the feed it builds.
 * The first row is the hot photo 2006 followed by its picker's videos, which load a page at a time
 * by cursor as the row is scrolled. A refresh drops a photo marked deleted, and touch swipes move
 * between rows without counting as taps. Each test builds HomeActivity, waits on its pageAdapter,
 * then reads rows through getVerticalItem, getItemCount and getItem. setUp runs before any
 * activity is built, so the first feed request already sees the picks.
 */
package com.kwai.dracarys;

import static com.kwai.dracarys.profile.ProfileTests.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.imagepipeline.common.ResizeOptions;
import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.crossswipe.BaseCrossSwipeFragment;
import com.kwai.dracarys.crossswipe.CrossSwipeAdapter;
import com.kwai.dracarys.crossswipe.CrossSwipeFragment;
import com.kwai.dracarys.crossswipe.CrossSwipeVerticalViewPager;
import com.kwai.dracarys.data.video.VideoDataLoader;
import com.kwai.dracarys.data.video.model.FeedInfo;
import com.kwai.dracarys.image.ImageRequests;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {
  /**
   * Set in setUp from the server just started; tests change its data directly, for example by
   * marking a photo deleted.
   */
  private StandInServer server;

  @Before
  public void setUp() throws Exception {
    StandInServer.start();
    server = StandInServer.current();
    // Picker 1003 picks every photo; 2006 stays the hottest with two more picks.
    server.set("picks", "1001", "2006", true);
    server.set("picks", "1002", "2006", true);
    // 1003 picks these seven photos, with 2006 not among them; they are the videos that follow
    // 2006 in the first row.
    for (String photo : new String[] {"2008", "2007", "2005", "2004", "2003", "2002", "2001"}) {
      server.set("picks", "1003", photo, true);
    }
  }

  @Test
  public void homeLoadsHotRowsThenThePickerRowsNextPageByCursor() {
    HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    VideoDataLoader feed = home.pageAdapter;
    await(() -> feed.getVerticalItemCount() > 0);

    assertEquals(8, feed.getVerticalItemCount());
    // The hot row 2006 is followed by the first page of its picker's feed.
    assertEquals(listOf("2006", "2001", "2002", "2003", "2004", "2005", "2007"), photoIds(feed, 0));
    // Row 0 holds seven photos: 2006 plus a first page of six from the picker. Its cursor "6" is
    // kept for the next page.
    assertEquals("6", feed.getVerticalItem(0).pcursor);
    // Row 1 holds a single photo.
    assertEquals(1, feed.getItemCount(1));
    // A cover is asked for at the video's size.
    FeedInfo first = feed.getItem(0, 0);
    // The first of the cover requests carries resize options equal to the photo's own width and
    // height, compared as one "WxH" string.
    ResizeOptions coverSize = ImageRequests.buildCoverRequests(first, null)[0].getResizeOptions();
    assertEquals(first.getWidth() + "x" + first.getHeight(), coverSize.width + "x" + coverSize.height);

    // Blank pages create no row fragments and only empty detail fragments, so paging depends on
    // the feed counts alone. idle() then lets the pager lay out before rowPager searches its
    // views.
    home.fragmentHolder.crossSwipeFragment.setAdapter(new BlankPages(feed));
    idle();
    ViewPager row = rowPager(home.fragmentHolder.crossSwipeFragment.getView());
    // Moving row 0 to item 4 of 7, without animation, is enough for the next page to be loaded,
    // after which the row holds eight.
    row.setCurrentItem(4, false);
    await(() -> feed.getItemCount(0) == 8);

    assertEquals("2008", feed.getItem(0, 7).getPhotoId());
    // The second page adds only 2008 and ends with the cursor "no_more".
    assertEquals("no_more", feed.getVerticalItem(0).pcursor);
  }

  @Test
  public void refreshReplacesTheRows() {
    HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    VideoDataLoader feed = home.pageAdapter;
    await(() -> feed.getVerticalItemCount() == 8);

    // With 2004 marked deleted on the server, the refreshed feed must come back with one row
    // fewer.
    server.photo("2004").addProperty("deleted", true);
    home.refreshTipView.performClick();
    // Waiting for the count to differ from 8, rather than to equal 7, lets a wrong count fail on
    // the assertion below instead of timing out.
    await(() -> feed.getVerticalItemCount() != 8);

    assertEquals(7, feed.getVerticalItemCount());
    for (int i = 0; i < 7; i++) {
      // Only the first item of each row is checked, and 2004 must lead none of the seven.
      assertTrue(!"2004".equals(feed.getItem(i, 0).getPhotoId()));
    }
    // The refresh spinner must have stopped once the new rows are in.
    assertTrue(!home.fragmentHolder.crossSwipeFragment.isRefreshing());
  }

  @Test
  public void swipesMoveUpAndDownTheRowsAndAreNoTaps() {
    HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    // Waiting on row 0's seven items, rather than on the row count, makes sure the first row's
    // videos are there before swiping.
    await(() -> home.pageAdapter.getItemCount(0) == 7);
    CrossSwipeFragment rows = home.fragmentHolder.crossSwipeFragment;
    View screen = home.getWindow().getDecorView();
    View controller = home.findViewById(R.id.player_controller_layout);

    // A slanting swipe that neither pager takes leaves the first video playing, its pause button hidden.
    swipe(screen, 100, -100);
    assertEquals(View.GONE, controller.getVisibility());
    // Up from a row with more videos to the right; down from the third row goes back one, no refresh.
    swipe(screen, 0, -250);
    assertEquals(1, rows.getCurrentItem());
    rows.setCurrentItem(2);
    swipe(screen, 0, 250);
    assertEquals(1, rows.getCurrentItem());
    assertFalse(((SwipeRefreshLayout) rows.getView()).isRefreshing());
  }

  /**
   * Photo ids of one row in feed order, read from its feedInfos.
   */
  private static List<String> photoIds(VideoDataLoader feed, int row) {
    List<String> ids = new ArrayList<>();
    for (FeedInfo info : feed.getVerticalItem(row).feedInfos) {
      ids.add(info.getPhotoId());
    }
    return ids;
  }

  /**
   * Built in argument order, so assertEquals compares it element by element with what photoIds
   * returns.
   */
  private static List<String> listOf(String... ids) {
    List<String> list = new ArrayList<>();
    for (String id : ids) {
      list.add(id);
    }
    return list;
  }

  /** The first row's horizontal pager inside the fragment's vertical pager. */
  private static ViewPager rowPager(View view) {
    // The vertical pager holding the rows is itself a ViewPager, so it is skipped. The search goes
    // depth first and returns the first other pager, or null if there is none.
    if (view instanceof ViewPager && !(view instanceof CrossSwipeVerticalViewPager)) {
      return (ViewPager) view;
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        ViewPager found = rowPager(((ViewGroup) view).getChildAt(i));
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /** A finger drawn from the screen's middle by (dx, dy) in ten moves; then a second passes. */
  private static void swipe(View screen, float dx, float dy) {
    float x = screen.getWidth() / 2f;
    float y = screen.getHeight() / 2f;
    long now = SystemClock.uptimeMillis();
    screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
    for (int i = 1; i <= 10; i++) {
      // Step i moves a tenth of the way at i*10 ms. For dx 100 that is x+10, x+20 up to x+100 at
      // 100 ms, and the up event lands at 110 ms.
      screen.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 10, MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0));
    }
    screen.dispatchTouchEvent(MotionEvent.obtain(now, now + 110, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    // A second of main-looper time lets the pager finish settling before the caller checks its
    // position.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
  }

  private static void idle() {
    // Runs only the main-looper tasks already due, without moving the clock.
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Pages with no content, one per feed item. */
  private static final class BlankPages implements CrossSwipeAdapter {
    private final VideoDataLoader feed;

    BlankPages(VideoDataLoader feed) {
      this.feed = feed;
    }

    @Override
    public int getPageCount() {
      return feed.getVerticalItemCount();
    }

    @Override
    public int getPageType(int position) {
      // The row's item count serves as the page type, and createChildItem makes no fragment for
      // any page.
      return feed.getItemCount(position);
    }

    @Override
    public BaseCrossSwipeFragment createChildItem(int page) {
      return null;
    }

    @Override
    public Fragment createDetailFragment(int verticalIndex, int horizontalIndex) {
      return new Fragment();
    }
  }
}
