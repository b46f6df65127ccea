/*
 * Read-only accessor that gives the bind context the same CommentMarqueeAdapter.CallerViewHolder
 * instance it was constructed with.
 */
package com.kwai.dracarys.detail.comment.marquee;

import com.smile.common.inject.binder.core.ValueAccessor;

final class CallerViewHolderAccessor extends ValueAccessor {
    final MarqueeCommentBinder binder;
    final CommentMarqueeAdapter.CallerViewHolder holder;

    CallerViewHolderAccessor(MarqueeCommentBinder binder, CommentMarqueeAdapter.CallerViewHolder callerViewHolder) {
        this.binder = binder;
        this.holder = callerViewHolder;
    }

    private CommentMarqueeAdapter.CallerViewHolder getHolder() {
        return this.holder;
    }

    @Override
    public final Object get() {
        // Returns the holder itself, so callers see any later change to its fields.
        return this.holder;
    }
}
