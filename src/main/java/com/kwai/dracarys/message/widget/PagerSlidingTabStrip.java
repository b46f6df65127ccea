/*
 * Keeps a horizontal row of tab views in step with a ViewPager. setViewPager attaches pageListener
 * and builds the row through notifyDataSetChanged, which asks the adapter for each position's Tab.
 * Scroll events and the idle state go through updateOffsets, which stores the position and
 * fraction, hands each tab its share and invalidates; onDraw then places the underline from those
 * two fields. Each event reaches the optional delegate listener after the strip has updated
 * itself.
 */
package com.kwai.dracarys.message.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The row of tabs above a ViewPager. The pager's adapter hands out the tabs
 * ({@link Tab.TabAdapterListener}); tapping a tab selects its page, and while the pager scrolls the
 * tabs get their share of the selection ({@link Tab.TabOffsetListener}) and an underline moves
 * under the selected one.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    /**
     * The strip's only child; each tab added here takes an equal share of its width.
     */
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect indicatorBounds = new Rect();
    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegateListener;
    /**
     * Negative means the tabs' own typefaces are left as they are.
     */
    private int typefaceStyle = -1;
    /**
     * The page whose tab holds the underline and the fraction scrolled toward the next page, both
     * written only by updateOffsets.
     */
    private int currentPosition;
    private float currentOffset;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            updateOffsets(position, positionOffset);
            if (delegateListener != null) {
                delegateListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            if (delegateListener != null) {
                delegateListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // When scrolling stops, the fraction is reset to 0 on the settled page, so no partial
            // share or shifted underline is left over.
            if (state == ViewPager.SCROLL_STATE_IDLE && pager != null) {
                updateOffsets(pager.getCurrentItem(), 0f);
            }
            if (delegateListener != null) {
                delegateListener.onPageScrollStateChanged(state);
            }
        }
    };

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // A ViewGroup skips onDraw by default; without this the underline would never be drawn.
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(0xFF5A90FF);
    }

    public void setViewPager(ViewPager viewPager) {
        // Detaching from the previous pager stops it from moving these tabs; viewPager must not be
        // null.
        if (pager != null) {
            pager.removeOnPageChangeListener(pageListener);
        }
        pager = viewPager;
        pager.addOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        delegateListener = listener;
    }

    /**
     * The style (Typeface.BOLD etc.) of the tabs that are plain TextViews.
     */
    public void setTabTypeface(int style) {
        typefaceStyle = style;
        notifyDataSetChanged();
    }

    public LinearLayout getTabsContainer() {
        return tabsContainer;
    }

    /**
     * Builds the tabs again from the pager's adapter.
     */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager == null ? null : pager.getAdapter();
        // Without a pager, or with an adapter that does not implement TabAdapterListener, the row
        // stays empty.
        if (!(adapter instanceof Tab.TabAdapterListener)) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            Tab tab = ((Tab.TabAdapterListener) adapter).getDelegateTab(i);
            if (tab == null || tab.view == null) {
                continue;
            }
            // A view can have only one parent, so a tab view still attached elsewhere is detached
            // first; addView would otherwise throw.
            if (tab.view.getParent() instanceof ViewGroup) {
                ((ViewGroup) tab.view.getParent()).removeView(tab.view);
            }
            if (typefaceStyle >= 0 && tab.view instanceof TextView) {
                ((TextView) tab.view).setTypeface(null, typefaceStyle);
            }
            final int position = i;
            tab.view.setOnClickListener(v -> {
                if (tab.onClickListener != null) {
                    tab.onClickListener.onClick(v);
                }
                pager.setCurrentItem(position);
            });
            // Width 0 with weight 1 makes every tab equally wide, whatever its content.
            tabsContainer.addView(tab.view, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        updateOffsets(pager.getCurrentItem(), 0f);
    }

    private void updateOffsets(int position, float offset) {
        currentPosition = position;
        currentOffset = offset;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View view = tabsContainer.getChildAt(i);
            if (view instanceof Tab.TabOffsetListener) {
                // The current tab gets 1 minus the fraction and the next tab gets the fraction;
                // for position 1 at offset 0.3, tab 1 gets 0.7, tab 2 gets 0.3 and the rest 0.
                float percent = i == position ? 1f - offset : i == position + 1 ? offset : 0f;
                ((Tab.TabOffsetListener) view).setPercentOffset(percent);
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentPosition);
        // No child at currentPosition, as when the row is empty, means no underline.
        if (tab == null) {
            return;
        }
        indicatorBounds.set(0, 0, tab.getWidth(), tab.getHeight());
        // Starts as the whole tab; a TabStyleable tab may narrow it to its own outline.
        if (tab instanceof Tab.TabStyleable) {
            ((Tab.TabStyleable) tab).getOutlineBounds(indicatorBounds);
        }
        // The underline slides with the scroll by the fraction times the current tab's width: 0.3
        // on a 200 px tab moves it 60 px right.
        float shift = currentOffset * tab.getWidth();
        float left = tab.getLeft() + indicatorBounds.left + shift;
        // A bar 3 dp tall along the bottom of the strip.
        float height = getResources().getDisplayMetrics().density * 3;
        canvas.drawRect(left, getHeight() - height, left + indicatorBounds.width(), getHeight(), indicatorPaint);
    }

    /**
     * One tab: its id and its view. A click on the view selects the tab's page after
     * onClickListener runs.
     */
    public static class Tab {
        private final String id;
        private final View view;
        public View.OnClickListener onClickListener;

        public Tab(String id, View view) {
            this.id = id;
            this.view = view;
        }

        public String getId() {
            return id;
        }

        public View getView() {
            return view;
        }

        /**
         * A pager adapter that holds the tabs of its pages.
         */
        public interface TabAdapterListener {
            /**
             * A null Tab, or one without a view, is skipped when the row is built.
             */
            Tab getDelegateTab(int position);

            Tab getTabById(String tabId);

            int getTabPosition(String tabId);

            String getTabId(int position);
        }

        /**
         * A tab view told how selected it is: 1 selected, 0 not, between while the pager scrolls.
         */
        public interface TabOffsetListener {
            void setPercentOffset(float percent);
        }

        /**
         * A tab view that says where the underline goes, relative to the view.
         */
        public interface TabStyleable {
            void getOutlineBounds(Rect bounds);
        }
    }
}
