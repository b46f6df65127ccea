/*
 * Forwards each move distance reported by a NestedParentRelativeLayout to the panel's expand icon
 * through setMove, doing nothing while expandIconView is null.
 */
package com.kwai.dracarys.detail.comment.editor;

import com.kwai.dracarys.detail.view.NestedParentRelativeLayout;

final class CommentMoveListener implements NestedParentRelativeLayout.OnMoveListener {
    private final CommentPanelFragment owner;

    @Override
    public final void onMove(int move) {
        CommentPanelFragment owner = this.owner;
        if (owner.expandIconView != null) {
            owner.expandIconView.setMove(move);
        }
    }

    CommentMoveListener(CommentPanelFragment owner) {
        this.owner = owner;
    }
}
