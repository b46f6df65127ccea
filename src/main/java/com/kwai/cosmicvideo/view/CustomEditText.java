/*
 * BaseEditText subclass that adds only the three standard view constructors; CaptchaInputView
 * inflates its input boxes as this type.
 */
package com.kwai.cosmicvideo.view;

import android.content.Context;
import android.util.AttributeSet;

public class CustomEditText extends BaseEditText {
    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
