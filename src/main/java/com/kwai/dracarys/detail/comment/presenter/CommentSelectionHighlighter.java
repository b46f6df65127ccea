/*
 * Runs a 300 ms linear animation of the selection presenter's frame background from its highlight
 * start colour to its end colour. ArgbEvaluator blends the two ints channel by channel as ARGB
 * colours rather than as plain numbers, and the presenter's HighlightAnimatorListener receives the
 * animator's callbacks.
 */
package com.kwai.dracarys.detail.comment.presenter;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.view.animation.LinearInterpolator;

final class CommentSelectionHighlighter implements Runnable {
  private final CommentSelectionPresenter presenter;

  @Override public final void run() {
    final CommentSelectionPresenter presenter = this.presenter;
    // mFrameView is null once the view binding's unbind() has run, and then nothing is animated.
    if (presenter.mFrameView == null) {
      return;
    }

    ObjectAnimator animator = ObjectAnimator.ofInt(
        presenter.mFrameView,
        "backgroundColor",
        presenter.highlightStartColor,
        presenter.highlightEndColor);
    animator.setEvaluator(new ArgbEvaluator());
    animator.setDuration(300L);
    animator.setInterpolator(new LinearInterpolator());
    animator.addListener(new CommentSelectionPresenter.HighlightAnimatorListener(presenter));
    animator.start();
  }

  CommentSelectionHighlighter(CommentSelectionPresenter presenter) {
    this.presenter = presenter;
  }
}
