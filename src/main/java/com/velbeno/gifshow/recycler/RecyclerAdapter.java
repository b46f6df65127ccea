/*
 * Keeps its own copy of the items and binds each row's presenter tree with a context array built
 * on every bind. Items change in two ways. The ListOperations methods each notify their own range.
 * When a page list is set and autoSyncItems is on, the page list's items are copied in after every
 * finished load. attach supplies the host whose caller context ends each row's binding.
 */
package com.velbeno.gifshow.recycler;

import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.smile.common.inject.param.NamedParam;
import com.velbeno.gifshow.page.DataSource;
import com.velbeno.gifshow.page.DataSourceListener;
import com.velbeno.gifshow.recycler.diff.DiffCallback;
import com.velbeno.gifshow.recycler.widget.ListOperations;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The rows of a list page. Each row's presenters are bound with its item, an item context, its
 * position under "ADAPTER_POSITION", the extras put here under their names and the caller context
 * of the host the adapter is attached to. With autoSyncItems the rows follow the items of the page
 * list after each load; with a DiffCallback only the rows that changed are redrawn.
 */
public abstract class RecyclerAdapter<MODEL> extends RecyclerView.Adapter<PresenterViewHolder>
    implements ListOperations<MODEL, PresenterViewHolder> {
  /**
   * When false, finished loads leave the rows as they are, and the owner must call setList and
   * notify itself.
   */
  public boolean autoSyncItems = true;
  public LoadMoreConfig loadMoreConfig;
  private final List<MODEL> mList = new ArrayList<>();
  /**
   * Insertion order is kept, so extras are bound in the order they were first put; putting a name
   * again replaces its value in place.
   */
  private final Map<String, Object> mExtras = new LinkedHashMap<>();
  /**
   * Null means every sync redraws all rows with notifyDataSetChanged.
   */
  private final DiffCallback<MODEL> mDiffCallback;
  private RecyclerHost mHost;
  private DataSource<?, MODEL> mPageList;
  /**
   * Registered on the page list by setPageList; it runs syncItems after each finished load while
   * autoSyncItems is on.
   */
  private final DataSourceListener mPageListListener = new DataSourceListener() {
    @Override
    public void onFinishLoading(boolean firstPage, boolean hasMore) {
      if (autoSyncItems) {
        syncItems();
      }
    }
  };

  public RecyclerAdapter() {
    this(null);
  }

  public RecyclerAdapter(DiffCallback<MODEL> diffCallback) {
    mDiffCallback = diffCallback;
  }

  protected abstract PresenterViewHolder onCreatePresenterViewHolder(ViewGroup parent, int viewType);

  /**
   * The context object bound to a row; an adapter returns its own subclass to bind more.
   */
  public PresenterViewHolder.ItemContext createItemContext(PresenterViewHolder.ItemContext context) {
    // Returns the new, empty ItemContext that onBindViewHolder passes in.
    return context;
  }

  public void attach(RecyclerHost host) {
    mHost = host;
  }

  /**
   * The listener is taken off the old list first so the adapter follows only one list. Passing
   * null detaches the adapter from page lists entirely.
   */
  public void setPageList(DataSource pageList) {
    if (mPageList != null) {
      mPageList.removeListener(mPageListListener);
    }
    mPageList = pageList;
    if (mPageList != null) {
      mPageList.addListener(mPageListListener);
    }
  }

  public void putExtra(String name, Object value) {
    mExtras.put(name, value);
  }

  /**
   * Runs only from the page-list listener, so mPageList is set here.
   */
  private void syncItems() {
    if (mDiffCallback == null) {
      setList(mPageList.getItems());
      notifyDataSetChanged();
      return;
    }
    // The diff is computed against a copy of the rows as currently shown. For example, with
    // identity-based item checks, old [A, B, C] and new [A, C, D] give a removal at 1 and an
    // insertion at 2, not a full redraw.
    final List<MODEL> oldItems = new ArrayList<>(mList);
    final List<MODEL> newItems = mPageList.getItems();
    DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new DiffUtil.Callback() {
      @Override
      public int getOldListSize() {
        return oldItems.size();
      }

      @Override
      public int getNewListSize() {
        return newItems.size();
      }

      @Override
      public boolean areItemsTheSame(int oldPosition, int newPosition) {
        return mDiffCallback.areItemsTheSame(oldItems.get(oldPosition), newItems.get(newPosition));
      }

      @Override
      public boolean areContentsTheSame(int oldPosition, int newPosition) {
        return mDiffCallback.areContentsTheSame(oldItems.get(oldPosition), newItems.get(newPosition));
      }
    });
    // The new items go in before the updates are dispatched, so the list already holds them when
    // RecyclerView reads counts and rebinds rows.
    setList(newItems);
    diff.dispatchUpdatesTo(this);
  }

  /**
   * Replaces the items without redrawing; the caller notifies.
   */
  public void setList(List<MODEL> list) {
    // Passing getList() itself is a no-op, because clearing first would empty the source too; null
    // leaves the list empty.
    if (list != mList) {
      mList.clear();
      if (list != null) {
        mList.addAll(list);
      }
    }
  }

  public List<MODEL> getList() {
    return mList;
  }

  @Override
  public MODEL getItem(int position) {
    // Out-of-range positions give null rather than throwing.
    return position >= 0 && position < mList.size() ? mList.get(position) : null;
  }

  @Override
  public int getItemCount() {
    return mList.size();
  }

  @Override
  public final PresenterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return onCreatePresenterViewHolder(parent, viewType);
  }

  @Override
  public void onBindViewHolder(PresenterViewHolder holder, int position) {
    // The context order is item, item context, ADAPTER_POSITION, the extras in put order, and last
    // the host's caller context. A fresh ItemContext is made on every bind.
    List<Object> context = new ArrayList<>();
    context.add(getItem(position));
    context.add(createItemContext(new PresenterViewHolder.ItemContext()));
    context.add(new NamedParam("ADAPTER_POSITION", position));
    for (Map.Entry<String, Object> extra : mExtras.entrySet()) {
      context.add(new NamedParam(extra.getKey(), extra.getValue()));
    }
    if (mHost != null) {
      context.addAll(mHost.getCallerContext());
    }
    holder.mPresenter.bind(context.toArray());
  }

  @Override
  public void onViewRecycled(PresenterViewHolder holder) {
    // Unbinds on recycle so the row's presenters drop their item before the holder is bound again.
    holder.mPresenter.unbind();
  }

  @Override
  public int getItemPosition(MODEL item) {
    // First match by equals; -1 when absent.
    return mList.indexOf(item);
  }

  @Override
  public ListOperations<MODEL, PresenterViewHolder> addItem(MODEL item) {
    mList.add(item);
    notifyItemInserted(mList.size() - 1);
    return this;
  }

  @Override
  public ListOperations<MODEL, PresenterViewHolder> insertItem(int position, MODEL item) {
    // position must be within 0..size, or List.add throws before any notification.
    mList.add(position, item);
    notifyItemInserted(position);
    return this;
  }

  @Override
  public ListOperations<MODEL, PresenterViewHolder> setItem(int position, MODEL item) {
    mList.set(position, item);
    notifyItemChanged(position);
    return this;
  }

  @Override
  public ListOperations<MODEL, PresenterViewHolder> addItemCollection(Collection<MODEL> items) {
    int start = mList.size();
    mList.addAll(items);
    // The range starts at the old size: with 3 items and 2 added, rows 3 and 4 are notified.
    notifyItemRangeInserted(start, items.size());
    return this;
  }

  @Override
  public ListOperations<MODEL, PresenterViewHolder> addItemsArray(MODEL[] items) {
    return addItemCollection(Arrays.asList(items));
  }

  @Override
  public ListOperations<MODEL, PresenterViewHolder> removeItem(MODEL item) {
    int position = mList.indexOf(item);
    // An item not in the list leaves it unchanged.
    return position < 0 ? this : removeItemAt(position);
  }

  @Override
  public ListOperations<MODEL, PresenterViewHolder> removeItemAt(int position) {
    mList.remove(position);
    notifyItemRemoved(position);
    return this;
  }

  @Override
  public ListOperations<MODEL, PresenterViewHolder> clearItems() {
    mList.clear();
    notifyDataSetChanged();
    return this;
  }

  /**
   * With disabled set, reaching the end of the list loads no further page.
   */
  public static class LoadMoreConfig {
    /**
     * Not read by this adapter itself.
     */
    public boolean disabled;
  }
}
