/*
 * Its globalLayoutListener calls resize after each layout pass. The caller must set contentView
 * and contentLayoutParams first, since resize does nothing while either is null.
 */
package com.kwai.cosmicvideo.webview;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/** Shrinks the page above the soft keyboard while it shows, so inputs stay visible. */
public class SoftKeyboardHelper {
    public final Activity activity;
    public View contentView;
    public ViewGroup.LayoutParams contentLayoutParams;
    private int usableHeight;
    public final ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = this::resize;

    public SoftKeyboardHelper(Activity activity) {
        this.activity = activity;
    }

    void resize() {
        if (contentView == null || contentLayoutParams == null) {
            return;
        }
        Rect visible = new Rect();
        contentView.getWindowVisibleDisplayFrame(visible);
        int height = visible.bottom - visible.top;
        // usableHeight holds the last height seen, so repeated layouts with the same frame don't
        // request layout again.
        if (height != usableHeight && height > 0) {
            usableHeight = height;
            int full = contentView.getRootView().getHeight();
            // A visible frame more than a quarter shorter than the root view is taken as the
            // keyboard showing: with a root of 2000 and a visible height of 1200, 800 > 500, so
            // the content gets 1200; otherwise it fills its parent again.
            contentLayoutParams.height = full - height > full / 4 ? height : ViewGroup.LayoutParams.MATCH_PARENT;
            contentView.requestLayout();
        }
    }
}
