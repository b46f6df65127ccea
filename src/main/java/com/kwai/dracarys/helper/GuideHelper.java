/*
 * Remembers, with one boolean key per guide in the default preferences, whether the follow, pick
 * and slide guides have been shown.
 */
package com.kwai.dracarys.helper;

import com.kwai.dracarys.preference.PreferenceHelper;

/**
 * Which first-use guides of the video page were shown; each shows once.
 */
public final class GuideHelper {
  private static final String FOLLOW = "guide_follow_shown";
  private static final String PICK = "guide_pick_shown";
  private static final String SLIDE = "guide_slide_shown";

  private GuideHelper() {
  }

  /**
   * A key that was never written reads as false, so a guide stays due until its mark is saved.
   */
  private static boolean notShown(String key) {
    return !PreferenceHelper.getDefaultPreferences().getBoolean(key, false);
  }

  /**
   * apply writes to disk in the background; later reads in the same process already see true.
   */
  private static void markShown(String key) {
    PreferenceHelper.getDefaultPreferences().edit().putBoolean(key, true).apply();
  }

  public static boolean shouldShowFollowGuide() {
    return notShown(FOLLOW);
  }

  public static boolean shouldShowPickGuide() {
    return notShown(PICK);
  }

  public static boolean shouldShowSlideGuide() {
    return notShown(SLIDE);
  }

  public static void markFollowGuideShown() {
    markShown(FOLLOW);
  }

  public static void markPickGuideShown() {
    markShown(PICK);
  }

  public static void markSlideGuideShown() {
    markShown(SLIDE);
  }
}
