package com.kwai.cosmicvideo.model;

/** The lists of series the feed paths give, by their "type" value. */
public enum FeedPageType {
    UNKNOWN(0),
    HOME(1),
    HOT(2),
    LIKE(3);

    public final int mValue;

    FeedPageType(int value) {
        mValue = value;
    }

    public static FeedPageType of(int value) {
        for (FeedPageType type : values()) {
            if (type.mValue == value) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
