/*
 * Null-tolerant emptiness check for arrays: null and zero-length both count as empty.
 */
package com.velbeno.utility;

public final class ArrayUtils {
  private ArrayUtils() {
  }

  public static <T> boolean isEmpty(T[] array) {
    return array == null || array.length == 0;
  }
}
