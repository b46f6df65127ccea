/*
 * Draws an inline image in text so that it sits centred on the line's font metrics rather than
 * resting on the baseline. prepareDrawable loads and sizes the drawable once and caches it weakly.
 * getSize reports its width to layout, and draw centres it using the paint's metrics, so both read
 * the same cached bounds. The size is either a square as tall as the font's line spacing
 * (autoSize) or the bounds given to setFixedSize.
 */
package com.velbeno.gifshow.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;

/**
 * A span which aligns its ImageSpan to its text's center.
 */

public final class CenteredImageSpan extends ImageSpan {

    /**
     * Weak cache of the sized drawable; once it is cleared, the next call reloads and resizes it.
     */
    private WeakReference<Drawable> drawableRef;
    private Rect fixedBounds;
    public boolean autoSize = true;
    /**
     * Reused by draw so no metrics object is allocated for each frame.
     */
    private Paint.FontMetricsInt fontMetrics = new Paint.FontMetricsInt();
    private Object tag;

    public CenteredImageSpan(final Drawable drawable, final String source) {
        super(drawable, source, DynamicDrawableSpan.ALIGN_BASELINE);
    }

    private CenteredImageSpan setAutoSize(final boolean autoSize) {
        this.autoSize = autoSize;
        return this;
    }

    /**
     * These bounds only apply the next time prepareDrawable loads the drawable, that is, before
     * first use or after the weak cache is cleared.
     */
    private CenteredImageSpan setFixedSize(final int width, final int height) {
        this.autoSize = false;
        this.fixedBounds = new Rect(0, 0, width, height);
        return this;
    }

    private CenteredImageSpan setTag(final Object tag) {
        this.tag = tag;
        return this;
    }

    private Object getTag() {
        return tag;
    }

    @Override
    public final int getSize(final Paint paint, final CharSequence text,
                             final int start, final int end,
                             Paint.FontMetricsInt fm) {
        Drawable d = prepareDrawable(paint);

        Rect rect = d.getBounds();
        if (fm != null) {
            paint.getFontMetricsInt(fm);
            fm.ascent = fm.ascent;
            fm.descent = fm.descent;
            fm.top = fm.top;
            fm.bottom = fm.bottom;
        }

        // Both sizing modes put the left edge at 0, so right equals the width that layout
        // reserves.
        return rect.right;
    }

    @Override
    public final void draw(@android.support.annotation.NonNull final Canvas canvas,
                           final CharSequence text,
                           final int start, final int end,
                           final float x, final int top,
                           final int y, final int bottom,
                           @android.support.annotation.NonNull final Paint paint) {
        Drawable b = prepareDrawable(paint);

        // get text dimensions
        if(paint instanceof TextPaint) {
            // Passes the text's drawable state on, so a stateful drawable matches the text it sits
            // in.
            b.setState(((TextPaint) paint).drawableState);
        }
        int lineHeight = paint.getFontMetricsInt(fontMetrics);

        Paint.FontMetricsInt fm = fontMetrics;
        // The top of the line box is the baseline plus the negative ascent, and then half the
        // spare height is added. With y 100, ascent -40, spacing 50 and a 30 px drawable, transY
        // is 60 + 10 = 70.
        int transY = y + fm.ascent;
        transY += (lineHeight - (b.getBounds().bottom - b.getBounds().top)) / 2;

        canvas.save();
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }

    private Drawable prepareDrawable(Paint paint) {
        Drawable b = drawableRef != null ? drawableRef.get() : null;
        if (b == null) {
            b = getDrawable();
            if (autoSize) {
                // getFontMetricsInt(null) returns the recommended line spacing, which is used for
                // both sides so the image is a square one line tall.
                int fixedSize = paint.getFontMetricsInt(null);
                b.setBounds(0, 0, fixedSize, fixedSize);
            } else if (fixedBounds != null) {
                // Fixed bounds apply only when autoSize is off; if neither is set, the drawable
                // keeps the bounds getDrawable gave it.
                b.setBounds(fixedBounds);
            }
            drawableRef = new WeakReference<>(b);
        }
        return b;
    }
}
