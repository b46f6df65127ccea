/*
 * Button that passes text, size, layout, line-spacing and max-size changes to a SizeAdjuster,
 * built in each constructor from this button and its attributes. Each hook checks the adjuster for
 * null because the Button constructor can call these methods before the field is assigned.
 */
package com.kwai.cosmicvideo.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.TextView;

import com.kwai.cosmicvideo.view.adjusable.SizeAdjuster;

public class SizeAdjustableButton extends Button {
    private final SizeAdjuster adjuster;

    public SizeAdjustableButton(Context context) {
        super(context);
        this.adjuster = new SizeAdjuster(this, context, null);
    }

    public SizeAdjustableButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.adjuster = new SizeAdjuster(this, context, attrs);
    }

    public SizeAdjustableButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.adjuster = new SizeAdjuster(this, context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SizeAdjustableButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.adjuster = new SizeAdjuster(this, context, attrs);
    }

    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        if (this.adjuster != null) {
            this.adjuster.onTextChanged();
        }
    }

    public void setText(CharSequence text, TextView.BufferType type) {
        // The text is applied before the adjuster is told, so the adjuster sees the new text.
        super.setText(text, type);
        if (this.adjuster != null) {
            this.adjuster.onTextSet();
        }
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (this.adjuster != null) {
            this.adjuster.onSizeChanged(w, h, oldw, oldh);
        }
    }

    public void setLineSpacing(float add, float mult) {
        super.setLineSpacing(add, mult);
        if (this.adjuster != null) {
            this.adjuster.setLineSpacing(add, mult);
        }
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The adjuster runs before super.onLayout, so any change it makes is in place when the
        // button lays out.
        if (this.adjuster != null) {
            this.adjuster.onLayout(changed, left, top, right, bottom);
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    public void setMaxHeight(int maxHeight) {
        super.setMaxHeight(maxHeight);
        if (this.adjuster != null) {
            // Kept in the adjuster as well, so it works with the same limit the button uses.
            this.adjuster.maxHeight = maxHeight;
        }
    }

    public void setMaxWidth(int maxWidth) {
        super.setMaxWidth(maxWidth);
        if (this.adjuster != null) {
            this.adjuster.maxWidth = maxWidth;
        }
    }
}
