package com.velbeno.gifshow.fragment.callback;

/**
 * Something on screen that may take the back press for itself.
 */
public interface BackPressable {
  /**
   * @return true when the press was taken here and goes no further
   */
  boolean onBackPressed();
}
