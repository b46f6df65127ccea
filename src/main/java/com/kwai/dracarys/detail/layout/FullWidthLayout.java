/*
 * Scales the video to the container width and caps the frame height at the usable height, cropping
 * any excess equally at top and bottom. It always returns true, so it ends any chain it is in.
 */
package com.kwai.dracarys.detail.layout;

import android.support.annotation.NonNull;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.velbeno.utility.AppContextHolder;
import com.velbeno.utility.DisplayUtils;

/**
 * 以宽向填充为主：视频按满宽缩放，外框高度不超过可用高度，
 * 超出的部分在外框内上下居中裁剪
 */
public final class FullWidthLayout extends LayoutStrategy {
    @Override
    protected final boolean applyLayout(@NonNull final LayoutState state) {
        final int scaledHeight = state.mVideoHeight * state.containerWidth / state.mVideoWidth;
        int maxHeight = state.containerHeight;
        // Below KitKat the status bar height is taken off the usable height.
        if (!LayoutUtils.isFullScreen()) {
            maxHeight -= DisplayUtils.getStatusBarHeight(AppContextHolder.appContext);
        }
        FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) state.mTextureFrame.getLayoutParams();
        frameParams.width = state.containerWidth;
        frameParams.height = Math.min(scaledHeight, maxHeight);
        frameParams.gravity = Gravity.CENTER_VERTICAL;
        frameParams.topMargin = 0;
        state.mTextureFrame.setLayoutParams(frameParams);

        FrameLayout.LayoutParams viewParams = (FrameLayout.LayoutParams) state.mTextureView.getLayoutParams();
        viewParams.width = state.containerWidth;
        viewParams.height = scaledHeight;
        viewParams.leftMargin = 0;
        // Example: a scaled height of 2400 against a maxHeight of 1920 gives topMargin -240, which
        // centres the view in the 1920-high frame.
        if (scaledHeight > maxHeight) {
            viewParams.topMargin = (maxHeight - scaledHeight) / 2;
        } else {
            viewParams.topMargin = 0;
        }
        state.mTextureView.setLayoutParams(viewParams);
        return true;
    }
}
