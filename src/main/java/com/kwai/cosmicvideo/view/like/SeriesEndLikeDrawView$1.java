package com.kwai.cosmicvideo.view.like;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Shows the animated child while it runs and detaches it from the draw view afterwards.
 */
public final class SeriesEndLikeDrawView$1 extends AnimatorListenerAdapter {
    final SeriesEndLikeDrawView drawView;
    final View view;

    public SeriesEndLikeDrawView$1(SeriesEndLikeDrawView seriesEndLikeDrawView, View view) {
        super();
        this.drawView = seriesEndLikeDrawView;
        this.view = view;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        if (this.view != null) {
            // 0 is View.VISIBLE.
            this.view.setVisibility(0);
        }
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        super.onAnimationCancel(animator);
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Android calls onAnimationEnd after onAnimationCancel as well, so cancelled children are
        // removed too.
        super.onAnimationEnd(animator);
        if (this.view != null) {
            // 8 is View.GONE.
            this.view.setVisibility(8);
            this.drawView.removeView(this.view);
        }
    }
}
