package com.kwai.cosmicvideo.util;

import android.content.Context;

/** The app ships as one dex, so the main dex is always ready and there is nothing more to load. */
public final class DexUtil {
    private DexUtil() {
    }

    public static boolean isMainDexReady() {
        return true;
    }

    public static void prepareDex(Context context) {
    }

    public static void loadDex(Context context) {
    }
}
