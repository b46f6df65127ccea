package com.kwai.cosmicvideo.fragment;

import android.view.View;

/** A touch listener that consumes every touch, so nothing reaches the views below a page. */
final class TouchBlocker {
    private TouchBlocker() {
    }

    static View.OnTouchListener getListener() {
        return (v, event) -> AboutUsFragment.blockTouch();
    }
}
