package com.kwai.dracarys;

import static com.kwai.dracarys.profile.ProfileTests.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.dracarys.crossswipe.BaseCrossSwipeFragment;
import com.kwai.dracarys.crossswipe.CrossSwipeAdapter;
import com.kwai.dracarys.crossswipe.CrossSwipeVerticalViewPager;
import com.kwai.dracarys.data.video.VideoDataLoader;
import com.kwai.dracarys.data.video.model.FeedInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {
  private StandInServer server;

  @Before
  public void setUp() throws Exception {
    StandInServer.start();
    server = StandInServer.current();
    // Picker 1003 picks every photo; 2006 stays the hottest with two more picks.
    server.set("picks", "1001", "2006", true);
    server.set("picks", "1002", "2006", true);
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
    assertEquals("6", feed.getVerticalItem(0).pcursor);
    assertEquals(1, feed.getItemCount(1));

    home.fragmentHolder.crossSwipeFragment.setAdapter(new BlankPages(feed));
    idle();
    ViewPager row = rowPager(home.fragmentHolder.crossSwipeFragment.getView());
    row.setCurrentItem(4, false);
    await(() -> feed.getItemCount(0) == 8);

    assertEquals("2008", feed.getItem(0, 7).getPhotoId());
    assertEquals("no_more", feed.getVerticalItem(0).pcursor);
  }

  @Test
  public void refreshReplacesTheRows() {
    HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    VideoDataLoader feed = home.pageAdapter;
    await(() -> feed.getVerticalItemCount() == 8);

    server.photo("2004").addProperty("deleted", true);
    home.refreshTipView.performClick();
    await(() -> feed.getVerticalItemCount() != 8);

    assertEquals(7, feed.getVerticalItemCount());
    for (int i = 0; i < 7; i++) {
      assertTrue(!"2004".equals(feed.getItem(i, 0).getPhotoId()));
    }
    assertTrue(!home.fragmentHolder.crossSwipeFragment.isRefreshing());
  }

  private static List<String> photoIds(VideoDataLoader feed, int row) {
    List<String> ids = new ArrayList<>();
    for (FeedInfo info : feed.getVerticalItem(row).feedInfos) {
      ids.add(info.getPhotoId());
    }
    return ids;
  }

  private static List<String> listOf(String... ids) {
    List<String> list = new ArrayList<>();
    for (String id : ids) {
      list.add(id);
    }
    return list;
  }

  /** The first row's horizontal pager inside the fragment's vertical pager. */
  private static ViewPager rowPager(View view) {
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

  private static void idle() {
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
