/*
 * A text view for dialog content that switches to gravity 3 (Gravity.LEFT) once its measured text
 * wraps onto two or more lines.
 */
package com.kwai.cosmicvideo.view.textview;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;

import com.kwai.cosmicvideo.view.BaseTextView;

public class DialogContentView extends BaseTextView {
    public DialogContentView(Context context) {
        super(context);
    }

    public DialogContentView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public DialogContentView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Layout layout = getLayout();
        // This runs after super.onMeasure so the line count reflects the measured width.
        // Single-line text keeps its configured gravity.
        if (layout != null && layout.getLineCount() >= 2 && getGravity() != 3) {
            setGravity(3);
        }
    }
}
