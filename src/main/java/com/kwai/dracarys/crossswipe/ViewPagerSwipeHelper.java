package com.kwai.dracarys.crossswipe;

import android.support.v4.view.ViewPager;
import android.view.View;

public final class ViewPagerSwipeHelper implements ViewPager.OnPageChangeListener, g.a.a.a.a.a.c_2 {

    protected final VerticalViewPager viewPager;
    protected int currentPage = 0;
    protected float pageOffset;

    public ViewPagerSwipeHelper(VerticalViewPager viewPager) {
        this.viewPager = viewPager;
        this.viewPager.addOnPageChangeListener(this);

        // Seeded here because no scroll callback has run yet.
        currentPage = this.viewPager.getCurrentItem();
        pageOffset = 0.0f;
    }

    @Override
    public final View getView() {
        return viewPager;
    }

    @Override
    public final boolean bpe() {
        // True only when resting on the first page; any partial scroll offset rules it out.
        return currentPage == 0 && pageOffset == 0.0f;
    }

    @Override
    public final boolean bpf() {
        // Needs an adapter set; also true only with zero offset on the last page.
        return currentPage == viewPager.getAdapter().getCount() - 1 && pageOffset == 0.0f;
    }

    @Override
    public final void bA(int state) {
        // Nothing to do
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentPage = position;
        pageOffset = positionOffset;
    }

    @Override
    public final void bB(int position) {
        // Nothing to do
    }
}
