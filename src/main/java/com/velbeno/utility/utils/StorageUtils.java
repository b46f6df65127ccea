package com.velbeno.utility.utils;

import android.content.Context;
import android.os.Environment;

public final class StorageUtils {
  private StorageUtils() {
  }

  /** External storage is mounted writable and the app has its external files dir. */
  public static boolean isStorageReady(Context context) {
    return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
        && context.getExternalFilesDir(null) != null;
  }
}
