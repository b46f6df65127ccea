/*
 * Supplies the limits of the pipeline's decoded-image memory cache, computed from the device's
 * per-app memory class each time get is called.
 */
package com.velbeno.gifshow.image.cache;

import android.app.ActivityManager;
import android.content.Context;

import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

/**
 * The size of the decoded-picture cache: a quarter of the app's memory class, at most 256
 * pictures.
 */
public class MemoryCacheParamsSupplier implements Supplier<MemoryCacheParams> {
  private static final int MAX_CACHE_ENTRIES = 256;
  private final ActivityManager mActivityManager;

  public MemoryCacheParamsSupplier(Context context) {
    mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
  }

  @Override
  public MemoryCacheParams get() {
    // getMemoryClass is in megabytes; a class of 192 gives 192 * 1024 * 1024 / 4 = 50331648 bytes,
    // that is 48 MB.
    int maxSize = mActivityManager.getMemoryClass() * 1024 * 1024 / 4;
    // In MemoryCacheParams order these are cache bytes, cache entries, eviction-queue bytes,
    // eviction-queue entries and largest single entry; the last two have no limit.
    return new MemoryCacheParams(maxSize, MAX_CACHE_ENTRIES, maxSize, Integer.MAX_VALUE, Integer.MAX_VALUE);
  }
}
