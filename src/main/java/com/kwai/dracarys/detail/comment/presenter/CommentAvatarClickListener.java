/*
 * Handles taps on a comment avatar. It asks the presenter's action listener to open the captured
 * user's profile, then logs a click event that tells the feed author's own comment apart from an
 * audience comment. All other state comes from the presenter's injected comment, feed and listener
 * fields, read at click time.
 */
package com.kwai.dracarys.detail.comment.presenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.kwai.dracarys.analytics.ParamsBuilder;
import com.kwai.dracarys.user.User;
import com.kwai.kanas.Kanas;

final class CommentAvatarClickListener implements View.OnClickListener {
    private final CommentAvatarPresenter presenter;
    private final User user;

    CommentAvatarClickListener(CommentAvatarPresenter commentAvatarPresenter, User user) {
        this.presenter = commentAvatarPresenter;
        this.user = user;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CommentAvatarPresenter presenter = this.presenter;
        User user = this.user;
        // With no listener the tap does nothing at all, neither navigating nor logging.
        if (presenter.actionListener != null) {
            presenter.actionListener.openUserProfile(user);
            User commentUser = presenter.commentData.getAuthor();
            // The profile has already opened by this point, so a missing comment author or feed
            // author only skips the analytics event.
            if (commentUser == null || presenter.feedInfo == null || presenter.feedInfo.author == null) {
                return;
            }
            // The comment was written by the author of the feed
            boolean isAuthor = TextUtils.equals(commentUser.userId, presenter.feedInfo.author.userId);
            // The owner is the parent comment's author for a reply that has one, otherwise the
            // feed author; e.g. a reply under a comment by user 42 on a feed by user 7 reports 42.
            String ownerId = presenter.commentData.getParent() != null
                    && presenter.commentData.getParent().getAuthor() != null
                    ? presenter.commentData.getParent().getAuthor().userId
                    : presenter.feedInfo.author.userId;
            ParamsBuilder params = new ParamsBuilder();
            // An author click sends an empty bundle; only audience clicks carry the comment
            // package and the commenter's user package.
            if (!isAuthor) {
                params.putValue("comment_package",
                        new ParamsBuilder.Builder().put("user_id", ownerId)
                        .put("comment_id", presenter.commentData.getId())
                        .put("comment_content", presenter.commentData.getContent()).build())
                        .putValue("user_package", new ParamsBuilder.Builder().put("user_id", commentUser.userId).build());
            }
            Bundle bundle = params.toBundle();
            Kanas.get().addTaskEvent(isAuthor ? "CLICK_COMMENT_AUTHOR_HEAD" : "CLICK_AUDIENCE_HEAD", bundle);
        }
    }
}
