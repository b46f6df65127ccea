package com.kwai.dracarys.image;

/**
 * Size of a user avatar.
 */

public enum AvatarSize {
    /**
     * The smallest user avatar size
     */
    SMALL(60),
    /**
     * The middle user avatar size
     */
    MIDDLE(90),
    /**
     * The biggest user avatar size
     */
    BIG(200);

    /**
     * The pixel size used as both width and height of avatar requests. It is also appended to the
     * avatar cache key.
     */
    private final int mSize;

    AvatarSize(int size) {
        mSize = size;
    }

    public final int getSize() {
        return mSize;
    }
}
