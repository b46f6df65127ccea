package com.kwai.dracarys.crossswipe;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A ViewPager whose pages follow each other top to bottom: pages are laid out in place and moved
 * vertically, and touch events are handed to the pager with their axes swapped.
 */
public class VerticalViewPager extends ViewPager {

  public VerticalViewPager(Context context) {
    this(context, null);
  }

  public VerticalViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
    setPageTransformer(true, new VerticalPageTransformer());
    setOverScrollMode(OVER_SCROLL_NEVER);
  }

  private MotionEvent swapXY(MotionEvent ev) {
    float width = getWidth();
    float height = getHeight();
    ev.setLocation(ev.getY() / height * width, ev.getX() / width * height);
    return ev;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
    swapXY(ev);
    return intercepted;
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    return super.onTouchEvent(swapXY(ev));
  }

  @Override
  protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
    // The pager asks with the swapped move and point: the views under the real point are asked
    // whether they scroll vertically.
    if (v == this) {
      return super.canScroll(v, false, dx, y * getWidth() / getHeight(), x * getHeight() / getWidth());
    }
    return super.canScroll(v, false, dx, x, y) || checkV && v.canScrollVertically(-dx);
  }

  /** Pages scroll vertically here, so the refresh layout above pulls to refresh on the first page only. */
  @Override
  public boolean canScrollVertically(int direction) {
    return super.canScrollHorizontally(direction);
  }

  private static final class VerticalPageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
      // Undo the horizontal slide and move the page by the same fraction of its height.
      page.setTranslationX(page.getWidth() * -position);
      page.setTranslationY(position * page.getHeight());
    }
  }
}
