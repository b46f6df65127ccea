package com.kwai.cosmicvideo.util;

public final class FileExtensionUtil {
    private FileExtensionUtil() {
    }

    /** The text after the last dot of the name, "" when it has none. */
    public static String getExtension(String path) {
        if (path == null) {
            return "";
        }
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        return dot > slash ? path.substring(dot + 1) : "";
    }
}
