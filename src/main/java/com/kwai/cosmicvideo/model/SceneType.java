/*
 * Enum of scene kinds keyed by integer code; of() returns the matching constant, or UNKNOWN for
 * any unlisted code.
 */
package com.kwai.cosmicvideo.model;

import com.annimon.stream.function.Predicate;
import com.annimon.stream.Stream;

public enum SceneType {
    UNKNOWN(0),
    VIDEO(1),
    RICH_TEXT(2);

    public final int mValue;

    SceneType(int value) {
        mValue = value;
    }

    public static SceneType of(final int value) {
        return Stream.of(SceneType.values())
                .filter((Predicate<SceneType>) sceneType -> sceneType.mValue == value).findFirst().orElseGet(() -> UNKNOWN);
    }
}
