package com.velbeno.gifshow.util;

import android.support.annotation.StringRes;

import com.velbeno.utility.AppContextHolder;

/** Resources of the application, read without a context at hand. */
public final class ResourceUtils {
  private ResourceUtils() {
  }

  public static String getString(@StringRes int resId) {
    return AppContextHolder.appContext.getString(resId);
  }
}
