/*
 * Acts as the end listener for the title fade that hideTextAndWatermark starts: when the fade ends
 * or is cancelled, the fragment's title view is set GONE unless it was unbound.
 */
package com.kwai.cosmicvideo.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class TitleFadeEndListener extends AnimatorListenerAdapter {
    final SceneDetailFragment fragment;

    TitleFadeEndListener(SceneDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        if (this.fragment.textTitleView != null) {
            this.fragment.textTitleView.setVisibility(View.GONE);
        }

    }
}
