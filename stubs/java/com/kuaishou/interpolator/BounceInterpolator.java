// Stand-in for the maker's interpolator library (com.kuaishou.interpolator), not served by any
// registry; written from its callers: overshoots the end and settles back, for a pop of an icon.
package com.kuaishou.interpolator;

import android.view.animation.Interpolator;

public class BounceInterpolator implements Interpolator {
  @Override
  public float getInterpolation(float t) {
    if (t <= 0f || t >= 1f) {
      return t <= 0f ? 0f : 1f;
    }
    return (float) (1 + Math.pow(2, -10 * t) * Math.sin((t - 0.075) * (2 * Math.PI) / 0.3));
  }
}
