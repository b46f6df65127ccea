/*
 * Subscribes a LikeCountConsumer to the presenter's comment observable and returns the resulting
 * subscription object.
 */
package com.kwai.dracarys.detail.comment.presenter;

import com.google.common.base.Function;

final class LikeSubscribeFunction implements Function {
    private final CommentLikePresenter presenter;

    LikeSubscribeFunction(CommentLikePresenter commentLikePresenter) {
        this.presenter = commentLikePresenter;
    }

    @Override
    public final Object apply(Object input) {
        CommentLikePresenter commentLikePresenter = this.presenter;
        return commentLikePresenter.comment.observable().subscribe(new LikeCountConsumer(commentLikePresenter));
    }
}
