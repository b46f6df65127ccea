package com.velbeno.utility;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

/** Screen, bar and keyboard sizes in px. */
public final class DisplayUtils {
  private DisplayUtils() {
  }

  public static int dip2px(Context context, float dp) {
    return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
  }

  public static int getScreenWidth(Context context) {
    return context.getResources().getDisplayMetrics().widthPixels;
  }

  public static int getScreenHeight(Context context) {
    return context.getResources().getDisplayMetrics().heightPixels;
  }

  private static Display getDisplay(Context context) {
    return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
  }

  /** The area apps may use (without the navigation bar). */
  public static Point getScreenSize(Context context) {
    Point size = new Point();
    getDisplay(context).getSize(size);
    return size;
  }

  /** The whole panel, bars included. */
  public static Point getRealScreenSize(Context context) {
    Point size = new Point();
    getDisplay(context).getRealSize(size);
    return size;
  }

  /** The navigation bar as (width, height): at the side (x, usable height) or at the bottom (usable width, y); (0, 0) when there is none. */
  public static Point getNavigationBarSize(Context context) {
    Point app = getScreenSize(context);
    Point real = getRealScreenSize(context);
    if (app.x < real.x) {
      return new Point(real.x - app.x, app.y);
    }
    if (app.y < real.y) {
      return new Point(app.x, real.y - app.y);
    }
    return new Point();
  }

  public static boolean hasNavigationBar(Context context) {
    Point bar = getNavigationBarSize(context);
    return bar.x > 0 && bar.y > 0;
  }

  public static int getNavigationBarHeight(Activity activity) {
    return hasNavigationBar(activity) ? getNavigationBarSize(activity).y : 0;
  }

  public static int getStatusBarHeight(Context context) {
    Resources res = context.getResources();
    int id = res.getIdentifier("status_bar_height", "dimen", "android");
    return id > 0 ? res.getDimensionPixelSize(id) : 0;
  }

  /** Bottom of the window's visible frame, which shrinks when a bar or the keyboard covers it. */
  public static int getVisibleHeight(Activity activity) {
    Rect frame = new Rect();
    activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
    return frame.bottom;
  }

  /** Space above the content view that is not the status bar (the action bar, if any). */
  public static int getTitleBarHeight(Activity activity) {
    View content = activity.getWindow().findViewById(Window.ID_ANDROID_CONTENT);
    if (content == null) {
      return 0;
    }
    int[] location = new int[2];
    content.getLocationInWindow(location);
    return Math.max(0, location[1] - getStatusBarHeight(activity));
  }

  /** The window's navigation bar background; an empty view when the window draws none. */
  public static View getNavigationBarView(Window window) {
    View view = window.getDecorView().findViewById(android.R.id.navigationBarBackground);
    return view != null ? view : new View(window.getContext());
  }

  /** Height of the soft keyboard over the window, 0 when hidden, -1 when it cannot be told. */
  public static int getKeyboardHeight(Context context) {
    if (!(context instanceof Activity) || Build.VERSION.SDK_INT < 30) {
      return -1;
    }
    WindowInsets insets = ((Activity) context).getWindow().getDecorView().getRootWindowInsets();
    return insets == null ? -1 : insets.getInsets(WindowInsets.Type.ime()).bottom;
  }

  /** A panel of at least 18:9, where content may fill the whole screen. */
  public static boolean isFullScreenSupported() {
    Point real = getRealScreenSize(AppContextHolder.appContext);
    int longSide = Math.max(real.x, real.y);
    int shortSide = Math.min(real.x, real.y);
    return shortSide > 0 && longSide * 9 >= shortSide * 18;
  }

  public static void showKeyboard(Context context, View view) {
    view.requestFocus();
    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    if (imm != null) {
      imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
  }

  public static void showKeyboardDelayed(final Context context, final View view, long delayMs) {
    view.postDelayed(() -> showKeyboard(context, view), delayMs);
  }
}
