// Stand-in for the maker's video cache SDK (com.kwai.video.cache): a task's tag is the file name
// of the URL.
package com.kwai.video.cache.util;

import android.net.Uri;

public final class CacheTagUtils {
  private CacheTagUtils() {}

  public static String getUniqueTag(String url) {
    String name = Uri.parse(url).getLastPathSegment();
    return name == null ? url : name;
  }
}
