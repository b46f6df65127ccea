/*
 * Private numeric helpers sharing one Random: clamping, scaled square root, random ranges, half-up
 * rounding and linear interpolation, plus five level constants.
 */
package com.velbeno.gifshow.dialog;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Random;

public final class MathUtils {
  private static final Random random = new Random();

  // 第一层
  public static final int LEVEL_ONE = 1;
  // 第二层
  public static final int LEVEL_TWO = 2;
  // 第三层
  public static final int LEVEL_THREE = 3;
  // 第四层
  public static final int LEVEL_FOUR = 4;
  // 第五层
  public static final int LEVEL_FIVE = 5;

  private static int clampInt(int value, int min, int max) {
    // An inverted range is ignored and value comes back unchanged, e.g. clampInt(5, 9, 1) is 5.
    if (min > max) {
      return value;
    }
    return Math.max(min, Math.min(max, value));
  }

  private static float clampFloat(float value, float min, float max) {
    if (min > max) {
      return value;
    }
    return Math.max(min, Math.min(max, value));
  }

  private static int scaledSqrt(int n) {
    // Ten times the root, truncated: n = 2 gives 14; negative n gives NaN, which casts to 0.
    double value = Math.sqrt(n) * 10;
    return (int) value;
  }

  private static int randomInRange(int start, int to) {
    if (start >= to) {
      return start;
    }
    // Result lies in [start, to): start 3, to 7 yields 3 to 6.
    return random.nextInt(to - start) + start;
  }

  private static double roundDoubleHalfUp(int place, double value) {
    // The double's exact binary value is rounded, so 2.675 at place 2 becomes 2.67.
    BigDecimal bd = new BigDecimal(value);
    BigDecimal roundOff = bd.setScale(place, RoundingMode.HALF_UP);
    return roundOff.doubleValue();
  }

  private static float roundFloatHalfUp(int place, double value) {
    BigDecimal bd = new BigDecimal(value);
    BigDecimal roundOff = bd.setScale(place, RoundingMode.HALF_UP);
    return roundOff.floatValue();
  }

  private static float linearInterpolate(float x0, float y0, float x1, float y1, float targetX) {
    if (x1 == x0) {
      return y0;
    }

    // Example: from (0, 10) to (4, 30) at x = 1 gives 1 * 5 + 10 = 15.
    return (targetX - x0) * ((y1 - y0) / (x1 - x0)) + y0;
  }
}
