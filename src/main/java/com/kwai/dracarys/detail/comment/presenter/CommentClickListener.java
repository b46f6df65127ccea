/*
 * Turns a tap on a comment into a reply: it tells the action listener to reply to the comment,
 * then logs a REPLY_PHOTO_COMMENT event describing the comment and its author.
 */
package com.kwai.dracarys.detail.comment.presenter;

import android.os.Bundle;
import android.view.View;

import com.kwai.dracarys.analytics.ParamsBuilder;
import com.kwai.dracarys.user.User;
import com.kwai.kanas.Kanas;

final class CommentClickListener implements View.OnClickListener {
    private final CommentClickPresenter presenter;

    CommentClickListener(CommentClickPresenter commentClickPresenter) {
        this.presenter = commentClickPresenter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CommentClickPresenter presenter = this.presenter;
        // actionListener is used without a null check, so the presenter must have one bound before
        // clicks arrive; the reply starts even when the logging below is skipped.
        presenter.actionListener.replyToComment(presenter.commentData, false);
        User user = presenter.commentData.getAuthor();
        if (user != null && presenter.feedInfo != null && presenter.feedInfo.author != null) {
            // The owner is the parent comment's author when this is a reply with a known parent
            // author, else the feed author.
            String ownerId = presenter.commentData.getParent() != null
                    && presenter.commentData.getParent().getAuthor() != null
                    ? presenter.commentData.getParent().getAuthor().userId
                    : presenter.feedInfo.author.userId;
            Bundle bundle = new ParamsBuilder()
                    .putValue("comment_package",
                    new ParamsBuilder.Builder().put("user_id", ownerId)
                    .put("comment_id", presenter.commentData.getId())
                    .put("comment_content", presenter.commentData.getContent()).build())
                    .putValue("user_package", new ParamsBuilder.Builder().put("user_id", user.userId).build())
                    .toBundle();
            Kanas.get().addTaskEvent("REPLY_PHOTO_COMMENT", bundle);
        }
    }
}
