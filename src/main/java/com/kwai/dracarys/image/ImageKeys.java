/*
 * Prefixes and a suffix for image cache keys; ImageRequests joins PHOTO_THUMB_PREFIX with a photo
 * id and USER_AVATAR_PREFIX with a url key and a pixel size.
 */
package com.kwai.dracarys.image;

public final class ImageKeys {
    public static final String PHOTO_COVER_PREFIX = "photo_cover_";
    public static final String PRIORITIZE_AD_THUMB_PREFIX = "photo_thumb_prioritize_ad_thumb";
    public static final String PHOTO_THUMB_PREFIX = "photo_thumb_";
    public static final String USER_AVATAR_PREFIX = "user_avatar_";
    public static final String USER_BACKGROUND_PREFIX = "user_background_";
    public static final String WEBP_SUFFIX = "_webp";
}
