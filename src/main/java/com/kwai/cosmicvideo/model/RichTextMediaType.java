package com.kwai.cosmicvideo.model;

import com.a.a.a.f;
import com.a.a.g;

/**
 * Constants are looked up by mValue, not by ordinal, so reordering them keeps the numbers.
 */
public enum RichTextMediaType {
    UNKNOWN(0),
    VIDEO(1),
    IMAGE(2);

    public final int mValue;

    RichTextMediaType(int value) {
        mValue = value;
    }

    /**
     * Picks the constant whose mValue equals value; UNKNOWN is the supplied fallback.
     */
    public static RichTextMediaType of(final int value) {
        return g.a(RichTextMediaType.values())
                .a((f<RichTextMediaType>) richTextMediaType -> richTextMediaType.mValue == value).b().a(
                        () -> UNKNOWN);
    }
}
