/*
 * Plays the comment panel's hide transition when run. If the owning fragment still has its root
 * view and a placeholderView, it sets the given view's translationY and the expand icon's move to
 * 0. It then animates the root view towards the placeholder through ViewAnimUtils.transitionView,
 * passing 0.8F, true and 450.
 */
package com.kwai.dracarys.detail.comment.editor;

import android.animation.Animator;
import android.view.View;

import com.velbeno.utility.ViewAnimUtils;

public final class AnimateHideRunnable implements Runnable {
    private final CommentPanelFragment owner;
    private final View view;
    private final Runnable endAction;

    @Override
    public final void run() {
        CommentPanelFragment owner = this.owner;
        View view = this.view;
        Runnable endAction = this.endAction;

        // With no root view or no placeholderView, nothing animates and endAction never runs.
        if (owner.getView() != null && owner.placeholderView != null) {
            view.setTranslationY(0.0F);
            if (owner.expandIconView != null) {
                owner.expandIconView.setMove(0.0F);
            }
            ViewAnimUtils.transitionView(owner.getView(), owner.placeholderView, 0.8F, true, 450, new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // endAction may be null, and it runs only when the animation ends; start,
                    // cancel and repeat do nothing.
                    Runnable action = endAction;
                    if (action != null) {
                        action.run();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        }
    }

    public AnimateHideRunnable(CommentPanelFragment owner, View view, Runnable endAction) {
        this.owner = owner;
        this.view = view;
        this.endAction = endAction;
    }
}
