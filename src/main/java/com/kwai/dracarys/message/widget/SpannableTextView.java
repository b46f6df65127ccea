/*
 * Shortens its text at draw time so it fits in two lines, ending it with three dots.
 */
package com.kwai.dracarys.message.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;

/**
 *@des 超过两行字符自动加省略号
 */
public class SpannableTextView extends AppCompatTextView {
    public static final int MAX_LINES = 2;

    public SpannableTextView(Context context) {
        super(context);
    }

    public SpannableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CharSequence charSequence = getText();
        // With more than two lines, the cut point is the visible end of the second line (index
        // MAX_LINES - 1). Three characters are then dropped to make room for the dots, so a second
        // line ending at 40 keeps characters 0 to 36 plus "...".
        if (getLayout().getLineCount() > 2) {
            int end = getLayout().getLineVisibleEnd(MAX_LINES - 1);
            if (charSequence.length() > end) {
                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append(charSequence.subSequence(0, end - 3)).append("...");
                setText(builder);
            }
        }
        super.onDraw(canvas);
    }
}
