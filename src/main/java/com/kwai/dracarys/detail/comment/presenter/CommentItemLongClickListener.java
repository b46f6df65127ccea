/*
 * Handles long presses on a comment row, using the listener and comment held by the layout
 * presenter.
 */
package com.kwai.dracarys.detail.comment.presenter;

import android.view.View;

import com.velbeno.utility.StringUtils;

final class CommentItemLongClickListener implements View.OnLongClickListener {
    private final CommentItemLayoutPresenter presenter;

    @Override
    public final boolean onLongClick(View v) {
        // Without a listener the press is not consumed.
        if (this.presenter.listener == null) {
            return false;
        }
        // A local comment is copied to the clipboard, using replyText when it is non-empty and the
        // content otherwise. A local comment whose content is empty returns false even if
        // replyText is set.
        if (this.presenter.comment.local) {
            if (StringUtils.isEmpty(this.presenter.comment.getContent())) {
                return false;
            }
            this.presenter.listener.copyToClipboard(StringUtils.isEmpty(this.presenter.comment.replyText) ? this.presenter.comment.getContent() : this.presenter.comment.replyText, this.presenter.comment);
            return true;
        } else if (this.presenter.listener.onCommentLongClick(this.presenter.comment)) {
            return true;
        } else {
            return false;
        }
    }

    CommentItemLongClickListener(CommentItemLayoutPresenter commentItemLayoutPresenter) {
        this.presenter = commentItemLayoutPresenter;
    }
}
