package com.kwai.dracarys.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/** A text shown folded to its first lines, ending in an ellipsis when it is longer. */
public class FoldingTextView2 extends TextView {
    private static final int FOLDED_LINES = 3;

    public FoldingTextView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(FOLDED_LINES);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    /** Shows the text folded to at most the given number of lines. */
    public void setFoldingText(String text, int lines) {
        setMaxLines(lines);
        setText(text);
    }
}
