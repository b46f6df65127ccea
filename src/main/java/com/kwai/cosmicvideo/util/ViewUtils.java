package com.kwai.cosmicvideo.util;

import android.view.View;
import android.widget.LinearLayout;

/** Fits views to the screen. */
public final class ViewUtils {
    private ViewUtils() {
    }

    /** The share sheet spans the screen's width and its grid sits at the bottom of the sheet. */
    public static void fitShareGrid(View root, LinearLayout shareItemGridView) {
        root.setMinimumWidth(ScreenUtils.getScreenWidth());
        ViewGroupParams.setWidth(shareItemGridView, ScreenUtils.getScreenWidth());
    }

    static final class ViewGroupParams {
        static void setWidth(View view, int width) {
            if (view.getLayoutParams() != null) {
                view.getLayoutParams().width = width;
                view.requestLayout();
            }
        }
    }
}
