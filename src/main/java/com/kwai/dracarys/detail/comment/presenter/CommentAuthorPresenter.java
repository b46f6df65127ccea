/*
 * Puts the comment author's name into whichever name TextViews the layout has and makes them open
 * that user's profile. A tap goes through the shared clickListener, which calls the action
 * listener and then logs a Kanas event. Which event is logged, and its payload, depend on whether
 * the commenter is the video's author.
 */
package com.kwai.dracarys.detail.comment.presenter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.data.video.model.FeedInfo;
import com.kwai.dracarys.detail.comment.CommentActionListener;
import com.kwai.dracarys.detail.comment.CommentModel;
import com.kwai.dracarys.user.User;
import com.kwai.dracarys.analytics.ParamsBuilder;
import com.kwai.kanas.Kanas;
import com.smile.gifmaker.mvps.presenter.PresenterBase;

public class CommentAuthorPresenter extends PresenterBase {

    @Nullable
    @BindView(R.id.name)
    TextView mNameView;

    @Nullable
    @BindView(R.id.user_name_text_view)
    TextView mUserInfoNameView;

    /**
     * Optional; without it, taps on either name view do nothing.
     */
    @Nullable
    CommentActionListener actionListener;

    CommentModel commentData;

    FeedInfo feedInfo;

    @Override
    protected final void onBind() {
        User user = this.commentData.getAuthor();
        // With no author, neither view's text nor its listener is touched, so the earlier values
        // remain.
        if (user != null) {
            if (this.mNameView != null) {
                this.mNameView.setText(user.getName());
                this.mNameView.setOnClickListener(this.clickListener);
            }
            if (this.mUserInfoNameView != null) {
                this.mUserInfoNameView.setText(user.getName());
                this.mUserInfoNameView.setOnClickListener(this.clickListener);
                return;
            }
            return;
        }
    }


    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            // The author is read again at click time rather than captured at bind.
            if (CommentAuthorPresenter.this.actionListener != null && CommentAuthorPresenter.this.commentData.getAuthor() != null) {
                CommentAuthorPresenter.this.actionListener.openUserProfile(CommentAuthorPresenter.this.commentData.getAuthor());
                CommentAuthorPresenter.this.reportAuthorClick();
            }
        }
    };

    private void reportAuthorClick() {
        User user = this.commentData.getAuthor();
        // The whole event is skipped if the feed or its author is missing, since both the event
        // choice and the fallback target depend on it.
        if (user != null && this.feedInfo != null && this.feedInfo.author != null) {
            boolean isAuthor = TextUtils.equals(user.userId, this.feedInfo.author.userId);
            // A reply targets its parent comment's author; a top-level comment, or a parent with
            // no author, falls back to the video author. For example, a reply to user B under a
            // video by A reports B.
            String targetUserId = this.commentData.getParent() != null && this.commentData.getParent().getAuthor() != null ? this.commentData.getParent().getAuthor().userId : this.feedInfo.author.userId;
            ParamsBuilder paramsBuilder = new ParamsBuilder();
            // When the commenter is the video author, an empty bundle is sent with
            // CLICK_COMMENT_AUTHOR_NICKNAME; both packages are built only for audience clicks.
            if (!isAuthor) {
                paramsBuilder.putValue("comment_package", new ParamsBuilder.Builder().put("user_id", targetUserId).put("comment_id", this.commentData.getId()).put("comment_content", this.commentData.getContent()).put("object_id", "").build()).putValue("user_package", new ParamsBuilder.Builder().put("user_id", user.userId).build());
            }
            Bundle bundle = paramsBuilder.toBundle();
            Kanas.get().addTaskEvent(isAuthor ? "CLICK_COMMENT_AUTHOR_NICKNAME" : "CLICK_AUDIENCE_NICKNAME", bundle);
        }
    }
}
