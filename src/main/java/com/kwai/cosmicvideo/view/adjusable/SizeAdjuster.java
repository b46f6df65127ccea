/*
 * The text view's callbacks for text, size and layout changes all call adjust with a width. adjust
 * steps the size down 1 px at a time from the size read at construction, so long text can still
 * overflow at the floor. maxWidth, maxHeight, the line spacing and adjustable are set from
 * outside.
 */
package com.kwai.cosmicvideo.view.adjusable;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Shrinks a one-line text view's text size, from the size it was given down to 8sp at most, until
 * the text fits its width (and maxWidth when set). Does nothing until made adjustable.
 */
public class SizeAdjuster {
    private final TextView view;
    private final float minTextSize;
    /**
     * Every adjust starts again from this size, so text that gets shorter grows back.
     */
    private float originalTextSize;
    public int maxWidth = Integer.MAX_VALUE;
    public int maxHeight = Integer.MAX_VALUE;
    public boolean adjustable;
    private float spacingAdd;
    private float spacingMult = 1.0f;

    public SizeAdjuster(TextView view, Context context, AttributeSet attrs) {
        this.view = view;
        originalTextSize = view.getTextSize();
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8, context.getResources().getDisplayMetrics());
    }

    public void onTextChanged() {
        adjust(view.getWidth());
    }

    public void onTextSet() {
        adjust(view.getWidth());
    }

    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only a width change leads to measuring; a height-only change is skipped.
        if (w != oldw) {
            adjust(w);
        }
    }

    public void setLineSpacing(float add, float mult) {
        spacingAdd = add;
        spacingMult = mult;
    }

    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (changed) {
            adjust(right - left);
        }
    }

    void adjust(int width) {
        if (!adjustable || width <= 0 || view.getText() == null) {
            return;
        }
        // Compound padding includes drawables beside the text; width 300 with maxWidth unset and
        // paddings of 20 each leaves 260 px for the text.
        int available = Math.min(width, maxWidth) - view.getCompoundPaddingLeft() - view.getCompoundPaddingRight();
        if (available <= 0) {
            return;
        }
        // A copy of the paint is measured, so the view's own paint is untouched until a size is
        // chosen.
        TextPaint paint = new TextPaint(view.getPaint());
        float size = originalTextSize;
        paint.setTextSize(size);
        String text = view.getText().toString();
        // Also shrinks while one line's height, font spacing times spacingMult plus spacingAdd,
        // exceeds maxHeight.
        while (size > minTextSize && (paint.measureText(text) > available
                || (paint.getFontSpacing() * spacingMult + spacingAdd) > maxHeight)) {
            size -= 1.0f;
            paint.setTextSize(size);
        }
        // Setting the size only when it differs avoids a needless relayout.
        if (size != view.getTextSize()) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
