/*
 * Enum of scene text alignments, each tied to the integer code used in the data.
 */
package com.kwai.cosmicvideo.model;

import com.annimon.stream.function.Predicate;
import com.annimon.stream.Stream;

public enum SceneTextAlignType {
    UNKNOWN(0),
    LEFT(1),
    CENTER(2),
    RIGHT(3);

    public final int mValue;

    SceneTextAlignType(int value) {
        mValue = value;
    }

    /**
     * Scans the constants for a matching mValue: of(2) gives CENTER, and any unlisted code gives
     * UNKNOWN instead of null.
     */
    public static SceneTextAlignType of(final int value) {
        return Stream.of(SceneTextAlignType.values())
                .filter((Predicate<SceneTextAlignType>) sceneTextAlignType -> sceneTextAlignType.mValue == value)
                .findFirst().orElseGet(() -> UNKNOWN);
    }
}
