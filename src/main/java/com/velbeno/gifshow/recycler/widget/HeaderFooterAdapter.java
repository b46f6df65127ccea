/*
 * Wraps an inner adapter so that header views come first, its rows next and footer views last.
 * Positions are split by the header count and the inner item count. The observer registered in the
 * constructor re-sends each inner change shifted by the header count, so the inner adapter keeps
 * its own positions. Headers and footers get view types from two reserved ranges and are built as
 * plain holders around the stored views, which are never bound or handed to the inner adapter.
 */
package com.velbeno.gifshow.recycler.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * What the RecyclerView is given: the list adapter mAdapter with header views before its rows and
 * footer views after them. Changes of mAdapter are passed on with the header offset.
 */
public class HeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  /** View types of headers and footers count down from here, away from the inner types. */
  private static final int TYPE_HEADER = Integer.MIN_VALUE;
  /**
   * Header i gets type MIN_VALUE + i and footer j gets MIN_VALUE / 2 + j, so the two ranges stay
   * apart for up to about a billion headers.
   */
  private static final int TYPE_FOOTER = Integer.MIN_VALUE / 2;

  public final RecyclerView.Adapter mAdapter;
  /** Off on pages that show their own footer in place of the load-more one. */
  public boolean enableFooter = true;
  private final List<View> mHeaders = new ArrayList<>();
  private final List<View> mFooters = new ArrayList<>();

  public HeaderFooterAdapter(RecyclerView.Adapter adapter) {
    mAdapter = adapter;
    // The header count is read when each change arrives, so the shift matches the headers present
    // at that moment.
    mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
      @Override
      public void onChanged() {
        notifyDataSetChanged();
      }

      @Override
      public void onItemRangeChanged(int positionStart, int itemCount) {
        notifyItemRangeChanged(positionStart + getHeaderCount(), itemCount);
      }

      @Override
      public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
        notifyItemRangeChanged(positionStart + getHeaderCount(), itemCount, payload);
      }

      @Override
      public void onItemRangeInserted(int positionStart, int itemCount) {
        notifyItemRangeInserted(positionStart + getHeaderCount(), itemCount);
      }

      @Override
      public void onItemRangeRemoved(int positionStart, int itemCount) {
        notifyItemRangeRemoved(positionStart + getHeaderCount(), itemCount);
      }

      @Override
      public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        // A moved range is sent as one move per item, each end shifted by the header count.
        for (int i = 0; i < itemCount; i++) {
          notifyItemMoved(fromPosition + getHeaderCount() + i, toPosition + getHeaderCount() + i);
        }
      }
    });
  }

  public void addHeaderView(View view) {
    if (!mHeaders.contains(view)) {
      mHeaders.add(view);
      // The new header goes right after the existing ones, at index size - 1, and every row and
      // footer moves down by one.
      notifyItemInserted(mHeaders.size() - 1);
    }
  }

  public void addFooterView(View view) {
    if (!mFooters.contains(view)) {
      mFooters.add(view);
      // Read after the add, getItemCount() - 1 is the new footer's position, the last one.
      notifyItemInserted(getItemCount() - 1);
    }
  }

  public void removeFooterView(View view) {
    int index = mFooters.indexOf(view);
    if (index >= 0) {
      mFooters.remove(index);
      // Example: with 1 header and 4 rows, removing footer index 2 notifies position 1 + 4 + 2 =
      // 7.
      notifyItemRemoved(mHeaders.size() + mAdapter.getItemCount() + index);
    }
  }

  public int getHeaderCount() {
    return mHeaders.size();
  }

  public boolean isHeader(int position) {
    return position < mHeaders.size();
  }

  public boolean isFooter(int position) {
    // Every position past the headers and rows counts as a footer; no upper bound is checked.
    return position >= mHeaders.size() + mAdapter.getItemCount();
  }

  @Override
  public int getItemCount() {
    return mHeaders.size() + mAdapter.getItemCount() + mFooters.size();
  }

  @Override
  public int getItemViewType(int position) {
    if (isHeader(position)) {
      return TYPE_HEADER + position;
    }
    if (isFooter(position)) {
      // Example: with 2 headers and 3 rows, position 6 is footer 1 and gets type MIN_VALUE / 2 +
      // 1.
      return TYPE_FOOTER + position - mHeaders.size() - mAdapter.getItemCount();
    }
    return mAdapter.getItemViewType(position - mHeaders.size());
  }

  @Override
  public long getItemId(int position) {
    // Headers and footers have no stable id; row ids come from the inner adapter at the shifted
    // position.
    return isHeader(position) || isFooter(position) ? RecyclerView.NO_ID
        : mAdapter.getItemId(position - mHeaders.size());
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Types in the header range, then the footer range, map back to a stored view; all other types
    // are the inner adapter's own.
    if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + mHeaders.size()) {
      return new FixedViewHolder(mHeaders.get(viewType - TYPE_HEADER));
    }
    if (viewType >= TYPE_FOOTER && viewType < TYPE_FOOTER + mFooters.size()) {
      return new FixedViewHolder(mFooters.get(viewType - TYPE_FOOTER));
    }
    return mAdapter.onCreateViewHolder(parent, viewType);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // Headers and footers are already-filled views, so only inner holders are bound, at the
    // position minus the header count.
    if (!(holder instanceof FixedViewHolder)) {
      mAdapter.onBindViewHolder(holder, position - mHeaders.size());
    }
  }

  @Override
  @SuppressWarnings("unchecked")
  public void onViewRecycled(RecyclerView.ViewHolder holder) {
    // Only the inner adapter's holders are recycled through it; fixed views keep their state.
    if (!(holder instanceof FixedViewHolder)) {
      mAdapter.onViewRecycled(holder);
    }
  }

  /**
   * Marks a holder of a header or footer so that bind and recycle skip it.
   */
  private static final class FixedViewHolder extends RecyclerView.ViewHolder {
    FixedViewHolder(View view) {
      super(view);
    }
  }
}
