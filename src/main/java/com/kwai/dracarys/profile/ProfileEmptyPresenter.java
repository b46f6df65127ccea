/*
 * Shows an empty-state or load-error panel as a footer of the profile fragment's wrapped adapter,
 * sized to fill the space below the header. The footer is inflated on first need and then reused.
 * showEmpty reveals its empty group; onLoadFinished, on an empty result with an empty page list,
 * reveals its error group with a retry button; hideEmpty and removeEmptyFooter take it out. Retry
 * reaches the host's page list refresh through RetryClickListener. Subclasses react via
 * onEmptyShown and onEmptyHidden.
 */
package com.kwai.dracarys.profile;

import android.view.View;
import android.widget.LinearLayout;

import com.kwai.cosmicvideo.R;
import com.velbeno.gifshow.recycler.RecyclerStateListener;
import com.velbeno.gifshow.recycler.widget.HeaderFooterAdapter;
import com.velbeno.gifshow.recycler.widget.PickRefreshLayout;
import com.velbeno.gifshow.widget.LoadingView;
import com.velbeno.utility.ViewUtils;

public abstract class ProfileEmptyPresenter implements RecyclerStateListener {
    private View emptyGroup;
    private View errorGroup;
    private View footerView;
    protected HeaderFooterAdapter adapter;
    protected final LinearLayout container;
    protected BaseProfileFragment host;
    protected final LoadingView loadingView;
    protected PickRefreshLayout refreshLayout;

    public ProfileEmptyPresenter(BaseProfileFragment fragment) {
        this.adapter = fragment.getWrappedAdapter();
        this.host = fragment;
        this.refreshLayout = fragment.getRefreshLayout();
        LoadingView loadingView = new LoadingView(this.refreshLayout.getContext());
        loadingView.setLoading(true, null);
        // 4 is View.INVISIBLE: the spinner keeps its layout space inside the container but is not
        // drawn.
        loadingView.setVisibility(4);
        this.loadingView = loadingView;
        this.container = new LinearLayout(this.refreshLayout.getContext());
        this.container.addView(this.loadingView);
        this.adapter.enableFooter = false;
    }

    @Override
    public final void showEmpty() {
        ensureEmptyView();
        this.emptyGroup.setVisibility(0);
        this.errorGroup.setVisibility(8);
        // Fills the visible height left under the header: a 1600 px refresh layout with a 500 px
        // header gives a 1100 px footer. Before layout both heights read 0.
        this.footerView.getLayoutParams().height = this.refreshLayout.getHeight() - this.host.getHeaderView().getHeight();
        this.adapter.addFooterView(this.footerView);
        onEmptyShown();
    }

    @Override
    public final void hideEmpty() {
        this.adapter.removeFooterView(this.footerView);
        onEmptyHidden();
    }

    @Override
    public final void onRefreshStart() {
    }

    /**
     * Overrides must still contain the profile_empty_group, profile_err_group and
     * profile_err_retry ids, or the lookups in ensureEmptyView return null.
     */
    protected int getEmptyLayoutRes() {
        return R.layout.my_profile_empty_tips_layout;
    }

    @Override
    public final void removeEmptyFooter() {
        this.adapter.removeFooterView(this.footerView);
    }

    @Override
    public final void onPageSelected() {
    }

    @Override
    public final void onPageDeselected() {
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
    }

    private void ensureEmptyView() {
        // Inflating only once means repeated show calls reuse one footer view and one retry
        // listener.
        if (this.footerView == null) {
            this.footerView = ViewUtils.inflate(this.refreshLayout, getEmptyLayoutRes());
            this.emptyGroup = this.footerView.findViewById(R.id.profile_empty_group);
            this.errorGroup = this.footerView.findViewById(R.id.profile_err_group);
            this.footerView.findViewById(R.id.profile_err_retry).setOnClickListener(new RetryClickListener(this));
        }
    }

    final void retryLoad() {
        this.host.getPageList().refresh();
    }

    @Override
    public final void onLoadFinished(boolean isEmpty, Throwable error) {
        // Both the result and the whole page list must be empty, so a failed later page keeps the
        // loaded items without the error panel.
        if (isEmpty && this.host.getPageList().isEmpty()) {
            ensureEmptyView();
            this.footerView.findViewById(R.id.empty_group).getLayoutParams().height = this.refreshLayout.getHeight() - this.host.getHeaderView().getHeight();
            this.emptyGroup.setVisibility(8);
            this.errorGroup.setVisibility(0);
            this.adapter.addFooterView(this.footerView);
            // Subclasses are notified through onEmptyHidden here, since the empty group is gone
            // while the error group shows.
            onEmptyHidden();
        }
    }

    public abstract void onEmptyHidden();

    public abstract void onEmptyShown();
}
