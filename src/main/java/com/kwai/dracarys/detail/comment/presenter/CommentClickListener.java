package com.kwai.dracarys.detail.comment.presenter;

import android.os.Bundle;
import android.view.View;

import com.kwai.dracarys.analytics.ParamsBuilder;
import com.kwai.dracarys.user.User;
import com.kwai.kanas.Kanas;

/**
 * Passes a click to onCommentClick with false, then logs REPLY_PHOTO_COMMENT.
 */
final class CommentClickListener implements View.OnClickListener {
    private final CommentClickPresenter presenter;

    CommentClickListener(CommentClickPresenter commentClickPresenter) {
        this.presenter = commentClickPresenter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CommentClickPresenter presenter = this.presenter;
        // actionListener is used without a null check, so the presenter must have one when
        // clicked.
        presenter.actionListener.replyToComment(presenter.comment, false);
        User user = presenter.comment.getUser();
        // Logging runs only when the comment user, feed info and feed author are all present.
        if (user != null && presenter.feedInfo != null && presenter.feedInfo.author != null) {
            // The parent comment's user for a reply, otherwise the feed author.
            String ownerId = presenter.comment.getParentComment() != null
                    && presenter.comment.getParentComment().getUser() != null
                    ? presenter.comment.getParentComment().getUser().userId
                    : presenter.feedInfo.author.userId;
            Bundle bundle = new ParamsBuilder()
                    .put("comment_package",
                    new ParamsBuilder.PackageBuilder().add("user_id", ownerId)
                    .add("comment_id", presenter.comment.getId())
                    .add("comment_content", presenter.comment.getContent()).build())
                    .put("user_package", new ParamsBuilder.PackageBuilder().add("user_id", user.userId).build())
                    .build();
            Kanas.get().addTaskEvent("REPLY_PHOTO_COMMENT", bundle);
        }
    }
}
