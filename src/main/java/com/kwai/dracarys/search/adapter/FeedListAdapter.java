/*
 * Binds a list of FeedInfo entries to rows inflated from layout_feed_item, each row driven by a
 * PresenterBase that holds one FeedPresenter. Every position reports the same view type, so all
 * rows share one holder kind, and each row's context object is a new FeedItem.
 */
package com.kwai.dracarys.search.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.search.model.FeedInfo;
import com.kwai.dracarys.search.model.FeedItem;
import com.kwai.dracarys.search.presenter.FeedPresenter;
import com.smile.gifmaker.mvps.presenter.PresenterBase;
import com.velbeno.gifshow.recycler.PresenterViewHolder;
import com.velbeno.gifshow.recycler.RecyclerAdapter;

public final class FeedListAdapter extends RecyclerAdapter<FeedInfo> {

    /**
     * The only view type this adapter reports; getItemViewType returns it for every position.
     */
    public static final int VIEW_TYPE_FEED = 1;

    @Override
    public final PresenterViewHolder.ItemContext createItemContext(PresenterViewHolder.ItemContext holder) {
        return new FeedItem();
    }

    @Override
    protected final PresenterViewHolder onCreatePresenterViewHolder(ViewGroup parent, int viewType) {
        View feedItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_feed_item,
                parent, false);
        PresenterBase feedPresenter = new PresenterBase();
        feedPresenter.add(new FeedPresenter());
        return new PresenterViewHolder(feedItem, feedPresenter);
    }

    @Override
    public final int getItemViewType(int position) {
        return VIEW_TYPE_FEED;
    }
}
