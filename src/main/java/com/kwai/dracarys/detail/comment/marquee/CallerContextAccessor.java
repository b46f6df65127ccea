/*
 * Exposes the DetailContext held by a CommentMarqueeAdapter.CallerViewHolder as a ValueAccessor,
 * so reads and writes through the bind context go straight to the holder's callerContext field.
 */
package com.kwai.dracarys.detail.comment.marquee;

import com.kwai.dracarys.detail.DetailContext;
import com.smile.common.inject.binder.core.ValueAccessor;

final class CallerContextAccessor extends ValueAccessor {
    final CommentMarqueeAdapter.CallerViewHolder holder;
    final MarqueeCommentBinder binder;

    CallerContextAccessor(MarqueeCommentBinder binder, CommentMarqueeAdapter.CallerViewHolder callerViewHolder) {
        this.binder = binder;
        this.holder = callerViewHolder;
    }

    @Override
    public final void set(Object obj) {
        // The cast throws ClassCastException for any value that is not a DetailContext; a null
        // passes the cast and clears the holder's context.
        DetailContext detailContext = (DetailContext) obj;
        this.holder.callerContext = detailContext;
    }

    private void setCallerContext(DetailContext callerContext) {
        this.holder.callerContext = callerContext;
    }

    private DetailContext getCallerContext() {
        return this.holder.callerContext;
    }

    @Override
    public final Object get() {
        return this.holder.callerContext;
    }
}
