package com.velbeno.gifshow.dialog;

import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.velbeno.utility.AppContextHolder;

import java.io.File;

/**
 * The uri under which another app (a camera, a cropper) may read or write one of the app's files:
 * a content uri of the app's file provider, since file uris may not leave the app.
 */
public final class UriCompat {
  private static final String AUTHORITY_SUFFIX = ".fileprovider";

  private UriCompat() {
  }

  public static Uri fromFile(File file) {
    return FileProvider.getUriForFile(AppContextHolder.appContext, AppContextHolder.appContext.getPackageName() + AUTHORITY_SUFFIX, file);
  }
}
