package com.velbeno.utility.io;

import java.io.File;

public final class FileUtils {
  private FileUtils() {
  }

  /** Deletes everything inside the directory, keeping the directory; returns the bytes left (what could not be deleted). */
  public static long clearDir(File dir) {
    if (dir == null || !dir.isDirectory()) {
      return 0;
    }
    long left = 0;
    File[] children = dir.listFiles();
    if (children != null) {
      for (File child : children) {
        if (child.isDirectory()) {
          left += clearDir(child);
          child.delete();
        } else if (!child.delete()) {
          left += child.length();
        }
      }
    }
    return left;
  }
}
