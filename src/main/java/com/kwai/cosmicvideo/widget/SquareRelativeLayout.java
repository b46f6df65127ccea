/*
 * Relative layout kept square by measuring both dimensions from the width.
 */
package com.kwai.cosmicvideo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareRelativeLayout extends RelativeLayout {
    public SquareRelativeLayout(Context context) {
        super(context);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Measures the height with the width spec to keep the layout square.
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a width spec of exactly 300px, both width and height measure as 300px, and the
        // incoming height spec is ignored.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
