/*
 * Tracks a VerticalViewPager's scroll position so that an over-scroll decorator can tell when the
 * pager rests exactly on its first or last page. The constructor registers this helper as a
 * page-change listener and seeds the page from the pager's current item. After that,
 * onPageScrolled keeps the page and offset current, and both edge checks read those two values.
 */
package com.kwai.dracarys.crossswipe;

import android.support.v4.view.ViewPager;
import android.view.View;

public final class ViewPagerSwipeHelper implements ViewPager.OnPageChangeListener, me.everything.android.ui.overscroll.adapters.IOverScrollDecoratorAdapter {

    protected final VerticalViewPager viewPager;
    protected int currentPage = 0;
    protected float pageOffset;

    public ViewPagerSwipeHelper(VerticalViewPager viewPager) {
        this.viewPager = viewPager;
        this.viewPager.addOnPageChangeListener(this);

        currentPage = this.viewPager.getCurrentItem();
        pageOffset = 0.0f;
    }

    @Override
    public final View getView() {
        return viewPager;
    }

    @Override
    public final boolean isInAbsoluteStart() {
        return currentPage == 0 && pageOffset == 0.0f;
    }

    @Override
    public final boolean isInAbsoluteEnd() {
        // With 5 pages this is true only at page 4 with zero offset; the pager must have an
        // adapter, since getAdapter() is dereferenced.
        return currentPage == viewPager.getAdapter().getCount() - 1 && pageOffset == 0.0f;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        // Nothing to do
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // positionOffset is the fraction of the way toward the next page, so a value of 0 means
        // the pager rests on this page.
        currentPage = position;
        pageOffset = positionOffset;
    }

    @Override
    public final void onPageSelected(int position) {
        // Nothing to do
    }
}
