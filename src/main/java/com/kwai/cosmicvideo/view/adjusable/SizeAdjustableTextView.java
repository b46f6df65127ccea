/*
 * A CustomTextView that forwards text, size, layout, line-spacing and max-size changes to a
 * SizeAdjuster, which it creates only after the super constructor returns. Each forwarding hook
 * checks adjuster for null because the super constructor can call these overrides before the field
 * is assigned. maxWidth is mirrored here so that a value set during construction reaches the
 * adjuster once it exists; maxHeight has no such copy.
 */
package com.kwai.cosmicvideo.view.adjusable;

import android.content.Context;
import android.util.AttributeSet;

import com.kwai.cosmicvideo.view.CustomTextView;

public class SizeAdjustableTextView extends CustomTextView {

    private SizeAdjuster adjuster;
    // kept because setMaxWidth may run from the super constructor before the adjuster exists
    private int maxWidth;

    public SizeAdjustableTextView(Context context) {
        super(context);
        initAdjuster(context, null);
    }

    public SizeAdjustableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAdjuster(context, attrs);
    }

    public SizeAdjustableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAdjuster(context, attrs);
    }

    private void initAdjuster(Context context, AttributeSet attrs) {
        adjuster = new SizeAdjuster(this, context, attrs);
        // Only a positive earlier width is copied; 0 means none was recorded, so the adjuster
        // keeps its own value.
        if (maxWidth > 0) {
            adjuster.maxWidth = maxWidth;
        }
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start, final int lengthBefore, final int lengthAfter) {
        if (adjuster != null) {
            adjuster.onTextChanged();
        }
    }

    @Override
    public void setText(final CharSequence text, final BufferType type) {
        super.setText(text, type);
        if (adjuster != null) {
            adjuster.onTextSet();
        }
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        if (adjuster != null) {
            adjuster.onSizeChanged(w, h, oldw, oldh);
        }
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        super.setLineSpacing(add, mult);
        if (adjuster != null) {
            adjuster.setLineSpacing(add, mult);
        }
    }

    /**
     * This has no null check, so it must be called only after construction has finished.
     */
    public void setTextSizeAdjustable(boolean adjustable) {
        adjuster.adjustable = adjustable;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The adjuster sees the new bounds before super lays out the text.
        if (adjuster != null) {
            adjuster.onLayout(changed, left, top, right, bottom);
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void setMaxHeight(int maxHeight) {
        super.setMaxHeight(maxHeight);
        if (adjuster != null) {
            adjuster.maxHeight = maxHeight;
        }
    }

    @Override
    public void setMaxWidth(int maxWidth) {
        // Stored before anything else, so the value survives a call made from the super
        // constructor while adjuster is still null.
        this.maxWidth = maxWidth;
        super.setMaxWidth(maxWidth);
        if (adjuster != null) {
            adjuster.maxWidth = maxWidth;
        }
    }
}
