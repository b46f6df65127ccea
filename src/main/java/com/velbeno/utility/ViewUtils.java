package com.velbeno.utility;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.kwai.cosmicvideo.R;

public final class ViewUtils {
  private static final float SWIPE_EDGE_DP = 20f;

  private ViewUtils() {
  }

  public static View inflate(ViewGroup parent, int layoutId) {
    return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
  }

  public static View inflate(Context context, int layoutId) {
    return LayoutInflater.from(context).inflate(layoutId, null);
  }

  public static void setVisibility(View view, int visibility) {
    if (view != null && view.getVisibility() != visibility) {
      view.setVisibility(visibility);
    }
  }

  public static void hideSoftInput(Activity activity) {
    View focus = activity.getCurrentFocus();
    View target = focus != null ? focus : activity.getWindow().getDecorView();
    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    if (imm != null) {
      imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
    }
  }

  /** A new, unattached swipe layout (layout/swipe_layout) for the activity's window. */
  public static View createSwipeLayout(Activity activity) {
    return LayoutInflater.from(activity).inflate(R.layout.swipe_layout, null);
  }

  /** Width of the screen edge strip in which a swipe counts as an edge swipe. */
  public static int getSwipeEdgeSize(Context context) {
    return DisplayUtils.dip2px(context, SWIPE_EDGE_DP);
  }

  /**
   * Whether the view, or a descendant under the point (x, y) in the view's coordinates, can scroll
   * horizontally in the direction (negative: towards the left content, positive: towards the right).
   */
  public static boolean canScrollHorizontally(View view, int direction, int x, int y) {
    if (view == null || view.getVisibility() != View.VISIBLE) {
      return false;
    }
    if (view.canScrollHorizontally(direction)) {
      return true;
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      int scrolledX = x + view.getScrollX();
      int scrolledY = y + view.getScrollY();
      for (int i = group.getChildCount() - 1; i >= 0; i--) {
        View child = group.getChildAt(i);
        if (scrolledX >= child.getLeft() && scrolledX < child.getRight()
            && scrolledY >= child.getTop() && scrolledY < child.getBottom()
            && canScrollHorizontally(child, direction, scrolledX - child.getLeft(), scrolledY - child.getTop())) {
          return true;
        }
      }
    }
    return false;
  }

  /** Moves the view's content below the status bar (for windows drawn under it). */
  public static void fitStatusBar(View view) {
    if (view == null) {
      return;
    }
    int statusBar = DisplayUtils.getStatusBarHeight(view.getContext());
    ViewGroup.LayoutParams params = view.getLayoutParams();
    if (params != null && params.height > 0) {
      params.height += statusBar;
      view.setLayoutParams(params);
    }
    view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBar, view.getPaddingRight(), view.getPaddingBottom());
  }

  public static float measureTextWidth(String text, float textSize) {
    Paint paint = new Paint();
    paint.setTextSize(textSize);
    return paint.measureText(text == null ? "" : text);
  }
}
