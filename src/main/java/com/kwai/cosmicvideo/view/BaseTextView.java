/*
 * Each constructor only forwards to CustomTextView, giving plain text views a common subclass with
 * no behaviour of its own.
 */
package com.kwai.cosmicvideo.view;

import android.content.Context;
import android.util.AttributeSet;

/** The base of the program's plain text views. */
public class BaseTextView extends CustomTextView {
    public BaseTextView(Context context) {
        super(context);
    }

    public BaseTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
