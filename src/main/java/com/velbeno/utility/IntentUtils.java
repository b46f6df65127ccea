/*
 * Both readers return null for a null intent, a missing key or a RuntimeException raised while the
 * extras are read.
 */
package com.velbeno.utility;

import android.content.Intent;

import java.io.Serializable;

/** Extras read without letting a malformed parcel crash the caller: null instead. */
public final class IntentUtils {
  private IntentUtils() {
  }

  public static String getStringExtra(Intent intent, String key) {
    try {
      return intent == null ? null : intent.getStringExtra(key);
    } catch (RuntimeException e) {
      return null;
    }
  }

  @SuppressWarnings("unchecked")
  public static <T extends Serializable> T getSerializableExtra(Intent intent, String key) {
    try {
      // The cast to T is unchecked here, so a value of the wrong type fails with
      // ClassCastException at the caller's assignment, outside this catch.
      return intent == null ? null : (T) intent.getSerializableExtra(key);
    } catch (RuntimeException e) {
      return null;
    }
  }
}
