package com.kwai.cosmicvideo.image.tools;

/** Video cover request sizes, the one most likely already loaded first. */
public enum PhotoImageSize {
    SMALL(240),
    MIDDLE(480),
    LARGE(720);

    public final int mWidth;

    PhotoImageSize(int width) {
        mWidth = width;
    }
}
