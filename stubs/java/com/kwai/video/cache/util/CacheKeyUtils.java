// Stand-in for the maker's video cache SDK (com.kwai.video.cache): the cache key of a URL is the
// SHA-1 of the URL without its query, so CDN parameters do not split one video in two.
package com.kwai.video.cache.util;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class CacheKeyUtils {
  private CacheKeyUtils() {}

  public static String getCacheKey(String url) {
    int query = url.indexOf('?');
    String base = query < 0 ? url : url.substring(0, query);
    try {
      byte[] hash = MessageDigest.getInstance("SHA-1").digest(base.getBytes(StandardCharsets.UTF_8));
      return String.format("%040x", new BigInteger(1, hash));
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
  }
}
