/*
 * Draws a heart into the given FrameLayout at a touch point in screen coordinates, scales, lifts
 * and fades it over 600 ms, then takes it out. Each call adds its own view, so rapid taps give
 * overlapping hearts rather than restarting one.
 */
package com.kwai.cosmicvideo.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.FrameLayout;

import com.kwai.cosmicvideo.R;
import com.kwai.cosmicvideo.util.ScreenUtils;

/** Pops a heart where the story was double tapped: it grows, rises and fades, then is removed. */
public class LikeAnimationHelper {
    private final FrameLayout container;

    public LikeAnimationHelper(FrameLayout container) {
        this.container = container;
    }

    public void showLike(float rawX, float rawY) {
        int size = ScreenUtils.dpToPx(80.0f);
        int[] location = new int[2];
        // rawX and rawY are screen coordinates; subtracting the container's screen position makes
        // them local to the container.
        container.getLocationOnScreen(location);
        View heart = new View(container.getContext());
        heart.setBackgroundResource(R.drawable.story_like_selected_button);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
        // Half the size centres the heart on the touch: with size 200 px, rawX 500 and the
        // container's left at 100, leftMargin is 500 - 100 - 100 = 300.
        params.leftMargin = (int) rawX - location[0] - size / 2;
        params.topMargin = (int) rawY - location[1] - size / 2;
        container.addView(heart, params);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(heart, View.SCALE_X, 0.6f, 1.2f),
                ObjectAnimator.ofFloat(heart, View.SCALE_Y, 0.6f, 1.2f),
                ObjectAnimator.ofFloat(heart, View.TRANSLATION_Y, 0.0f, -size / 2.0f),
                ObjectAnimator.ofFloat(heart, View.ALPHA, 1.0f, 0.0f));
        set.setDuration(600L);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing the view on end keeps finished hearts from piling up in the container.
                container.removeView(heart);
            }
        });
        set.start();
    }
}
