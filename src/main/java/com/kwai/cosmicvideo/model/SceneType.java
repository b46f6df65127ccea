package com.kwai.cosmicvideo.model;

import com.a.a.a.f;
import com.a.a.g;

/**
 * Looked up by mValue, not by ordinal, so reordering keeps the numbers.
 */
public enum SceneType {
    UNKNOWN(0),
    VIDEO(1),
    RICH_TEXT(2);

    public final int mValue;

    SceneType(int value) {
        mValue = value;
    }

    /**
     * UNKNOWN is the supplied fallback when no mValue matches.
     */
    public static SceneType of(final int value) {
        return g.a(SceneType.values())
                .a((f<SceneType>) sceneType -> sceneType.mValue == value).b().a(() -> UNKNOWN);
    }
}
