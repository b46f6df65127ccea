/*
 * Recycler adapter that renders each CommentModel of the comment marquee as one of two view types.
 * Root comments become placeholder rows with no presenters. Every other comment gets an item row
 * driven by an item presenter and an avatar presenter. Item contexts are wrapped in
 * CallerViewHolder so each row's presenters can reach the adapter's DetailContext.
 * setupRecycledViewPool lets marquees that share one DetailViewState reuse a single pool.
 */
package com.kwai.dracarys.detail.comment.marquee;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.detail.DetailContext;
import com.kwai.dracarys.detail.DetailViewState;
import com.kwai.dracarys.detail.comment.CommentModel;
import com.smile.gifmaker.mvps.presenter.PresenterBase;
import com.velbeno.gifshow.recycler.PresenterViewHolder;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.utility.ViewUtils;

public final class CommentMarqueeAdapter extends RecyclerAdapter<CommentModel> {

    public static final int TYPE_ITEM = 0;
    public static final int TYPE_PLACEHOLDER = 1;

    private static final int PLACEHOLDER_POOL_SIZE = 10;
    private static final int ITEM_POOL_SIZE = 30;

    DetailContext callerContext;

    private void setCallerContext(DetailContext callerContext) {
        this.callerContext = callerContext;
    }

    /**
     * Creates the pool once per view state. Later calls keep the existing pool and its limits of
     * 30 item and 10 placeholder views.
     */
    public static void setupRecycledViewPool(DetailViewState viewState) {
        if (viewState.recycler != null) {
            return;
        }
        viewState.recycler = new RecyclerView.RecycledViewPool();
        viewState.recycler.setMaxRecycledViews(TYPE_ITEM, ITEM_POOL_SIZE);
        viewState.recycler.setMaxRecycledViews(TYPE_PLACEHOLDER, PLACEHOLDER_POOL_SIZE);
    }

    @Override
    public final int getItemViewType(int position) {
        CommentModel comment = getItem(position);
        // A root comment is drawn with the placeholder layout, which has no bound presenters.
        if (comment.isRoot()) {
            return TYPE_PLACEHOLDER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public final PresenterViewHolder.ItemContext createItemContext(PresenterViewHolder.ItemContext hh) {
        // callerContext is read when each context is made, so a value assigned later reaches only
        // contexts created after that.
        return new CallerViewHolder(hh, callerContext);
    }

    @Override
    protected final PresenterViewHolder onCreatePresenterViewHolder(ViewGroup parent, int viewType) {
        // Placeholder holders keep this empty presenter, so no data is bound to them.
        PresenterBase p = new PresenterBase();
        View view;
        if (viewType == TYPE_ITEM) {
            view = ViewUtils.inflate(parent, R.layout.comment_marquee_item);
            p.add(new CommentMarqueeItemPresenter());
            p.add(new CommentMarqueeAvatarPresenter());
        } else {
            view = ViewUtils.inflate(parent, R.layout.comment_marquee_placeholder);
        }
        return new PresenterViewHolder(view, p);
    }

    /**
     * Carries the adapter's DetailContext alongside the wrapped item context, for the presenters
     * of one row.
     */
    public class CallerViewHolder extends PresenterViewHolder.ItemContext {

        DetailContext callerContext;

        CallerViewHolder(PresenterViewHolder.ItemContext holder, DetailContext callerContext) {
            super(holder);
            this.callerContext = callerContext;
        }
    }
}
