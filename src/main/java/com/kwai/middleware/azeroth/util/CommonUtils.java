/*
 * Static helpers: null and emptiness checks that throw on failure, random values from a
 * clock-seeded shared generator, running or posting work on the main thread through one shared
 * Handler, thread assertions, locale strings and URL encoding. Several posting helpers run the
 * task immediately when the caller is already on the main looper and queue it otherwise.
 */
package com.kwai.middleware.azeroth.util;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collection;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class CommonUtils {

  /**
   * All posts and removals go through this single main-looper handler, so removeUiCallbacks and
   * the token removal can find what the post helpers queued.
   */
  private static final Handler mainHandler = new Handler(Looper.getMainLooper());
  private static final int ONE_SECOND_MS = 1000;

  public static final Random random = new Random(System.currentTimeMillis());

  private static <T> T checkNotNull(T parameter) {
    return requireNonNull(parameter, "");
  }

  private static <T> T requireNonEmpty(T obj) {
    return requireNonEmptyWithMessage(obj, "");
  }

  public static <T> T requireNonNull(T obj, String message) {
    if (obj == null) {
      throw new NullPointerException(message);
    }
    return obj;
  }

  /**
   * Counts as empty: null, an empty CharSequence, Collection or Map, or a JsonObject with no
   * entries, for example "", an empty list or {}. Any other type is checked only for null. An
   * empty value also throws NullPointerException.
   */
  public static <T> T requireNonEmptyWithMessage(T obj, String message) {
    if (obj == null
        || obj instanceof CharSequence && TextUtils.isEmpty((CharSequence) obj)
        || obj instanceof Collection && ((Collection) obj).isEmpty()
        || obj instanceof Map && ((Map) obj).isEmpty()
        || obj instanceof JsonObject && ((JsonObject) obj).entrySet().isEmpty()) {
      throw new NullPointerException(message);
    }
    return obj;
  }

  private static void requireNonNullAll(Object... parameters) {
    for (Object parameter : parameters) {
      requireNonNull(parameter, "");
    }
  }

  private static void requireNonEmptyAll(Object... parameters) {
    for (Object parameter : parameters) {
      requireNonEmptyWithMessage(parameter, "");
    }
  }

  private static void checkArgument(boolean expression, String errorMessage) {
    if (!expression) {
      throw new IllegalArgumentException(errorMessage);
    }
  }

  private static void checkArgumentsAll(boolean... parameters) {
    for (boolean parameter : parameters) {
      if (!parameter) {
        throw new IllegalArgumentException("");
      }
    }
  }

  public static long nextRandomLong() {
    return random.nextLong();
  }

  private static long randomLongBelow(long limit) {
    // From API 21, ThreadLocalRandom gives a value in [0, limit) and throws for limit <= 0. Older
    // versions scale nextDouble and truncate, for example 0.75 × 10 gives 7.
    return Build.VERSION.SDK_INT >= 21 ?
        ThreadLocalRandom.current().nextLong(limit) : ((long) (random.nextDouble() * limit));
  }

  private static boolean randomChance(float chance) {
    // nextFloat lies in [0, 1), so a chance of 0.25 succeeds about a quarter of the time, 0 or
    // less never succeeds, and 1 or more always does.
    return random.nextFloat() < chance;
  }

  public static void runOnUiThread(Runnable runnable) {
    // On the main thread the runnable finishes before this returns; from any other thread it only
    // gets queued.
    if (Looper.getMainLooper() == Looper.myLooper()) {
      runnable.run();
    } else {
      mainHandler.post(runnable);
    }
  }

  public static void postOnUiThreadWithToken(Runnable runnable, Object token) {
    // Storing the token in obj lets removeCallbacksAndMessages(token) cancel this message later;
    // the delay is 0.
    Message message = Message.obtain(mainHandler, runnable);
    message.obj = token;
    mainHandler.sendMessageDelayed(message, 0);
  }

  private static void postOnUiThreadAtTime(Runnable runnable) {
    if (Looper.getMainLooper() == Looper.myLooper()) {
      runnable.run();
      return;
    }
    // Posting at a time one second in the past makes the message due at once and places it ahead
    // of messages due later. For example, at uptime 5000 it is posted for 4000, and below 1000 ms
    // uptime the time is clamped to 0.
    long last = SystemClock.uptimeMillis() - ONE_SECOND_MS;
    if (last <= 0) {
      last = 0;
    }
    mainHandler.postAtTime(runnable, last);
  }

  private static void postOnUiThreadAtFront(Runnable runnable) {
    if (Looper.getMainLooper() == Looper.myLooper()) {
      runnable.run();
    } else {
      mainHandler.postAtFrontOfQueue(runnable);
    }
  }

  private static void postOnUiThreadDelayed(Runnable runnable, long delayMilliseconds) {
    mainHandler.postDelayed(runnable, delayMilliseconds);
  }

  private static void postOnUiThreadWithTag(Runnable runnable, Object object) {
    Message message = Message.obtain(mainHandler, runnable);
    message.obj = object;
    mainHandler.sendMessageDelayed(message, 0);
  }

  public static void removeUiCallbacks(Runnable runnable) {
    mainHandler.removeCallbacks(runnable);
  }

  /**
   * A null token would make the Handler remove every callback and message, hence the NonNull
   * requirement.
   */
  private static void removeUiCallbacksAndMessages(@NonNull Object token) {
    mainHandler.removeCallbacksAndMessages(token);
  }

  private static void checkNotUiThread() {
    if (isUiThread()) {
      throw new IllegalStateException("This method cannot be called from the UI thread.");
    }
  }

  private static void checkUiThread() {
    if (!isUiThread()) {
      throw new IllegalStateException("This method must be called from the UI thread.");
    }
  }

  private static boolean isUiThread() {
    return Looper.myLooper() == Looper.getMainLooper();
  }

  /**
   * Same check as checkUiThread, but it throws IllegalArgumentException instead.
   */
  private static void checkMainThread() {
    if (!isUiThread()) {
      throw new IllegalArgumentException("You must call this method on the main thread");
    }
  }

  private static <T> T firstNonNull(T first, T second) {
    return first != null ? first : second;
  }

  private static void sleepQuietly(long millis) {
    // An interrupt ends the sleep early and is swallowed, so the caller returns normally.
    try {
      Thread.sleep(millis);
    } catch (InterruptedException ignored) {
    }
  }

  private static boolean isChineseLocale() {
    return "zh".equals(Locale.getDefault().getLanguage());
  }

  // return like "zh-cn"
  private static String getLanguageCountryTag() {
    String language = Locale.getDefault().getLanguage();
    String country = Locale.getDefault().getCountry();
    if (!TextUtils.isEmpty(country)) {
      // With a country, the result is the language, a dash and the lower-cased country; without
      // one, just the language.
      return language + "-" + country.toLowerCase();
    }
    return language;
  }

  private static String getLocale() {
    String language = Locale.getDefault().getLanguage();
    String country = Locale.getDefault().getCountry();
    if (!TextUtils.isEmpty(country)) {
      // Uses an underscore and keeps the country's case, as in "zh_CN"; without a country, just
      // the language.
      return language + "_" + country;
    }
    return language;
  }

  private static long now() {
    return System.currentTimeMillis();
  }

  private static long elapsedSince(long millis) {
    // Based on wall-clock time, so the result can be negative if the system clock is moved back.
    return now() - millis;
  }

  private static boolean isChineseLocaleIgnoreCase() {
    return "zh".equalsIgnoreCase(Locale.getDefault().getLanguage());
  }

  private static String urlEncode(String val) {
    try {
      // Spaces become "+" and reserved characters are percent-encoded, so "a b&c" becomes
      // "a+b%26c". UTF-8 is always available, so the fallback that returns the input unencoded is
      // not reached in practice.
      return URLEncoder.encode(val, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      return val;
    }
  }
}
