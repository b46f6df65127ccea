package com.kwai.cosmicvideo.util;

import android.content.Context;
import android.os.StatFs;

import com.kwai.cosmicvideo.CosmicVideoApp;

import java.io.File;
import java.util.Locale;

/** File names, sizes and the program's folders. */
public final class ExtensionMatcher {
    private ExtensionMatcher() {
    }

    public static boolean hasExtension(String path, String extension) {
        return path != null && path.toLowerCase(Locale.US).endsWith("." + extension);
    }

    public static boolean isJpegExtension(String extension) {
        return "jpg".equalsIgnoreCase(extension) || "jpeg".equalsIgnoreCase(extension);
    }

    /** A folder that exists (or can be made) and can be written. */
    public static boolean isUsableDir(File dir) {
        return (dir.exists() || dir.mkdirs()) && dir.isDirectory() && dir.canWrite();
    }

    /** The chosen data root (gdataDir) once set, else the private files folder. */
    public static File getAppDir(Context context) {
        return CosmicVideoApp.gdataDir != null ? CosmicVideoApp.gdataDir : context.getFilesDir();
    }

    public static long getFreeSpace(String path) {
        try {
            return new StatFs(path).getAvailableBytes();
        } catch (Exception e) {
            return 0;
        }
    }

    /** The bytes of the files under the folders (a null folder counts 0). */
    public static long getTotalSize(File... files) {
        long size = 0;
        for (File file : files) {
            if (file == null || !file.exists()) {
                continue;
            }
            if (file.isDirectory()) {
                File[] children = file.listFiles();
                if (children != null) {
                    size += getTotalSize(children);
                }
            } else {
                size += file.length();
            }
        }
        return size;
    }
}
