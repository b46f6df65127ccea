/*
 * Registers a CallerViewHolder and its caller DetailContext in a BindContext so injection can find
 * them by type. bind first runs the supertype binder that init fetches lazily. It then puts a
 * DetailContext accessor backed by the holder and binds the context object's own fields when one
 * is set. Last, it registers the holder itself. init must run before bind, because bind
 * dereferences delegate2 directly.
 */
package com.kwai.dracarys.detail.comment.marquee;

import com.kwai.dracarys.detail.DetailContext;
import com.smile.common.inject.binder.core.BindContext;
import com.smile.common.inject.binder.core.Binder;
import com.smile.common.inject.binder.core.BinderFactory;
import com.smile.common.inject.binder.core.Binders;

public final class MarqueeCommentBinder implements Binder {
    /**
     * Binder for CallerViewHolder's supertype; it stays null until init is first called and is
     * reused after that.
     */
    private Binder delegate2;

    @Override
    public final void bind(BindContext bindContext, Object obj) {
        CommentMarqueeAdapter.CallerViewHolder callerViewHolder = (CommentMarqueeAdapter.CallerViewHolder) obj;
        // delegate2.init() prepares the supertype binder before it binds the same holder into this
        // context.
        this.delegate2.init().bind(bindContext, callerViewHolder);
        bindContext.put(DetailContext.class, new CallerContextAccessor(MarqueeCommentBinder.this, callerViewHolder));
        // When callerContext is null, only the accessor is registered and the context's own fields
        // are not bound; the accessor still reads whatever value is set later.
        if (callerViewHolder.callerContext != null) {
            BinderFactory.forClass(callerViewHolder.callerContext.getClass()).bind(bindContext, callerViewHolder.callerContext);
        }

        try {
            CallerViewHolderAccessor callerViewHolderAccessor = new CallerViewHolderAccessor(MarqueeCommentBinder.this, callerViewHolder);
            bindContext.put(CommentMarqueeAdapter.CallerViewHolder.class, callerViewHolderAccessor);
        } catch (IllegalArgumentException e) {
            // a holder that cannot be registered is left out
        }
    }

    @Override
    public final Binder<CommentMarqueeAdapter.CallerViewHolder> init() {
        // Memoizes the supertype binder, so repeated init calls do the factory lookup only once.
        if (this.delegate2 != null) {
            return this;
        }
        this.delegate2 = BinderFactory.superBinderFor(CommentMarqueeAdapter.CallerViewHolder.class);
        return this;
    }

    private void bindHolder(BindContext bindContext, CommentMarqueeAdapter.CallerViewHolder callerViewHolder) {
        this.delegate2.init().bind(bindContext, callerViewHolder);
        bindContext.put(DetailContext.class, new CallerContextAccessor(MarqueeCommentBinder.this, callerViewHolder));
        if (callerViewHolder.callerContext != null) {
            BinderFactory.forClass(callerViewHolder.callerContext.getClass()).bind(bindContext, callerViewHolder.callerContext);
        }

        try {
            CallerViewHolderAccessor callerViewHolderAccessor = new CallerViewHolderAccessor(MarqueeCommentBinder.this, callerViewHolder);
            bindContext.put(CommentMarqueeAdapter.CallerViewHolder.class, callerViewHolderAccessor);
        } catch (IllegalArgumentException e) {
            // a holder that cannot be registered is left out
        }
    }

    @Override
    public final BindContext createContext(Object obj) {
        return Binders.create(this, obj);
    }
}
