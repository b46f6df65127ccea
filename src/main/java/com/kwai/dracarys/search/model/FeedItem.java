package com.kwai.dracarys.search.model;

import com.velbeno.gifshow.recycler.PresenterViewHolder;

/**
 * Feed is just a item in recycler view.
 */
public class FeedItem extends PresenterViewHolder.ItemContext {

    /**
     * Public and mutable. FeedBinder's "feed" accessor can replace it.
     */
    public FeedInfo feedInfo;

}
