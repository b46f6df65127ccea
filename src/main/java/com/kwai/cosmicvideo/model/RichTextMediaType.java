/*
 * Enum of rich-text media kinds, each carrying the integer code it is stored under.
 */
package com.kwai.cosmicvideo.model;

import com.annimon.stream.function.Predicate;
import com.annimon.stream.Stream;

public enum RichTextMediaType {
    UNKNOWN(0),
    VIDEO(1),
    IMAGE(2);

    public final int mValue;

    RichTextMediaType(int value) {
        mValue = value;
    }

    /**
     * Linear search by mValue: of(2) gives IMAGE, while an unlisted code such as 5 gives UNKNOWN,
     * never null.
     */
    public static RichTextMediaType of(final int value) {
        return Stream.of(RichTextMediaType.values())
                .filter((Predicate<RichTextMediaType>) richTextMediaType -> richTextMediaType.mValue == value).findFirst().orElseGet(
                        () -> UNKNOWN);
    }
}
