/*
 * Redraws the like icon and the like count each time a CommentModel emission arrives.
 */
package com.kwai.dracarys.detail.comment.presenter;

import com.kwai.dracarys.detail.comment.CommentModel;
import com.velbeno.utility.StringUtils;

import io.reactivex.functions.Consumer;

final class LikeCountConsumer implements Consumer<CommentModel> {
    private final CommentLikePresenter presenter;

    LikeCountConsumer(CommentLikePresenter commentLikePresenter) {
        this.presenter = commentLikePresenter;
    }

    @Override
    public final void accept(CommentModel commentModel) {
        // Both views take their selected state from isLiked, and the count text is getStatus
        // converted with StringUtils.valueOf.
        this.presenter.mLikeView.setSelected(commentModel.isLiked());
        this.presenter.mLikeCount.setSelected(commentModel.isLiked());
        this.presenter.mLikeCount.setText(StringUtils.valueOf(commentModel.getStatus()));
    }
}
