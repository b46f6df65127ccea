/*
 * Static helpers that read strings, dimensions, colors, drawables and screen size through the
 * application context in AppContextHolder, plus small time, parsing, activity-liveness,
 * keyword-highlight and ARGB-packing utilities. Every resource helper goes through context(), so
 * appContext must be set before any of them is called. Screen sides are measured on first use and
 * kept in static fields.
 */
package com.velbeno.gifshow.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.velbeno.utility.AppContextHolder;
import com.velbeno.utility.DisplayUtils;
import com.velbeno.utility.StringUtils;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Small UI helpers.
 */
public final class UiHelper {
  public static final String CONTENT_SCHEME = "content";

  /**
   * Pixel sizes of the screen's short and long sides; 0 means not measured yet.
   */
  private static int cachedMinSide;
  private static int cachedMaxSide;

  private UiHelper() {
  }

  private static Context context() {
    return AppContextHolder.appContext;
  }

  private static Resources resources() {
    return context().getResources();
  }

  public static int dpToPx(float dp) {
    return DisplayUtils.dip2px(context(), dp);
  }

  public static int dimenPixelOffset(@DimenRes int dimenId) {
    return context().getResources().getDimensionPixelOffset(dimenId);
  }

  public static String getStringRes(@StringRes int id) {
    return context().getResources().getString(id);
  }

  public static String formatStringRes(@StringRes int id, int value) {
    // The int is boxed to fill the resource's format argument, e.g. a "%d items" string with 3
    // gives "3 items".
    return context().getResources().getString(id, Integer.valueOf(value));
  }

  public static String formatStringArg(@StringRes int id, String value) {
    return context().getResources().getString(id, value);
  }

  public static int colorOf(@ColorRes int colorId) {
    return ContextCompat.getColor(context(), colorId);
  }

  private static ColorStateList colorStateListOf(@ColorRes int colorId) {
    return ContextCompat.getColorStateList(context(), colorId);
  }

  public static Drawable drawableOf(@DrawableRes int drawableId) {
    return ContextCompat.getDrawable(context(), drawableId);
  }

  private static Uri contentUri(int resId) {
    // Builds a content-scheme URI whose path is the resource id in decimal, with no authority.
    final Uri.Builder builder = new Uri.Builder();
    return builder.scheme(CONTENT_SCHEME)
        .path(String.valueOf(resId))
        .build();
  }

  public static int screenMaxSide() {
    // Measured once from the default display; the larger side is taken so orientation doesn't
    // matter, e.g. 1080x1920 or 1920x1080 both give 1920.
    if (cachedMaxSide == 0) {
      WindowManager wm = (WindowManager) context().getSystemService(Context.WINDOW_SERVICE);
      DisplayMetrics dm = new DisplayMetrics();
      wm.getDefaultDisplay().getMetrics(dm);
      cachedMaxSide = Math.max(dm.widthPixels, dm.heightPixels);
    }
    return cachedMaxSide;
  }

  public static int screenMinSide() {
    // Same lazy measurement keeping the smaller side, 1080 for either orientation of that display.
    if (cachedMinSide == 0) {
      WindowManager wm = (WindowManager) context().getSystemService(Context.WINDOW_SERVICE);
      DisplayMetrics dm = new DisplayMetrics();
      wm.getDefaultDisplay().getMetrics(dm);
      cachedMinSide = Math.min(dm.widthPixels, dm.heightPixels);
    }
    return cachedMinSide;
  }

  private static long now() {
    return System.currentTimeMillis();
  }

  public static long elapsedMillis(long startAt) {
    // Wall-clock difference, so startAt must also come from System.currentTimeMillis.
    return System.currentTimeMillis() - startAt;
  }

  private static String currentTimeText() {
    // A new formatter per call, using the default locale and time zone.
    return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
  }

  private static int parseIntOr(String value, int fallback) {
    try {
      // Any failure, null or "12a" included, returns fallback; "42" gives 42.
      return Integer.parseInt(value);
    } catch (Exception e) {
      return fallback;
    }
  }

  private static boolean isActivityAlive(Activity activity) {
    return activity != null && !activity.isFinishing();
  }

  private static boolean isWeakActivityAlive(WeakReference<? extends Activity> reference) {
    if (reference != null) {
      Activity a = reference.get();
      // A cleared reference counts as not alive, just like a null one.
      return a != null && !a.isFinishing();
    }
    return false;
  }

  private static SpannableString highlightText(String text, String keyword, int color) {
    SpannableString spannableString = new SpannableString(text);
    // Empty text or keyword gives back the text with no spans.
    if (!StringUtils.isEmpty(text) && !StringUtils.isEmpty(keyword)) {
      if (text.contains(keyword)) {
        int len = keyword.length();
        int pos = 0;

        // each occurrence needs its own span, a span set again only moves
        for (; text.indexOf(keyword, pos) >= 0;
             spannableString.setSpan(new ForegroundColorSpan(color), pos - len, pos, 17)) {
          // Each pass moves pos past the match, so matches don't overlap: "abab" with "ab" gets
          // spans 0–2 and 2–4, while "aaa" with "aa" gets only 0–2.
          pos = text.indexOf(keyword, pos) + len;
        }

        return spannableString;
      }
    }

    return spannableString;
  }

  private static int packArgb(float r, float g, float b, float a) {
    // Each 0..1 channel is scaled to 0..255 and rounded by adding 0.5, e.g. 0.5 gives 128; alpha
    // fills the top byte, then red, green and blue.
    return (int) (a * 255 + 0.5f) <<  24
        | (int) (r * 255 + 0.5f) << 16
        | (int) (g * 255 + 0.5f) << 8
        | (int) (b * 255 + 0.5f);
  }

}
