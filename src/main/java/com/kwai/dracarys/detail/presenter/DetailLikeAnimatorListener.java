/*
 * Shows a heart view when its animation starts, and hides it and returns it to the presenter's
 * reuse pool when the animation ends.
 */
package com.kwai.dracarys.detail.presenter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

final class DetailLikeAnimatorListener extends AnimatorListenerAdapter {
    final DetailLikePresenter presenter;
    final LottieAnimationView view;

    DetailLikeAnimatorListener(DetailLikePresenter presenter, LottieAnimationView view) {
        this.presenter = presenter;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        this.view.removeAnimatorListener(this);
        // Views already dropped from the container, as the swipe reset does, are not pooled.
        if (this.presenter.mLikeImageContainer.indexOfChild(this.view) < 0) {
            return;
        }
        this.view.setVisibility(View.INVISIBLE);
        // The contains check stops one view from being queued twice and then handed to two likes.
        if (!this.presenter.recycledViews.contains(this.view)) {
            this.presenter.recycledViews.offer(this.view);
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        this.view.setVisibility(View.VISIBLE);
    }
}
