/*
 * Loads the comment author's avatar with a placeholder and attaches a click listener that carries
 * that author. handleAvatarClick opens the profile through the optional action listener and then
 * logs a head-click Kanas event. reportAvatarClick builds the same event on its own. The event
 * name and payload depend on whether the commenter is the video's author.
 */
package com.kwai.dracarys.detail.comment.presenter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import butterknife.BindView;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.data.video.model.FeedInfo;
import com.kwai.dracarys.detail.comment.CommentActionListener;
import com.kwai.dracarys.detail.comment.CommentModel;
import com.kwai.dracarys.user.User;
import com.kwai.dracarys.analytics.ParamsBuilder;
import com.kwai.dracarys.image.PlaceholderBinder;
import com.kwai.kanas.Kanas;
import com.smile.gifmaker.mvps.presenter.PresenterBase;
import com.velbeno.gifshow.image.KwaiImageView;

public class CommentAvatarPresenter extends PresenterBase {

    @BindView(R.id.avatar)
    KwaiImageView mAvatarView;

    @Nullable
    CommentActionListener actionListener;

    CommentModel commentData;

    FeedInfo feedInfo;

    @Override
    protected final void onBind() {
        // Requires a non-null author, since user.avatars is read without a check.
        User user = this.commentData.getAuthor();
        // Clears any foreground drawable left from an earlier bind before the new image is set.
        this.mAvatarView.setForegroundDrawable(null);
        PlaceholderBinder.setImageWithPlaceholder(this.mAvatarView, user.avatars, false);
        // A new listener is created on each bind and holds the author from that bind.
        this.mAvatarView.setOnClickListener(new CommentAvatarClickListener(this, user));
    }

    private void handleAvatarClick(User user) {
        // Without an action listener, neither navigation nor the event happens.
        if (this.actionListener != null) {
            this.actionListener.openUserProfile(user);
            // The profile opens for the user passed in, while the event reads the current author
            // again; the two differ only if the comment's author changed after binding.
            User user2 = this.commentData.getAuthor();
            if (user2 != null && this.feedInfo != null && this.feedInfo.author != null) {
                boolean isAuthor = TextUtils.equals(user2.userId, this.feedInfo.author.userId);
                // The target user is the parent comment's author for a reply, and otherwise the
                // video author.
                String targetUserId = this.commentData.getParent() != null && this.commentData.getParent().getAuthor() != null ? this.commentData.getParent().getAuthor().userId : this.feedInfo.author.userId;
                ParamsBuilder paramsBuilder = new ParamsBuilder();
                // Audience clicks carry the comment and clicker packages, while author clicks send
                // an empty bundle; unlike the nickname event, no object_id is included.
                if (!isAuthor) {
                    paramsBuilder.putValue("comment_package", new ParamsBuilder.Builder().put("user_id", targetUserId).put("comment_id", this.commentData.getId()).put("comment_content", this.commentData.getContent()).build()).putValue("user_package", new ParamsBuilder.Builder().put("user_id", user2.userId).build());
                }
                Bundle bundle = paramsBuilder.toBundle();
                Kanas.get().addTaskEvent(isAuthor ? "CLICK_COMMENT_AUTHOR_HEAD" : "CLICK_AUDIENCE_HEAD", bundle);
            }
        }
    }

    /**
     * Builds and logs the head-click event without opening a profile.
     */
    private void reportAvatarClick() {
        User user = this.commentData.getAuthor();
        if (user != null && this.feedInfo != null && this.feedInfo.author != null) {
            boolean isAuthor = TextUtils.equals(user.userId, this.feedInfo.author.userId);
            String targetUserId = this.commentData.getParent() != null && this.commentData.getParent().getAuthor() != null ? this.commentData.getParent().getAuthor().userId : this.feedInfo.author.userId;
            ParamsBuilder paramsBuilder = new ParamsBuilder();
            if (!isAuthor) {
                paramsBuilder.putValue("comment_package", new ParamsBuilder.Builder().put("user_id", targetUserId).put("comment_id", this.commentData.getId()).put("comment_content", this.commentData.getContent()).build()).putValue("user_package", new ParamsBuilder.Builder().put("user_id", user.userId).build());
            }
            Bundle bundle = paramsBuilder.toBundle();
            Kanas.get().addTaskEvent(isAuthor ? "CLICK_COMMENT_AUTHOR_HEAD" : "CLICK_AUDIENCE_HEAD", bundle);
        }
    }
}
