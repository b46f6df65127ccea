/*
 * Drives the expand icon from a ValueAnimator, setting its move to the parent layout's top plus
 * the animated value on each frame.
 */
package com.kwai.dracarys.detail.comment.editor;

import android.animation.ValueAnimator;

public final class MoveAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final CommentPanelFragment owner;

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        CommentPanelFragment owner = this.owner;
        if (owner.parentLayout != null && owner.expandIconView != null) {
            // Frames are skipped while either view is null, and the value must be a Float; for
            // example, top 200 and value 35.5 give 235.5.
            owner.expandIconView.setMove(owner.parentLayout.getTop() + (Float) animator.getAnimatedValue());
        }
    }

    public MoveAnimatorUpdateListener(CommentPanelFragment owner) {
        this.owner = owner;
    }
}
