package com.kwai.cosmicvideo.util;

/** A picture's width and height in px. */
public class ImageSize {
    public final int width;
    public final int height;

    public ImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
