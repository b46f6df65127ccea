package com.kwai.dracarys.widget;

import android.text.style.RelativeSizeSpan;

/**
 * The time or "sending" tag after a comment's text, a little smaller than the text.
 */
public class SendingSpan extends RelativeSizeSpan {
    public SendingSpan() {
        super(0.85f);
    }
}
