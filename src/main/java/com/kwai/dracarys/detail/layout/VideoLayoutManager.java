/*
 * Keeps one LayoutState for a video and its two views. On each updateSize it stores the new
 * container size and runs the AdaptiveLayout then FullWidthLayout chain, so some layout is always
 * applied.
 */
package com.kwai.dracarys.detail.layout;

import android.view.View;

public final class VideoLayoutManager {
    private final float targetRatio;
    private final LayoutState state;
    private LayoutStrategy strategy;

    public VideoLayoutManager(int videoWidth, int videoHeight, View textureFrame, View textureView) {
        // 16 x 1.111111111 is about 17.78, which rounds to 18, giving 1.8.
        targetRatio = Math.round(16 * 1.111111111F) / 10.0F;
        state = new LayoutState();

        this.state.mVideoWidth = videoWidth;
        this.state.mVideoHeight = videoHeight;
        this.state.mTextureFrame = textureFrame;
        this.state.mTextureView = textureView;
        // Video height/width is rounded to one decimal, e.g. 1080x1920 gives 17.78, then 18, then
        // 1.8, which matches.
        this.state.ratioMatched = Math.round(this.state.mVideoHeight * 10.0F /
                this.state.mVideoWidth) / 10.0F == targetRatio;

        FullWidthLayout fullWidthLayout = new FullWidthLayout();
        strategy = new AdaptiveLayout();
        strategy.next = fullWidthLayout;
    }

    private void resetStrategy() {

        FullWidthLayout fullWidthLayout = new FullWidthLayout();
        strategy = new AdaptiveLayout();
        strategy.next = fullWidthLayout;
    }

    public final void updateSize(int viewWidth, int viewHeight) {

        this.state.containerWidth = viewWidth;
        this.state.containerHeight = viewHeight;

        strategy.applyChain(this.state);
    }
}
