/*
 * Makes a long press on a comment row either copy a local comment's text or hand the comment to
 * the action listener.
 */
package com.kwai.dracarys.detail.comment.presenter;

import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.detail.comment.CommentActionListener;
import com.kwai.dracarys.detail.comment.CommentModel;
import com.smile.gifmaker.mvps.presenter.PresenterBase;
import com.velbeno.utility.StringUtils;

/**
 * 评论本身的Presenter，处理长按
 */
public class CommentItemLayoutPresenter extends PresenterBase {
    @BindView(R.id.comment_frame)
    View mFrameView;
    CommentModel comment;
    @Nullable
    CommentActionListener listener;

    @Override
    protected final void onBind() {
        // A new listener wrapping this presenter is set on each bind.
        mFrameView.setOnLongClickListener(new CommentItemLongClickListener(this));
    }

    private boolean handleLongPress() {
        // With no listener the long press is not consumed.
        if (listener == null) {
            return false;
        }
        // A local comment copies replyText when it is non-empty, otherwise its content. With empty
        // content nothing is copied and the press is not consumed, even if replyText has text.
        if (comment.local) {
            if (StringUtils.isEmpty(comment.getContent())) {
                return false;
            }
            listener.copyToClipboard(StringUtils.isEmpty(comment.replyText)
                    ? comment.getContent() : comment.replyText, comment);
            return true;
        }
        // For other comments, the listener's return value decides whether the press is consumed.
        return listener.onCommentLongClick(comment);
    }
}
