// Stand-in for the maker's interpolator library (com.kuaishou.interpolator), not served by any
// registry; written from its callers: a smooth ease-in-out curve.
package com.kuaishou.interpolator;

import android.view.animation.Interpolator;

public class SmoothInterpolator implements Interpolator {
  @Override
  public float getInterpolation(float t) {
    return t < 0.5f ? 4 * t * t * t : 1 - (float) Math.pow(-2 * t + 2, 3) / 2;
  }
}
