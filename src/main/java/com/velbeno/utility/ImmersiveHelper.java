/*
 * Holds one window and switches it into sticky immersive mode, while the static check reads any
 * window's current flags to tell whether it is already immersive.
 */
package com.velbeno.utility;

import android.view.View;
import android.view.Window;

/** Immersive mode: status and navigation bars hidden until swiped in. */
public final class ImmersiveHelper {
  /**
   * The LAYOUT flags keep the content laid out as if the bars were hidden, so it does not jump
   * when swiped-in bars appear.
   */
  private static final int IMMERSIVE_FLAGS = View.SYSTEM_UI_FLAG_FULLSCREEN
      | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
      | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
      | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
  private final Window window;

  public ImmersiveHelper(Window window) {
    this.window = window;
  }

  public static boolean isImmersive(Window window) {
    if (window == null) {
      return false;
    }
    int flags = window.getDecorView().getSystemUiVisibility();
    // Counts as immersive only with the navigation bar hidden and either immersive variant set, so
    // FULLSCREEN alone returns false.
    return (flags & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0
        && (flags & (View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)) != 0;
  }

  public void enterImmersive() {
    if (window != null) {
      View decor = window.getDecorView();
      // ORs into the current flags, so unrelated bits already set on the decor view are kept.
      decor.setSystemUiVisibility(decor.getSystemUiVisibility() | IMMERSIVE_FLAGS);
    }
  }
}
