/*
 * Binds a FeedItem into a BindContext. It first runs the binder that BinderFactory.superBinderFor
 * returns for FeedItem, then exposes the item's feedInfo under the key "feed" for reading and
 * writing, and the item itself under its FeedItem class key for reading only. bind calls init
 * itself before using the delegate, and createContext hands this binder to Binders.create.
 */
package com.kwai.dracarys.search.model;

import com.smile.common.inject.binder.core.BindContext;
import com.smile.common.inject.binder.core.Binder;
import com.smile.common.inject.binder.core.BinderFactory;
import com.smile.common.inject.binder.core.Binders;
import com.smile.common.inject.binder.core.ValueAccessor;

public final class FeedBinder implements Binder<FeedItem> {

    private Binder<FeedItem> delegate;

    @Override
    final public void bind(final BindContext context, final FeedItem item) {
        // init looks the delegate up on first use, so its values go into the context before this
        // binder's own.
        delegate.init().bind(context, item);
        // Each get and set goes straight to the item's field, so a value set through the context
        // changes the item itself.
        context.put("feed", new ValueAccessor<FeedInfo>() {
            private FeedInfo getFeedInfo() {
                return item.feedInfo;
            }

            @Override
            public FeedInfo get() {
                return item.feedInfo;
            }

            private void setFeedInfo(FeedInfo feedInfo) {
                item.feedInfo = feedInfo;
            }

            @Override
            public void set(FeedInfo feedInfo) {
                item.feedInfo = feedInfo;
            }
        });

        // A put rejected with IllegalArgumentException is dropped, so bind still returns normally
        // once the "feed" entry is in place.
        try {
            context.put(FeedItem.class, new ValueAccessor<FeedItem>() {
                private FeedItem getFeed() {
                    return item;
                }

                @Override
                public FeedItem get() {
                    return item;
                }
            });
        } catch (IllegalArgumentException ignored) {
        }

    }

    @Override
    public Binder<FeedItem> init() {
        // The delegate is looked up only once, and later calls reuse it.
        if (delegate == null) {
            this.delegate = BinderFactory.superBinderFor(FeedItem.class);
        }
        return this;
    }

    @Override
    public BindContext createContext(Object item) {
        return Binders.create(this, item);
    }
}
