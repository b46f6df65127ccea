/*
 * Runs RecyclerFragment with a scripted ItemPageList, which slices an in-memory item list into
 * pages of 20 and records each cursor it is asked for. setUp makes RxJava's io and main-thread
 * schedulers run work at once on the calling thread, and installs an injector that binds only
 * LoadMorePresenter. Together these let each load finish inside the looper drain that triggers it.
 * The tests show the fragment in a BaseActivity and drive it by scrolling, refreshing or clicking
 * retry. They then check the adapter's list, the requested cursors and which tips view is
 * attached. tearDown undoes the global plugin and injector changes.
 */
package com.velbeno.gifshow.recycler.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kuaishou.common.ui.R;
import com.smile.annotation.runtime.inject.Injector;
import com.smile.annotation.runtime.inject.InjectorProvider;
import com.smile.gifmaker.mvps.presenter.PresenterBase;
import com.velbeno.gifshow.activity.BaseActivity;
import com.velbeno.gifshow.page.DataSource;
import com.velbeno.gifshow.page.PageList;
import com.velbeno.gifshow.pagelist.ListResponse;
import com.velbeno.gifshow.recycler.PresenterViewHolder;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.gifshow.recycler.presenter.LoadMoreBinder;
import com.velbeno.gifshow.recycler.presenter.LoadMorePresenter;
import com.velbeno.gifshow.tips.TipsType;

import io.reactivex.Observable;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A list page on the real framework: its page list asks a scripted server for pages by cursor,
 * the adapter shows what arrived and the tips follow the loads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecyclerFragmentTest {
  /** One page as the server sends it: items and the cursor of the next page ("" = no more). */
  static final class Page implements ListResponse<String> {
    final List<String> items;
    final String cursor;

    Page(List<String> items, String cursor) {
      this.items = items;
      this.cursor = cursor;
    }

    @Override
    public List<String> getItems() {
      return items;
    }

    @Override
    public boolean hasMore() {
      // Only an empty cursor ends paging; the number of items plays no part.
      return !cursor.isEmpty();
    }
  }

  /** Pages of 20 from the server's items; each request sends the cursor of the latest page. */
  static final class ItemPageList extends PageList<Page, String> {
    List<String> serverItems = new ArrayList<>();
    final List<String> requestedCursors = new ArrayList<>();
    PublishSubject<Page> pending;

    @Override
    protected Observable<Page> onCreateRequest() {
      // The first request always sends "0", and later ones send the cursor of the last page that
      // arrived.
      String cursor = isFirstPage() ? "0" : getLatestPage().cursor;
      requestedCursors.add(cursor);
      // While this is set, every request waits on the subject, so a test can hold a load open or
      // fail it. The cursor is still recorded first.
      if (pending != null) {
        return pending;
      }
      // With 45 items, "0" gives items 0 to 19 and cursor "20". Then "20" gives 20 to 39 and "40",
      // and "40" gives 40 to 44 and "" because to equals the size. The slice is copied so the page
      // does not keep a view backed by serverItems.
      int from = Integer.parseInt(cursor);
      int to = Math.min(from + 20, serverItems.size());
      return Observable.just(new Page(new ArrayList<>(serverItems.subList(from, to)),
          to < serverItems.size() ? String.valueOf(to) : ""));
    }
  }

  static final class RowPresenter extends PresenterBase {
    /**
     * Puts the caller context on the row as its text. The first test relies on that context being
     * the row's item string.
     */
    @Override
    protected void onBind() {
      ((TextView) getRootView()).setText((String) getCallerContext());
    }
  }

  /**
   * Public and static so the framework can create it through its no-arg constructor, as fragments
   * require.
   */
  public static final class ItemListFragment extends RecyclerFragment<String> {
    /**
     * Created with the fragment and handed out by createPageList, so a test can set serverItems
     * and pending before show.
     */
    final ItemPageList pageList = new ItemPageList();

    @Override
    protected RecyclerAdapter<String> createAdapter() {
      return new RecyclerAdapter<String>() {
        @Override
        protected PresenterViewHolder onCreatePresenterViewHolder(ViewGroup parent, int viewType) {
          TextView row = new TextView(parent.getContext());
          row.setHeight(120);
          PresenterBase presenter = new PresenterBase();
          presenter.add(new RowPresenter());
          return new PresenterViewHolder(row, presenter);
        }
      };
    }

    @Override
    protected DataSource<?, String> createPageList() {
      return pageList;
    }
  }

  @Before
  public void setUp() {
    // trampoline runs each task right away on the calling thread, so a request and its result are
    // handled within the call or looper drain that starts them.
    RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
    // What the app's injector registry does for the list presenters.
    InjectorProvider.instance = new Injector() {
      @Override
      public void inject(Object target, Object source) {
        // Only LoadMorePresenter gets its fields bound; any other target is left as it is.
        if (target instanceof LoadMorePresenter) {
          new LoadMoreBinder().bind(target, source);
        }
      }

      @Override
      public void reset(Object target) {
        if (target instanceof LoadMorePresenter) {
          new LoadMoreBinder().reset(target);
        }
      }
    };
  }

  @After
  public void tearDown() {
    // Reset so the replaced injector and schedulers do not leak into other test classes.
    InjectorProvider.instance = null;
    RxJavaPlugins.reset();
    RxAndroidPlugins.reset();
  }

  private static List<String> items(String prefix, int count) {
    List<String> items = new ArrayList<>();
    for (int i = 0; i < count; i++) {
      items.add(prefix + i);
    }
    return items;
  }

  private static ItemListFragment show(ItemListFragment fragment) {
    BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
    // commitNow adds the fragment synchronously. Draining the looper afterwards lets the first
    // page load and be laid out.
    activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    ShadowLooper.idleMainLooper();
    return fragment;
  }

  private static View tips(ItemListFragment fragment, TipsType type) {
    ViewGroup root = (ViewGroup) fragment.getView();
    for (int i = 0; i < root.getChildCount(); i++) {
      // Tips views are direct children of the fragment root, tagged with their TipsType. The first
      // child with a matching tag is returned, or null if there is none.
      if (root.getChildAt(i).getTag(R.id.tips_type) == type) {
        return root.getChildAt(i);
      }
    }
    return null;
  }

  private static void scrollToEnd(ItemListFragment fragment) {
    RecyclerView recyclerView = fragment.getRecyclerView();
    // 100000 px is far past the end of any list in these tests, so one call brings the last row
    // into view.
    recyclerView.scrollBy(0, 100000);
    ShadowLooper.idleMainLooper();
  }

  @Test
  public void pagesFollowTheCursorUntilThereIsNoMore() {
    ItemListFragment fragment = new ItemListFragment();
    fragment.pageList.serverItems = items("item", 45);
    show(fragment);

    assertEquals(items("item", 20), fragment.getAdapter().getList());
    // The RecyclerView's adapter has one row more than the 20 items of the list.
    assertEquals(20, fragment.getRecyclerView().getAdapter().getItemCount() - 1);

    scrollToEnd(fragment);
    // Each scroll to the end brings one more page, with cursors "20" and then "40".
    scrollToEnd(fragment);
    assertEquals(items("item", 45), fragment.getAdapter().getList());
    assertEquals(Arrays.asList("0", "20", "40"), fragment.pageList.requestedCursors);
    assertFalse(fragment.getPageList().hasMore());

    // With hasMore false, a further scroll must not send another request.
    scrollToEnd(fragment);
    assertEquals(3, fragment.pageList.requestedCursors.size());
    // Position 44 holds the 45th item, which must be laid out with its text after the last scroll.
    TextView lastRow = (TextView) fragment.getRecyclerView().getLayoutManager().findViewByPosition(44);
    assertEquals("item44", lastRow.getText().toString());
  }

  @Test
  public void refreshReplacesTheItemsWithTheFirstPage() {
    ItemListFragment fragment = new ItemListFragment();
    fragment.pageList.serverItems = items("old", 30);
    show(fragment);
    // The scroll loads items 20 to 29, so the adapter holds all 30 old items after cursors "0" and
    // "20".
    scrollToEnd(fragment);
    assertEquals(30, fragment.getAdapter().getItemCount());

    fragment.pageList.serverItems = items("new", 25);
    fragment.refresh();
    ShadowLooper.idleMainLooper();

    assertEquals(items("new", 20), fragment.getAdapter().getList());
    // Index 2 is the request after "0" and "20", which shows that refresh starts again from the
    // first page.
    assertEquals("0", fragment.pageList.requestedCursors.get(2));
  }

  @Test
  public void tipsShowLoadingThenErrorWithRetryThenEmpty() {
    ItemListFragment fragment = new ItemListFragment();
    // The first request hangs on this subject, so the loading tip can be checked while it is open.
    fragment.pageList.pending = PublishSubject.create();
    show(fragment);
    assertNotNull(tips(fragment, TipsType.LOADING));

    fragment.pageList.pending.onError(new RuntimeException("offline"));
    ShadowLooper.idleMainLooper();
    assertNull(tips(fragment, TipsType.LOADING));
    View error = tips(fragment, TipsType.LOADING_FAILED);
    assertNotNull(error);

    // With pending cleared, the retry is answered from serverItems, which is empty. That gives
    // from = to = 0, an empty slice and cursor "", so the list stays empty and the empty tip must
    // appear.
    fragment.pageList.pending = null;
    error.findViewById(R.id.retry_btn).performClick();
    ShadowLooper.idleMainLooper();
    assertNull(tips(fragment, TipsType.LOADING_FAILED));
    assertTrue(fragment.getPageList().isEmpty());
    assertNotNull(tips(fragment, TipsType.EMPTY));
  }
}
