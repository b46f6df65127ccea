/*
 * Deselects the like icon and count and records false for the comment in likedMap.
 */
package com.kwai.dracarys.detail.comment.presenter;

import io.reactivex.functions.Consumer;

final class UnlikeConsumer implements Consumer<Object> {
    private final CommentLikePresenter presenter;

    UnlikeConsumer(CommentLikePresenter commentLikePresenter) {
        this.presenter = commentLikePresenter;
    }

    @Override
    public final void accept(Object action) {
        this.presenter.mLikeView.setSelected(false);
        this.presenter.mLikeCount.setSelected(false);
        // Performs the same map write as the success consumer, so both paths leave the comment's
        // entry at false; likedMap must have been bound.
        this.presenter.likedMap.put(this.presenter.comment.getId(), Boolean.valueOf(false));
    }
}
