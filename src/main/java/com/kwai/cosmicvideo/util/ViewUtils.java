package com.kwai.cosmicvideo.util;

import android.view.View;
import android.widget.LinearLayout;

/** Fits views to the screen. */
public final class ViewUtils {
    private ViewUtils() {
    }

    /** The share sheet and its grid span the screen's width. */
    public static void fitShareGrid(View root, LinearLayout shareItemGridView) {
        root.setMinimumWidth(ScreenUtils.getScreenWidth());
        if (shareItemGridView.getLayoutParams() != null) {
            shareItemGridView.getLayoutParams().width = ScreenUtils.getScreenWidth();
            shareItemGridView.requestLayout();
        }
    }
}
