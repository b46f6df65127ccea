package com.velbeno.utility.media;

import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.provider.MediaStore;

import java.io.File;

public final class MediaUtils {
  private MediaUtils() {
  }

  /** The media store row of a local file: path, names, size and dates. */
  public static ContentValues createContentValues(File file) {
    long now = System.currentTimeMillis();
    ContentValues values = new ContentValues();
    values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
    values.put(MediaStore.MediaColumns.TITLE, file.getName());
    values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
    values.put(MediaStore.MediaColumns.SIZE, file.length());
    values.put(MediaStore.MediaColumns.DATE_ADDED, now / 1000);
    values.put(MediaStore.MediaColumns.DATE_MODIFIED, file.lastModified() / 1000);
    values.put(MediaStore.Video.VideoColumns.DATE_TAKEN, now);
    return values;
  }

  /** Asks the media scanner to index the file, so galleries show it. */
  public static void scanFile(Context context, File file) {
    MediaScannerConnection.scanFile(context.getApplicationContext(), new String[] {file.getAbsolutePath()}, null, null);
  }
}
