// Stand-in for the maker's widget SDK (com.kuaishou.android.widget), not served by any registry;
// written from its callers: resources of the application WidgetManager was given.
package com.kuaishou.android.widget;

import android.app.Activity;
import android.content.res.Resources;

public final class UiUtils {
  private UiUtils() {
  }

  public static Resources getResources() {
    return WidgetManager.getApplication().getResources();
  }

  public static CharSequence getText(int resId) {
    return getResources().getText(resId);
  }

  public static int dip2px(float dp) {
    return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
  }

  /** The activity last created or resumed and not yet destroyed, or null. */
  public static Activity getCurrentActivity() {
    return WidgetManager.sCurrentActivity;
  }
}
