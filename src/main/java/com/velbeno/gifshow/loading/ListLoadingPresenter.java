/*
 * Drives the load-state visuals of a recycler list. A centered tip over the list shows loading,
 * empty and failed states, and a footer spinner appended through the header/footer adapter shows
 * loads that add to a list that already has items. The constructors build that footer and register
 * it with the adapter. showLoading clears stale empty and error tips before choosing the center or
 * the footer, while hideLoading clears both. showError puts up a retry tip only when the wrapped
 * adapter has no items, and its retry button calls refresh on whichever owner built the presenter.
 */
package com.velbeno.gifshow.loading;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kuaishou.common.ui.R;
import com.velbeno.gifshow.loading.refresh.Refreshable;
import com.velbeno.gifshow.recycler.RecyclerConfig;
import com.velbeno.gifshow.recycler.RecyclerHost;
import com.velbeno.gifshow.recycler.fragment.RecyclerFragment;
import com.velbeno.gifshow.recycler.widget.HeaderFooterAdapter;
import com.velbeno.gifshow.tips.TipsType;
import com.velbeno.gifshow.tips.TipsUtils;
import com.velbeno.gifshow.widget.LoadingView;
import com.velbeno.net.error.ServerException;

public class ListLoadingPresenter implements RecyclerConfig {
    private final boolean initialLoading;
    protected final View recyclerView;
    protected HeaderFooterAdapter recyclerAdapter;
    protected LoadingView footerProgress;
    protected LinearLayout footerContainer;
    /**
     * At most one of pageList and refreshable is set, depending on which constructor ran; the
     * retry handler checks pageList first.
     */
    protected RecyclerFragment pageList;
    private Refreshable refreshable;

    /**
     * Takes the view and adapter from the fragment and keeps the fragment itself so the retry
     * button can call its refresh.
     */
    private ListLoadingPresenter(RecyclerFragment pageList) {
        this(pageList.getRecyclerView(), pageList.getWrappedAdapter());
        this.pageList = pageList;
    }

    /**
     * T must be both a recycler host, which supplies the view and adapter, and refreshable, which
     * is the retry target.
     */
    public <T extends RecyclerHost & Refreshable> ListLoadingPresenter(T refreshable) {
        this(refreshable.getRecyclerView(), refreshable.getWrappedAdapter());
        if (refreshable instanceof RecyclerHost) {
            this.refreshable = refreshable;
        }
    }

    private ListLoadingPresenter(RecyclerView recyclerView, HeaderFooterAdapter recyclerAdapter) {
        // Set only here to true, so showLoading shows the centered loading tip for an empty list.
        this.initialLoading = true;
        this.recyclerView = recyclerView;
        this.recyclerAdapter = recyclerAdapter;
        Context context = this.recyclerView.getContext();
        // The footer spinner is created already animating but invisible; showLoading(false)
        // reveals it and hideLoading sets it GONE.
        footerProgress = new LoadingView(this.recyclerView.getContext());
        footerProgress.setLoading(true, null);
        footerProgress.setVisibility(View.INVISIBLE);
        footerContainer = new LinearLayout(context);
        footerContainer.addView(footerProgress);
        this.recyclerAdapter.addFooterView(footerContainer);
    }

    private void initFooter(Context context) {
        footerProgress = new LoadingView(this.recyclerView.getContext());
        footerProgress.setLoading(true, null);
        footerProgress.setVisibility(View.INVISIBLE);
        footerContainer = new LinearLayout(context);
        footerContainer.addView(footerProgress);
        this.recyclerAdapter.addFooterView(footerContainer);
    }

    private LoadingView getFooterProgress() {
        return footerProgress;
    }

    @Override
    public void showEmpty() {
        // Hides loading first so the loading tip and footer spinner do not stay on screen together
        // with the empty tip.
        hideLoading();
        TipsUtils.showTips(recyclerView, TipsType.EMPTY);
    }

    @Override
    public final void hideLoading() {
        // Removes only the LOADING tip type, so empty and failed tips stay up; the footer spinner
        // is hidden as well.
        TipsUtils.hideTips(recyclerView, new TipsType[] {TipsType.LOADING});
        footerProgress.setVisibility(View.GONE);
    }

    @Override
    public void hideEmpty() {
        TipsUtils.hideTips(recyclerView, new TipsType[] {TipsType.EMPTY});
    }

    @Override
    public final void showLoading(boolean isEmpty) {
        // Clears empty and error tips first so a new load never shows alongside a stale state.
        hideEmpty();
        hideError();

        // center or footer progress
        if (isEmpty) {
            if (initialLoading) {
                TipsUtils.showTips(recyclerView, TipsType.LOADING);
            }
        } else {
            // For a list that has items, the items stay visible and the spinner appears in the
            // footer below them instead of over the list.
            footerProgress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void hideError() {
        TipsUtils.hideTips(recyclerView, new TipsType[] {TipsType.LOADING_FAILED});
    }

    @Override
    public final void showError(boolean isEmpty, Throwable error) {
        // A ServerException with error code 13 is skipped entirely: no tip is shown and the empty
        // tip is not hidden. Any other throwable, including non-server errors, goes on.
        if (! (error instanceof ServerException) || ((ServerException) error).mErrorCode != 13) {
            hideEmpty();
            // Only server errors carry a message; for others it stays null and the tip keeps its
            // default description.
            String errorMessage = null;
            if (error instanceof ServerException) {
                errorMessage = ((ServerException) error).mErrorMessage;
            }
            // The failed tip needs both the caller's isEmpty and an inner adapter count of 0. With
            // items present, the only visible effect is that the empty tip is hidden.
            if (isEmpty && recyclerAdapter.mAdapter.getItemCount() == 0) {
                View errorView = TipsUtils.showTips(recyclerView, TipsType.LOADING_FAILED);
                errorView.findViewById(R.id.retry_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (pageList != null) {
                            pageList.refresh();
                        } else if (refreshable != null) {
                            refreshable.refresh();
                        }
                    }
                });
                // TextUtils.isEmpty is true for null as well as "", so a missing message leaves
                // the default text.
                if (! TextUtils.isEmpty(errorMessage)) {
                    ((TextView)errorView.findViewById(R.id.description)).setText(errorMessage);
                }
            }
        }
    }

    @Override
    public final void showNoMore() {
    }

    @Override
    public final void hideNoMore() {
    }

}
