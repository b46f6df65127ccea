package com.kwai.cosmicvideo.image;

import com.kwai.cosmicvideo.image.tools.ImageSource;

/** Tells the image pipeline's listeners where an image is shown and for which item. */
public class ImageCallerContext {
    public final ImageSource source;
    public final String id;

    public ImageCallerContext(Builder builder) {
        source = builder.source;
        id = builder.id;
    }

    public static class Builder {
        public ImageSource source;
        public String id;
    }
}
