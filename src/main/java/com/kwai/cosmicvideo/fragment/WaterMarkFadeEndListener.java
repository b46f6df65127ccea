/*
 * Acts as the end listener for the watermark fade that hideTextAndWatermark starts: when the fade
 * ends or is cancelled, the fragment's watermark view is set GONE unless it was unbound.
 */
package com.kwai.cosmicvideo.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class WaterMarkFadeEndListener extends AnimatorListenerAdapter {
    final SceneDetailFragment fragment;

    WaterMarkFadeEndListener(SceneDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        if (this.fragment.waterMarkView != null) {
            this.fragment.waterMarkView.setVisibility(View.GONE);
        }

    }
}
