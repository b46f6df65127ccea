package com.velbeno.utility;

import android.view.View;

public final class ViewInsetUtils {
  private ViewInsetUtils() {
  }

  /** Keeps {@code target} clear of the navigation bar: its bottom padding follows the root's bottom system inset. */
  public static void applyBottomInset(View root, final View target) {
    if (root == null || target == null) {
      return;
    }
    final int basePadding = target.getPaddingBottom();
    root.setOnApplyWindowInsetsListener((v, insets) -> {
      target.setPadding(target.getPaddingLeft(), target.getPaddingTop(), target.getPaddingRight(),
          basePadding + insets.getSystemWindowInsetBottom());
      return insets;
    });
    root.requestApplyInsets();
  }
}
