/*
 * Mutable inputs shared by the layout strategies: the video size, the container size and the two
 * views they resize.
 */
package com.kwai.dracarys.detail.layout;

import android.view.View;

public final class LayoutState {
    public int mVideoWidth;
    public int mVideoHeight;
    public boolean ratioMatched;
    public int containerWidth;
    public int containerHeight;

    public View mTextureFrame;
    public View mTextureView;
}
