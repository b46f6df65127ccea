package com.kwai.cosmicvideo.image.tools;

/** Where an image is shown. */
public enum ImageSource {
    FEED_COVER_IMAGE,
    DETAIL_COVER_IMAGE,
    AVATAR
}
