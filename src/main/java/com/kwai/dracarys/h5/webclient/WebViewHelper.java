/*
 * Abstract class holding three empty private static methods, with no behaviour of its own.
 */
package com.kwai.dracarys.h5.webclient;

public abstract class WebViewHelper {
  private static void reserveOne() {
  }

  private static void reset() {
  }

  private static void release() {
  }
}
