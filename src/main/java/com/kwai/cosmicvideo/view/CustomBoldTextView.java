/*
 * Bold version of CustomTextView. Each of the three constructors sets Typeface.DEFAULT_BOLD after
 * the superclass constructor has run, so any typeface set in XML attributes is replaced.
 */
package com.kwai.cosmicvideo.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

public class CustomBoldTextView extends CustomTextView {
    public CustomBoldTextView(Context context) {
        super(context);
        setTypeface(Typeface.DEFAULT_BOLD);
    }

    public CustomBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.DEFAULT_BOLD);
    }

    public CustomBoldTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setTypeface(Typeface.DEFAULT_BOLD);
    }
}
