/*
 * Forwards every click on the view it is attached to into the owning CommentInputDialog by calling
 * its requestInputFocus.
 */
package com.kwai.dracarys.detail.comment.editor;

import android.view.View;

final class CommentClickListener implements View.OnClickListener {

    private final CommentInputDialog owner;

    CommentClickListener(CommentInputDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.requestInputFocus();
    }
}
