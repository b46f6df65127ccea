package com.kwai.dracarys.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.velbeno.utility.AppContextHolder;

/**
 * Whether each one-time guide of the detail page (follow the picker, pick, slide) is still to be
 * shown; each shows until it is marked shown.
 */
public final class GuideHelper {
    private static final String PREFS = "detail_guides";
    private static final String FOLLOW = "follow";
    private static final String PICK = "pick";
    private static final String SLIDE = "slide";

    private GuideHelper() {
    }

    public static boolean shouldShowFollowGuide() {
        return !prefs().getBoolean(FOLLOW, false);
    }

    public static boolean shouldShowPickGuide() {
        return !prefs().getBoolean(PICK, false);
    }

    public static boolean shouldShowSlideGuide() {
        return !prefs().getBoolean(SLIDE, false);
    }

    public static void markFollowGuideShown() {
        prefs().edit().putBoolean(FOLLOW, true).apply();
    }

    public static void markPickGuideShown() {
        prefs().edit().putBoolean(PICK, true).apply();
    }

    public static void markSlideGuideShown() {
        prefs().edit().putBoolean(SLIDE, true).apply();
    }

    private static SharedPreferences prefs() {
        return AppContextHolder.appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
