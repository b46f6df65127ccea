package com.kwai.dracarys.font;

import android.graphics.Typeface;

/**
 * The typeface of numbers: counts, sizes and phone numbers.
 */
public final class Typefaces {
  private static final Typeface NUMBER = Typeface.create("sans-serif-condensed", Typeface.BOLD);

  private Typefaces() {
  }

  public static Typeface getNumberTypeface() {
    return NUMBER;
  }
}
