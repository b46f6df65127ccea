package com.kwai.cosmicvideo.image.tools;

/** Avatar request sizes in px. */
public enum HeadImageSize {
    SMALL(80),
    MIDDLE(160),
    BIG(320);

    public final int mSize;

    HeadImageSize(int size) {
        mSize = size;
    }
}
