/*
 * Holds one compiled, case-insensitive pattern for picture file names. For example, "a.JPG"
 * matches, but ".png" does not, because at least one character must come before the dot.
 */
package com.kwai.cosmicvideo.util;

import java.util.regex.Pattern;

public final class MediaFileUtils {
    private static final Pattern PICTURES = Pattern.compile(".+\\.(jpe?g|png|webp|gif|bmp)$", Pattern.CASE_INSENSITIVE);

    private MediaFileUtils() {
    }

    /** File names of pictures. */
    public static Pattern getDefaultPattern() {
        return PICTURES;
    }
}
