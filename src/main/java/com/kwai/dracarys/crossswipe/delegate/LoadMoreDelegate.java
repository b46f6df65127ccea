package com.kwai.dracarys.crossswipe.delegate;

import android.util.SparseIntArray;

import com.kwai.dracarys.crossswipe.CrossSwipeAdapter;
import com.kwai.dracarys.crossswipe.CrossSwipeFragment;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

@Metadata(k = 1, mv = {1, 1, 15}, bv = {1, 0, 3}, d1 = "\0,\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\t\u0018\0 \u00142\u00020\u0001:\u0001\u0014B\u0005\u00a2\u0006\u0002\u0010\u0002J\u0006\u0010\u000b\u001a\u00020\fJ\u000e\u0010\u000b\u001a\u00020\f2\u0006\u0010\r\u001a\u00020\bJ\u000e\u0010\u000e\u001a\u00020\f2\u0006\u0010\u000f\u001a\u00020\bJ\u0016\u0010\u000e\u001a\u00020\f2\u0006\u0010\r\u001a\u00020\b2\u0006\u0010\u0010\u001a\u00020\bJ\u000e\u0010\u0011\u001a\u00020\f2\u0006\u0010\u0003\u001a\u00020\u0004J\u000e\u0010\u0012\u001a\u00020\f2\u0006\u0010\t\u001a\u00020\nJ\u000e\u0010\u0013\u001a\u00020\f2\u0006\u0010\r\u001a\u00020\bR\u0010\u0010\u0003\u001a\u0004\u0018\u00010\u0004X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0006X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0007\u001a\u00020\bX\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\t\u001a\u0004\u0018\u00010\nX\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006\u0015", d2 = {"Lcom/kwai/dracarys/crossswipe/delegate/LoadMoreDelegate;", "", "()V", "adapter", "Lcom/kwai/dracarys/crossswipe/CrossSwipeAdapter;", "nextHorizontalLoadMorePosition", "Landroid/util/SparseIntArray;", "nextVerticalLoadMorePosition", "", "onLoadMoreListener", "Lcom/kwai/dracarys/crossswipe/CrossSwipeFragment$OnLoadMoreListener;", "dataSetChanged", "", "vIndex", "maybeFireLoadMore", "currentPosition", "currentHPosition", "setAdapter", "setLoadMoreListener", "verticalItemCreated", "Companion", "app_productionRelease"})
public final class LoadMoreDelegate {
    private static final int POSITION_NONE = -1;
    public static final Companion Companion = new Companion();

    public CrossSwipeAdapter adapter;

    public SparseIntArray nextHorizontalLoadMorePosition = new SparseIntArray();

    public CrossSwipeFragment.OnLoadMoreListener onLoadMoreListener;

    private int nextVerticalLoadMorePosition = -1;

    private void setLoadMoreListener(@NotNull CrossSwipeFragment.OnLoadMoreListener onLoadMoreListener) {
        Intrinsics.checkParameterIsNotNull(onLoadMoreListener, "onLoadMoreListener");
        this.onLoadMoreListener = onLoadMoreListener;
    }

    private void setAdapter(@NotNull CrossSwipeAdapter adapter) {
        Intrinsics.checkParameterIsNotNull(adapter, "adapter");
        this.adapter = adapter;
    }


    public final void dataSetChanged() {
        CrossSwipeAdapter adapter = this.adapter;
        int count = adapter != null ? adapter.getPageCount() : 0;
        if (count > 0) {
            this.nextVerticalLoadMorePosition = Math.max(count / 2, count - 6);
        }
        new StringBuilder("dataSetChanged next: ").append(this.nextVerticalLoadMorePosition);
    }

    public final void verticalItemCreated(int vIndex) {
        dataSetChanged(vIndex);
    }

    public final void dataSetChanged(int vIndex) {
        CrossSwipeAdapter adapter = this.adapter;
        int count = adapter != null ? adapter.getPageType(vIndex) : 0;
        if (count > 0) {
            this.nextHorizontalLoadMorePosition.put(vIndex, Math.max(count / 2, count - 6));
        }
    }


    public final void maybeFireLoadMore(int currentPosition) {
        new StringBuilder("maybeFireLoadMore V ").append(this.nextVerticalLoadMorePosition).append(' ').append(currentPosition);
        int i = this.nextVerticalLoadMorePosition;
        if (i < 0) {
            return;
        }
        if (currentPosition >= i) {
            this.nextVerticalLoadMorePosition = -1;
            CrossSwipeFragment.OnLoadMoreListener onLoadMoreListener = this.onLoadMoreListener;
            if (onLoadMoreListener != null) {
                onLoadMoreListener.onLoadMoreVertical();
            }
        }
    }

    public final void maybeFireLoadMore(int vIndex, int currentHPosition) {
        new StringBuilder("maybeFireLoadMore H ").append(vIndex).append(' ').append(this.nextHorizontalLoadMorePosition.get(vIndex, -1)).append(' ').append(currentHPosition);
        int startPosition = this.nextHorizontalLoadMorePosition.get(vIndex, -1);
        if (startPosition < 0) {
            return;
        }
        if (currentHPosition >= startPosition) {
            this.nextHorizontalLoadMorePosition.put(vIndex, -1);
            CrossSwipeFragment.OnLoadMoreListener onLoadMoreListener = this.onLoadMoreListener;
            if (onLoadMoreListener != null) {
                onLoadMoreListener.onLoadMoreHorizontal(vIndex);
            }
        }
    }

    @Metadata(k = 1, mv = {1, 1, 15}, bv = {1, 0, 3}, d1 = "\0\u0012\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\b\n\0\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082T\u00a2\u0006\u0002\n\0\u00a8\u0006\u0005", d2 = {"Lcom/kwai/dracarys/crossswipe/delegate/LoadMoreDelegate$Companion;", "", "()V", "POSITION_NONE", "", "app_productionRelease"})
    public static final class Companion {

        private Companion() {
        }
    }
}
