/*
 * Forwards a long press on a comment to the presenter's action listener and returns its answer,
 * which tells Android whether the long click was consumed.
 */
package com.kwai.dracarys.detail.comment.presenter;

import android.view.View;

final class CommentLongClickListener implements View.OnLongClickListener {
    private final CommentClickPresenter presenter;

    CommentLongClickListener(CommentClickPresenter commentClickPresenter) {
        this.presenter = commentClickPresenter;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        CommentClickPresenter presenter = this.presenter;
        return presenter.actionListener.onCommentLongClick(presenter.commentData);
    }
}
