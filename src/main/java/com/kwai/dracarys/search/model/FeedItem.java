package com.kwai.dracarys.search.model;

import com.velbeno.gifshow.recycler.RecyclerItems;

/**
 * Feed is just a item in recycler view.
 */
public class FeedItem extends RecyclerItems.Base {

    /**
     * Public and mutable. FeedBinder's "feed" accessor can replace it.
     */
    public FeedInfo feedInfo;

}
