/*
 * Holds two private static switches, each returning true, which no code outside the class can
 * call.
 */
package com.velbeno.gifshow.recycler.config;

public abstract class RecyclerDefaults {

  private static boolean isAutoRefreshEnabled() {
    return true;
  }

  private static boolean isTabEnabled() {
    return true;
  }
}
