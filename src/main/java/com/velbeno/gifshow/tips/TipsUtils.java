package com.velbeno.gifshow.tips;

import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kuaishou.common.ui.R;

/**
 * Shows a tip over a view: the tip is laid in the view's nearest FrameLayout ancestor (or its
 * parent), filling it, and is found again by its type.
 */
public final class TipsUtils {
  private TipsUtils() {
  }

  public static View showTips(View anchor, TipsType type) {
    return showTips(anchor, type, type.layoutRes);
  }

  /**
   * Shows the tip of the type with another layout; a tip of the type already shown is kept.
   */
  public static View showTips(View anchor, TipsType type, @LayoutRes int layoutRes) {
    ViewGroup container = containerOf(anchor);
    View shown = findTips(container, type);
    if (shown != null) {
      return shown;
    }
    View tips = LayoutInflater.from(anchor.getContext()).inflate(layoutRes, container, false);
    tips.setTag(R.id.tips_type, type);
    container.addView(tips, new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    return tips;
  }

  public static void hideTips(View anchor, TipsType[] types) {
    ViewGroup container = containerOf(anchor);
    for (TipsType type : types) {
      View shown = findTips(container, type);
      if (shown != null) {
        container.removeView(shown);
      }
    }
  }

  private static View findTips(ViewGroup container, TipsType type) {
    for (int i = 0; i < container.getChildCount(); i++) {
      View child = container.getChildAt(i);
      if (child.getTag(R.id.tips_type) == type) {
        return child;
      }
    }
    return null;
  }

  private static ViewGroup containerOf(View anchor) {
    for (View view = (View) anchor.getParent(); view instanceof ViewGroup; view = (View) view.getParent()) {
      if (view instanceof FrameLayout) {
        return (ViewGroup) view;
      }
    }
    return (ViewGroup) anchor.getParent();
  }
}
