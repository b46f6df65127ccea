/*
 * Exposes one comment row's CommentPresenterHolder to injection. bind first lets the superclass
 * binder publish the inherited ItemContext values, then adds lookups keyed by class or by string
 * name. Each lookup reads the holder when it is asked, not when it is bound, so a value that
 * changes later, such as the adapter's pending comment, is seen as it is at that moment.
 */
package com.kwai.dracarys.detail.comment;

import com.kwai.dracarys.data.video.model.FeedInfo;
import com.kwai.dracarys.detail.comment.adapter.CommentAdapter;
import com.smile.common.inject.binder.core.BindContext;
import com.smile.common.inject.binder.core.Binder;
import com.smile.common.inject.binder.core.BinderFactory;
import com.smile.common.inject.binder.core.Binders;
import com.smile.common.inject.binder.core.ValueAccessor;

/**
 * Publishes a CommentPresenterHolder: the list's actions, the feed, the adapter, the shared map of
 * like requests ("COMMENT_REQUESTING_LIKE_MAP") and the comment the list selects
 * ("SELECTION_COMMENT"). The panel and its click event come from the panel's own binder.
 */
public final class CommentPresenterHolderBinder implements Binder {
    private Binder delegate;

    /**
     * Creates the superclass binder only once; bind needs this to have run first, since delegate
     * is set nowhere else.
     */
    @Override
    public Binder<CommentPresenterHolder> init() {
        if (delegate == null) {
            delegate = BinderFactory.superBinderFor(CommentPresenterHolder.class);
        }
        return this;
    }

    @Override
    public void bind(BindContext context, Object object) {
        // The object must be a CommentPresenterHolder, or the cast throws ClassCastException.
        final CommentPresenterHolder holder = (CommentPresenterHolder) object;
        delegate.init().bind(context, holder);
        context.put(CommentActionListener.class, new ValueAccessor() {
            @Override
            public Object get() {
                return holder.commentSource;
            }
        });
        context.put(FeedInfo.class, new ValueAccessor() {
            @Override
            public Object get() {
                return holder.feedInfo;
            }
        });
        context.put(CommentAdapter.class, new ValueAccessor() {
            @Override
            public Object get() {
                return holder.adapter;
            }
        });
        context.put("COMMENT_REQUESTING_LIKE_MAP", new ValueAccessor() {
            @Override
            public Object get() {
                return holder.requestingLikes;
            }
        });
        // Asks the adapter on every get, so rows see whichever comment is pending at that moment.
        context.put("SELECTION_COMMENT", new ValueAccessor() {
            @Override
            public Object get() {
                return holder.adapter.getPendingComment();
            }
        });
    }

    @Override
    public BindContext createContext(Object object) {
        return Binders.create(this, object);
    }
}
