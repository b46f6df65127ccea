/*
 * Fills the container with a tall video on a tall screen, cropping the overflow around the centre,
 * and returns false otherwise so the next strategy in the chain takes over. It first fits the
 * video to the full container height, then to the full container width, and keeps whichever scaled
 * size covers the container. The frame view is sized to the container, and the texture view
 * overflows it through negative margins.
 */
package com.kwai.dracarys.detail.layout;

import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.velbeno.utility.AppContextHolder;
import com.velbeno.utility.DisplayUtils;

/**
 * 长屏机型上播放竖长视频时，按满高或满宽铺满容器并居中裁剪
 */
public final class AdaptiveLayout extends LayoutStrategy {
    @Override
    protected final boolean applyLayout(@NonNull final LayoutState state) {
        // The screen test is computed once and cached in the shared LayoutUtils.tallScreen; it
        // holds when height/width exceeds 16.5/9, e.g. 1080x2340 gives 21060 > 17820. The video
        // must also be at least 15:9 tall, e.g. 720x1280 gives 11520 >= 10800.
        boolean adaptive = (LayoutUtils.tallScreen != null ? LayoutUtils.tallScreen
                : (LayoutUtils.tallScreen = DisplayUtils.getScreenHeight(AppContextHolder.appContext) * 9
                        > DisplayUtils.getScreenWidth(AppContextHolder.appContext) * 16.5))
                && state.mVideoHeight * 9 >= state.mVideoWidth * 15;
        if (adaptive) {
            int width;
            int height;
            int fullHeight = state.containerHeight;
            width = fullHeight * state.mVideoWidth / state.mVideoHeight;
            // Example: a 1080x2340 container and a 720x1280 video give width 1316, so the view is
            // 1316 wide with leftMargin -118, cropping equal strips on each side.
            if (width >= state.containerWidth) {

                final FrameLayout.LayoutParams frameParams =
                        (FrameLayout.LayoutParams) state.mTextureFrame.getLayoutParams();
                frameParams.width = state.containerWidth;
                frameParams.height = fullHeight;
                frameParams.gravity = Gravity.TOP;
                state.mTextureFrame.setLayoutParams(frameParams);

                final ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) state.mTextureView.getLayoutParams();
                lp.width = width;
                lp.height = fullHeight;
                lp.leftMargin = (state.containerWidth - width) / 2;
                lp.topMargin = 0;
                state.mTextureView.setLayoutParams(lp);
                return true;
            }

            int fullWidth = state.containerWidth;
            height = fullWidth * state.mVideoHeight / state.mVideoWidth;
            // This check is reached only when the full-height width fails the first check; the
            // crop is then centred vertically with a negative topMargin.
            if (height >= fullHeight) {

                final FrameLayout.LayoutParams frameParams =
                        (FrameLayout.LayoutParams) state.mTextureFrame.getLayoutParams();
                frameParams.width = state.containerWidth;
                frameParams.height = fullHeight;
                frameParams.gravity = Gravity.TOP;
                state.mTextureFrame.setLayoutParams(frameParams);

                final ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) state.mTextureView.getLayoutParams();
                lp.width = fullWidth;
                lp.height = height;
                lp.leftMargin = 0;
                lp.topMargin = (fullHeight - height) / 2;
                state.mTextureView.setLayoutParams(lp);
                return true;
            }
        }
        return false;
    }
}
