// Stand-in for the maker's toast SDK (com.kuaishou.android.toast); written from its callers.
// Plain toasts, and info / success / error toasts that carry an icon.
package com.kuaishou.android.toast;

import com.kuaishou.android.widget.UiUtils;

public final class ToastHelper {
  private static final int ICON_INFO = android.R.drawable.ic_dialog_info;
  private static final int ICON_SUCCESS = android.R.drawable.checkbox_on_background;
  private static final int ICON_ERROR = android.R.drawable.ic_dialog_alert;

  private ToastHelper() {
  }

  public static void show(CharSequence text) {
    KwaiToast.show(text, 0);
  }

  public static void show(int resId) {
    show(UiUtils.getText(resId));
  }

  public static void showToast(int resId) {
    show(resId);
  }

  public static void showByRes(int resId) {
    show(resId);
  }

  public static void showTextToast(CharSequence text) {
    show(text);
  }

  public static void showToastText(CharSequence text) {
    show(text);
  }

  public static void showText(CharSequence text) {
    show(text);
  }

  public static void showMessage(CharSequence text) {
    show(text);
  }

  public static void showInfo(int resId) {
    KwaiToast.show(UiUtils.getText(resId), ICON_INFO);
  }

  public static void showSuccess(CharSequence text) {
    KwaiToast.show(text, ICON_SUCCESS);
  }

  public static void showError(int resId) {
    KwaiToast.show(UiUtils.getText(resId), ICON_ERROR);
  }

  public static void showErrorToast(int resId) {
    showError(resId);
  }
}
