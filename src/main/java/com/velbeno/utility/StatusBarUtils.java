package com.velbeno.utility;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public final class StatusBarUtils {
  private StatusBarUtils() {
  }

  /**
   * Paints the status bar {@code color}; {@code darkIcons} asks for dark icons on a light bar,
   * {@code layoutBehind} lets the content run under the bar.
   */
  public static void setStatusBarColor(Activity activity, int color, boolean darkIcons, boolean layoutBehind) {
    Window window = activity.getWindow();
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    window.setStatusBarColor(color);
    View decor = window.getDecorView();
    int flags = decor.getSystemUiVisibility();
    int light = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
    int behind = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
    flags = darkIcons ? flags | light : flags & ~light;
    flags = layoutBehind ? flags | behind : flags & ~behind;
    decor.setSystemUiVisibility(flags);
  }
}
