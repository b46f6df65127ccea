/*
 * After a like request succeeds, marks the like icon and count as selected and writes an entry for
 * the comment into likedMap.
 */
package com.kwai.dracarys.detail.comment.presenter;

import io.reactivex.functions.Consumer;

final class LikeSuccessConsumer implements Consumer<Object> {
    private final CommentLikePresenter presenter;

    LikeSuccessConsumer(CommentLikePresenter commentLikePresenter) {
        this.presenter = commentLikePresenter;
    }

    @Override
    public final void accept(Object likeResponse) {
        this.presenter.mLikeView.setSelected(true);
        this.presenter.mLikeCount.setSelected(true);
        // Writes false under the comment id. likedMap must have been injected, or this put throws
        // NullPointerException.
        this.presenter.likedMap.put(this.presenter.comment.getId(), Boolean.valueOf(false));
    }
}
