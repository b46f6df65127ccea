/*
 * Makes the whole comment frame respond to taps and long presses when an action listener is
 * present. openReply asks the listener to start a reply to this comment and then logs
 * REPLY_PHOTO_COMMENT. onCommentLongPress forwards the press to the listener and returns its
 * result, and reportReply logs the same event on its own.
 */
package com.kwai.dracarys.detail.comment.presenter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.data.video.model.FeedInfo;
import com.kwai.dracarys.detail.comment.CommentActionListener;
import com.kwai.dracarys.detail.comment.CommentModel;
import com.kwai.dracarys.user.User;
import com.kwai.dracarys.analytics.ParamsBuilder;
import com.kwai.kanas.Kanas;
import com.smile.gifmaker.mvps.presenter.PresenterBase;

public class CommentClickPresenter extends PresenterBase {

    @BindView(R.id.comment_frame)
    View mFrameView;

    @Nullable
    CommentActionListener actionListener;

    @Nullable
    FeedInfo feedInfo;

    CommentModel commentData;

    @Override
    protected final void onBind() {
        // Without a listener no handlers are set, so openReply and onCommentLongPress can
        // dereference actionListener unchecked as long as they are reached only through these
        // handlers.
        if (this.actionListener != null) {
            this.mFrameView.setOnClickListener(new CommentClickListener(this));
            this.mFrameView.setOnLongClickListener(new CommentLongClickListener(this));
        }
    }

    private void openReply() {
        // The reply starts before any logging, so it still happens when the event below is
        // skipped.
        this.actionListener.replyToComment(this.commentData, false);
        User user = this.commentData.getAuthor();
        // feedInfo is nullable here, so the event is dropped if it or its author is missing.
        if (user != null && this.feedInfo != null && this.feedInfo.author != null) {
            // Unlike the author and avatar click events, both packages are sent whether or not the
            // replier is the video author.
            Bundle bundle = new ParamsBuilder().
                    putValue("comment_package",
                            new ParamsBuilder.Builder().
                                    put("user_id", this.commentData.getParent() != null && this.commentData.getParent().getAuthor() != null ? this.commentData.getParent().getAuthor().userId : this.feedInfo.author.userId).
                                    put("comment_id", this.commentData.getId()).
                                    put("comment_content", this.commentData.getContent()).
                                    build()).
                    putValue("user_package",
                            new ParamsBuilder.Builder().
                                    put("user_id", user.userId).
                                    build()).
                    toBundle();
            Kanas.get().addTaskEvent("REPLY_PHOTO_COMMENT", bundle);
        }
    }

    private boolean onCommentLongPress() {
        // Returns the listener's result unchanged; an Android long-click handler returning true
        // marks the press as consumed.
        return this.actionListener.onCommentLongClick(this.commentData);
    }

    /**
     * Logs the same reply event as openReply without starting a reply.
     */
    private void reportReply() {
        User user = this.commentData.getAuthor();
        if (user != null && this.feedInfo != null && this.feedInfo.author != null) {
            Bundle bundle = new ParamsBuilder().
                    putValue("comment_package",
                            new ParamsBuilder.Builder().
                                    put("user_id", this.commentData.getParent() != null && this.commentData.getParent().getAuthor() != null ? this.commentData.getParent().getAuthor().userId : this.feedInfo.author.userId).
                                    put("comment_id", this.commentData.getId()).
                                    put("comment_content", this.commentData.getContent()).
                                    build()).
                    putValue("user_package",
                            new ParamsBuilder.Builder().
                                    put("user_id", user.userId).
                                    build()).
                    toBundle();

            Kanas.get().addTaskEvent("REPLY_PHOTO_COMMENT", bundle);
        }
    }
}
