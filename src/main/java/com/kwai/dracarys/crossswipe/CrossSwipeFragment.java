/*
 * Each vertical position becomes a Row whose own ViewPager pages through detail fragments made by
 * the CrossSwipeAdapter. A row may also get a child fragment, which then hosts that pager. Both
 * pagers' setPrimaryItem calls drive showFront, which sends swipe events to the old and new front
 * pages, and the LoadMoreDelegate. Until setAdapter is called, both pagers count zero pages. The
 * rebuild flags are true only around one notify, so that refresh recreates pages while later
 * notifies keep them.
 */
package com.kwai.dracarys.crossswipe;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kwai.dracarys.crossswipe.delegate.LoadMoreDelegate;

/**
 * Pages laid out in rows: swiping up and down moves between rows, swiping left and right between
 * the detail pages of a row. Pulling down at the top refreshes; nearing the end of the rows, or of
 * a row, asks for more. The page in front hears the swipes through {@link SwipeListener}.
 */
public class CrossSwipeFragment extends Fragment {

  public interface OnRefreshListener {
    void onRefresh();
  }

  public interface OnLoadMoreListener {
    void onLoadMoreVertical();

    void onLoadMoreHorizontal(int verticalIndex);
  }

  public final VerticalAdapter adapter = new VerticalAdapter();
  private final LoadMoreDelegate loadMoreDelegate = new LoadMoreDelegate();
  private CrossSwipeAdapter crossSwipeAdapter;
  private CrossSwipeRefreshLayout refreshLayout;
  private CrossSwipeVerticalViewPager verticalPager;
  private OnRefreshListener onRefreshListener;
  /**
   * refreshable and refreshing keep values set before the view exists; onCreateView applies them.
   */
  private boolean refreshable = true;
  private boolean refreshing;
  /**
   * The row the vertical pager last made primary; only its pages can become the front page.
   */
  private Row currentRow;
  private Fragment frontPage;
  /**
   * Index given to the last showFront, vertical or horizontal; it becomes the anchor of the next
   * swipe events.
   */
  private int frontIndex = SwipeListener.NO_POSITION;

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    refreshLayout = new CrossSwipeRefreshLayout(inflater.getContext());
    verticalPager = new CrossSwipeVerticalViewPager(inflater.getContext());
    verticalPager.setId(View.generateViewId());
    refreshLayout.addView(verticalPager, new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    verticalPager.setAdapter(adapter);
    refreshLayout.setOnRefreshListener(() -> {
      if (onRefreshListener != null) {
        onRefreshListener.onRefresh();
      }
    });
    refreshLayout.setEnabled(refreshable);
    refreshLayout.setRefreshing(refreshing);
    new CrossSwipeDragCallback(new ViewPagerSwipeHelper(verticalPager));
    return refreshLayout;
  }

  public void setAdapter(CrossSwipeAdapter crossSwipeAdapter) {
    this.crossSwipeAdapter = crossSwipeAdapter;
    loadMoreDelegate.adapter = crossSwipeAdapter;
    adapter.dataSetChanged();
  }

  public void setOnRefreshListener(OnRefreshListener listener) {
    onRefreshListener = listener;
  }

  public void setOnLoadMoreListener(OnLoadMoreListener listener) {
    loadMoreDelegate.onLoadMoreListener = listener;
  }

  public void setRefreshable(boolean refreshable) {
    this.refreshable = refreshable;
    if (refreshLayout != null) {
      refreshLayout.setEnabled(refreshable);
    }
  }

  /** Shows or hides the refresh spinner; showing it also starts a refresh. */
  public void setRefreshing(boolean refreshing) {
    // setRefreshing(true) called from code shows the spinner and calls onRefresh once, as a pull
    // would; setRefreshing(false) only stops the spinner.
    this.refreshing = refreshing;
    if (refreshLayout != null) {
      refreshLayout.setRefreshing(refreshing);
    }
    if (refreshing && onRefreshListener != null) {
      onRefreshListener.onRefresh();
    }
  }

  public boolean isRefreshing() {
    return refreshing;
  }

  public void setCurrentItem(int verticalIndex) {
    if (verticalPager != null) {
      verticalPager.setCurrentItem(verticalIndex, false);
    }
  }

  public int getCurrentItem() {
    return verticalPager == null ? 0 : verticalPager.getCurrentItem();
  }

  /**
   * The rows changed. Rebuilt pages show their rows' new data; otherwise rows keep their pages
   * and only new rows are added.
   */
  public void refreshAll(boolean rebuild, boolean smoothScroll, boolean toFirst) {
    // Every row returns POSITION_NONE from getItemPosition during this notify, so all rows are
    // made again; the flag is reset after so later notifies keep rows.
    adapter.rebuild = rebuild;
    adapter.dataSetChanged();
    adapter.rebuild = false;
    if (toFirst) {
      verticalPager.setCurrentItem(0, smoothScroll);
    }
  }

  /** Kotlin default-argument form: bit 1 and bit 2 of the mask leave those arguments false. */
  public static void refreshAll(CrossSwipeFragment fragment, boolean rebuild, boolean smoothScroll,
      boolean toFirst, int mask) {
    // With mask 4 and toFirst true this calls refreshAll(rebuild, smoothScroll, false); mask 6
    // forces both smoothScroll and toFirst false; mask 0 passes them through.
    fragment.refreshAll(rebuild, (mask & 2) == 0 && smoothScroll, (mask & 4) == 0 && toFirst);
  }

  /** The items of one row changed; a rebuilt row shows its pages anew. */
  public void updateRow(int verticalIndex, boolean rebuild, boolean notifyRows) {
    // Rows exist only while the vertical pager holds them; for a row not instantiated this is null
    // and only the notifies below run.
    Row row = adapter.rows.get(verticalIndex);
    if (row != null) {
      row.rowAdapter.rebuild = rebuild;
      row.rowAdapter.notifyDataSetChanged();
      row.rowAdapter.rebuild = false;
    }
    if (notifyRows) {
      adapter.dataSetChanged();
    }
    loadMoreDelegate.dataSetChanged(verticalIndex);
  }

  /** Kotlin default-argument form of {@link #updateRow}. */
  public static void refreshRow(CrossSwipeFragment fragment, int verticalIndex, boolean rebuild,
      int mask) {
    // notifyRows is always false here; with mask 2, rebuild is false even if true was passed, so
    // the row keeps its pages.
    fragment.updateRow(verticalIndex, (mask & 2) == 0 && rebuild, false);
  }

  public void destroy() {
    // Refresh and load-more calls no longer reach the host after this; the views are left as they
    // are.
    onRefreshListener = null;
    loadMoreDelegate.onLoadMoreListener = null;
    frontPage = null;
  }

  /** Makes the page the one in front: the page it replaces hears a cancel, the new one an end. */
  private void showFront(Fragment page, int orientation, int index) {
    if (page == frontPage) {
      return;
    }
    // Suppose the last front index was 2 and the pager moves to row 3. The old page gets
    // onSwipeStart and onSwipeCancel with (VERTICAL, 2, 3), and the new page gets onSwipeProgress
    // and onSwipeEnd with the same values. Before any page was in front, the anchor is
    // NO_POSITION.
    int anchor = frontIndex;
    if (frontPage instanceof SwipeListener) {
      ((SwipeListener) frontPage).onSwipeStart(orientation, anchor, index);
      ((SwipeListener) frontPage).onSwipeCancel(orientation, anchor, index);
    }
    frontPage = page;
    frontIndex = index;
    if (page instanceof SwipeListener) {
      ((SwipeListener) page).onSwipeProgress(orientation, anchor, index);
      ((SwipeListener) page).onSwipeEnd(orientation, anchor, index);
    }
  }

  /** The rows: each is a horizontal pager of detail pages under the row's own fragment's views. */
  public final class VerticalAdapter extends PagerAdapter {
    final SparseArray<Row> rows = new SparseArray<>();
    boolean rebuild;

    @Override
    public int getCount() {
      return crossSwipeAdapter == null ? 0 : crossSwipeAdapter.getPageCount();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
      Row row = new Row(position);
      container.addView(row.view);
      // The row view joins the pager before attach, so attach's commit can find the overlay
      // container by id among this fragment's views.
      rows.put(position, row);
      row.attach();
      loadMoreDelegate.verticalItemCreated(position);
      return row;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
      Row row = (Row) object;
      // The entry is cleared only if it still holds this row, so a newer row stored at the same
      // index stays.
      if (rows.get(row.index) == row) {
        rows.remove(row.index);
      }
      row.detach();
      container.removeView(row.view);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
      return ((Row) object).view == view;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
      Row row = (Row) object;
      // If the count drops from 10 to 8, rows 8 and 9 return POSITION_NONE and are destroyed,
      // while rows below 8 keep their place unless rebuilding.
      return rebuild || row.index >= getCount() ? POSITION_NONE : row.index;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
      Row row = (Row) object;
      // The pager repeats this call on layouts, so a row that is already current sends nothing
      // again.
      if (row == currentRow) {
        return;
      }
      currentRow = row;
      // A row whose pager has no primary page yet comes to front later, from
      // RowAdapter.setPrimaryItem, since currentRow already points at it.
      if (row.rowAdapter.primary != null) {
        showFront(row.rowAdapter.primary, SwipeListener.ORIENTATION_VERTICAL, position);
      }
      loadMoreDelegate.maybeFireLoadMore(position);
    }

    /** The row count changed; load-more is armed again for the new count. */
    public void dataSetChanged() {
      notifyDataSetChanged();
      loadMoreDelegate.dataSetChanged();
    }

    public void notifyRowChanged(int verticalIndex) {
      updateRow(verticalIndex, false, false);
    }
  }

  private final class Row {
    final int index;
    final FrameLayout view;
    final ViewPager pager;
    final FrameLayout overlay;
    RowAdapter rowAdapter;
    BaseCrossSwipeFragment childItem;

    Row(int index) {
      this.index = index;
      view = new FrameLayout(verticalPager.getContext());
      pager = new ViewPager(view.getContext());
      // The row's FragmentStatePagerAdapter adds pages into its pager by id, and attach commits
      // the child fragment into the overlay by id.
      pager.setId(View.generateViewId());
      overlay = new FrameLayout(view.getContext());
      overlay.setId(View.generateViewId());
      view.addView(pager, new FrameLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      // The overlay is added after the pager, so it is drawn above it.
      view.addView(overlay, new FrameLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    void attach() {
      childItem = crossSwipeAdapter.createChildItem(index);
      if (childItem != null) {
        // commitNow creates the child's view at once so it can be read below; that view must be a
        // ViewGroup, and the pager moves into it at index 0, under the child's own views.
        getChildFragmentManager().beginTransaction().add(overlay.getId(), childItem)
            .commitNowAllowingStateLoss();
        view.removeView(pager);
        ((ViewGroup) childItem.getView()).addView(pager, 0);
      }
      // With a child fragment the detail pages belong to that child's manager; without one, they
      // belong to this fragment's.
      rowAdapter = new RowAdapter(this,
          childItem != null ? childItem.getChildFragmentManager() : getChildFragmentManager());
      pager.setAdapter(rowAdapter);
    }

    void detach() {
      // Clearing the adapter destroys the row's pages first, while the manager holding them is
      // still attached.
      pager.setAdapter(null);
      if (childItem != null) {
        getChildFragmentManager().beginTransaction().remove(childItem).commitNowAllowingStateLoss();
      }
    }
  }

  private final class RowAdapter extends FragmentStatePagerAdapter {
    private final Row row;
    private final SparseArray<Fragment> pages = new SparseArray<>();
    Fragment primary;
    boolean rebuild;

    RowAdapter(Row row, FragmentManager manager) {
      super(manager);
      this.row = row;
    }

    @Override
    public int getCount() {
      return crossSwipeAdapter == null ? 0 : crossSwipeAdapter.getPageType(row.index);
    }

    @Override
    public Fragment getItem(int position) {
      return crossSwipeAdapter.createDetailFragment(row.index, position);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
      Fragment page = (Fragment) super.instantiateItem(container, position);
      pages.put(position, page);
      return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
      pages.remove(position);
      super.destroyItem(container, position, object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
      // Outside a rebuild, pages stay where they are, so a longer row only gains pages at its end;
      // a rebuild recreates every page.
      return rebuild ? POSITION_NONE : POSITION_UNCHANGED;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
      // The base class marks the page as visible to the user before the repeat check.
      super.setPrimaryItem(container, position, object);
      if (object == primary) {
        return;
      }
      primary = (Fragment) object;
      // Pages in rows other than the current one are only remembered as primary; they come to
      // front when their row does.
      if (row == currentRow) {
        showFront(primary, SwipeListener.ORIENTATION_HORIZONTAL, position);
        loadMoreDelegate.maybeFireLoadMore(row.index, position);
      }
    }
  }
}
