/*
 * Holds an x and a y float plus a single-click flag, all final and set once in the constructor.
 */
package com.kwai.cosmicvideo.event;

public class ShowStoryLikeAnimationEvent {
    public final boolean mIsSingleClick;
    public final float mRawX;
    public final float mRawY;

    public ShowStoryLikeAnimationEvent(float rawX, float rawY, boolean isSingleClick) {
        this.mRawX = rawX;
        this.mRawY = rawY;
        this.mIsSingleClick = isSingleClick;
    }
}
