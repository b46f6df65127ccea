/*
 * Enum of scene background kinds, each tied to the integer code used in the data.
 */
package com.kwai.cosmicvideo.model;

import com.annimon.stream.function.Predicate;
import com.annimon.stream.Stream;

public enum SceneBgImageType {
    UNKNOWN(0),
    COLOR(1),
    PICTURE(2),
    GAUSSIAN_BLUR(3);

    public final int mValue;

    SceneBgImageType(int value) {
        mValue = value;
    }

    /**
     * Scans the constants for a matching mValue: of(3) gives GAUSSIAN_BLUR, and any unlisted code
     * gives UNKNOWN instead of null.
     */
    public static SceneBgImageType of(final int value) {
        return Stream.of(SceneBgImageType.values())
                .filter((Predicate<SceneBgImageType>) sceneBgImageType -> sceneBgImageType.mValue == value)
                .findFirst().orElseGet(() -> UNKNOWN);
    }
}
