/*
 * Abstract fragment that hosts a tab strip and a ViewPager of child fragments supplied by getTabs.
 * onViewCreated finds the strip and pager in the view from getLayoutId and installs a
 * TabPagerAdapter backed by this fragment's child fragment manager. It then loads the delegates
 * and picks the first page from the arguments, a preset tab id or a preset index. Page changes go
 * through mOnPageChangeListener, which keeps currentPage in step, tells LoadStateListener pages
 * they are being left or entered, and forwards to an optional pageChangeListener. refresh and the
 * list getters act on whichever child is current.
 */
package com.kwai.dracarys.message.widget.tab;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.message.widget.PagerSlidingTabStrip;
import com.velbeno.gifshow.loading.LoadStateListener;
import com.velbeno.gifshow.loading.refresh.Refreshable;
import com.velbeno.gifshow.recycler.fragment.VisibilityAwareFragment;
import com.velbeno.gifshow.recycler.widget.HeaderFooterAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 含有多tab的fragment
 */

public abstract class TabFragment extends VisibilityAwareFragment implements Refreshable{
    /**
     * Key for the pager position to show. onSaveInstanceState writes it, and onViewCreated prefers
     * it in the arguments over the preset tab.
     */
    public static final String LAST_SELECTED_ITEM_POS = "last_selected_item_pos";

    protected PagerSlidingTabStrip tabStrip;
    protected ViewPager viewPager;
    protected TabPagerAdapter adapter;
    private View mContentView;
    /**
     * Preset starting tab: a non-empty selectedTabId wins over selectedIndex. Both are read only
     * when onViewCreated chooses the first page.
     */
    protected int selectedIndex = -1;
    public String selectedTabId = null;
    /**
     * Position of the last selected page. onPageSelected reads it before updating it, to find the
     * page being left.
     */
    protected int currentPage;//tab位置索引
    public ViewPager.OnPageChangeListener pageChangeListener;


    public abstract List<TabDelegate> getTabs();

    protected abstract int getLayoutId();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        // Passes the hint on so the current child's visibility follows this fragment's. Before the
        // pager exists, getCurrentItem falls back to the initial position, and the child stays
        // null until the adapter has created it.
        super.setUserVisibleHint(isVisibleToUser);
        if (getCurrentFragment() != null) {
            getCurrentFragment().setUserVisibleHint(isVisibleToUser);
        }
    }

    @Override
    @NonNull
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(getLayoutId(), container, false);
        return  mContentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tabStrip = (PagerSlidingTabStrip) mContentView.findViewById(R.id.tabs);
        viewPager = (ViewPager) mContentView.findViewById(R.id.view_pager);
        adapter = new TabPagerAdapter(getActivity(), this);
        viewPager.setAdapter(adapter);

        // getTabs must not return null, since isEmpty is called on it. An empty list leaves the
        // pager without pages and currentPage unchanged.
        List<TabDelegate> tabs = getTabs();
        if (!tabs.isEmpty()) {
            adapter.setDelegates(tabs);
            adapter.notifyDataSetChanged();
            // currentPage first holds the preset position and is then reread from the pager, so it
            // matches the page actually shown, which may be the position from the arguments.
            currentPage = getInitialPosition();
            if (getArguments() != null && getArguments().containsKey(LAST_SELECTED_ITEM_POS)) {
                viewPager.setCurrentItem(getArguments().getInt(LAST_SELECTED_ITEM_POS), false);
            } else {
                viewPager.setCurrentItem(currentPage, false);
            }
            currentPage = viewPager.getCurrentItem();
        }


        // With a strip, the listener is handed to the strip; without one, it goes directly on the
        // pager. onDestroyView detaches it the same way.
        if (tabStrip != null) {
            tabStrip.setViewPager(viewPager);
            tabStrip.setOnPageChangeListener(mOnPageChangeListener);
        } else {
            if (viewPager != null) {
                viewPager.addOnPageChangeListener(mOnPageChangeListener);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (tabStrip != null) {
            tabStrip.setOnPageChangeListener(null);
        } else if (viewPager != null) {
            viewPager.removeOnPageChangeListener(mOnPageChangeListener);
        }

        if (adapter != null) {
            // Clearing the primary item makes the next setPrimaryItem treat the first page it gets
            // as new and apply the host's visibility to it.
            adapter.mCurrentPrimaryItem = null;
        }
    }

    private void refreshTabs() {
        List<TabDelegate> tabs = getTabs();
        // An empty tab list keeps the current tabs rather than clearing them.
        if (!tabs.isEmpty()) {
            if (adapter != null) {
                adapter.setDelegates(tabs);
                adapter.notifyDataSetChanged();
            }
            if (tabStrip != null) {
                tabStrip.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void refresh() {
        // Only a current child that implements Refreshable is refreshed; the getters below
        // likewise return null for any other child.
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof Refreshable) {
            ((Refreshable) fragment).refresh();
        }
    }

    // The list of the current page, as refresh() goes to it.
    @Override
    public final RecyclerView getRecyclerView() {
        Fragment fragment = getCurrentFragment();
        return fragment instanceof Refreshable ? ((Refreshable) fragment).getRecyclerView() : null;
    }

    @Override
    public final HeaderFooterAdapter getWrappedAdapter() {
        Fragment fragment = getCurrentFragment();
        return fragment instanceof Refreshable ? ((Refreshable) fragment).getWrappedAdapter() : null;
    }


    private void setOffscreenPageLimit(int limit) {
        viewPager.setOffscreenPageLimit(limit);
    }


    private void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    private int getInitialPosition() {
        int position = 0;
        // try to switch page if position is specified
        if (adapter != null && getInitialTabId() != null) {
            String tabId = getInitialTabId();
            int position_4_tab = adapter.getTabPosition(tabId);
            if (position_4_tab >= 0) {
                position = position_4_tab;
            }
        }
        return position;
    }

    /* internal adapter wrapper exposure */
    protected String getTabIdAt(int position) {
        return adapter.getTabId(position);
    }

    private PagerSlidingTabStrip.Tab getTabAt(int position) {
        return adapter.getDelegateTab(position);
    }

    private int getTabPositionById(String tabId) {
        return adapter.getTabPosition(tabId);
    }

    private String getInitialTabId() {
        String initTab = null;
        // An index outside the list yields "" through getTabId, which later maps to position 0.
        if (!TextUtils.isEmpty(selectedTabId)) {
            initTab = selectedTabId;
        } else if (selectedIndex >= 0) {
            initTab = getTabIdAt(selectedIndex);
        }
        return initTab == null ? "" : initTab;
    }

    private void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }


    private void setSelectedTabId(String tabId) {
        this.selectedTabId = tabId;
    }


    //选择指定position或tabId的Tab
    private void selectTab(String tabId, int position, Bundle arguments) {
        // A non-empty tab id is used alone: when it matches no tab nothing happens, even if
        // position is valid.
        if (!TextUtils.isEmpty(tabId)) {
            if (adapter.getTabPosition(tabId) >= 0) {
                selectPage(adapter.getTabPosition(tabId), arguments);
            }
        } else if (position >= 0) {
            selectPage(position, arguments);
        }
    }

    //设置默认tab
    private void setInitialSelection(String tabId, int position) {
        // Only stores the preset; it takes effect the next time onViewCreated computes the initial
        // position.
        if (!TextUtils.isEmpty(tabId)) {
            selectedTabId = tabId;
        } else if (position >= 0) {
            selectedIndex = position;
        }
    }


    private void selectPage(int position, Bundle arguments) {
        // Arguments are merged before the switch, so a page that the switch creates is built with
        // them.
        adapter.updateArguments(position, arguments);
        viewPager.setCurrentItem(position, false);
    }

    private void selectTabById(String tabId, Bundle arguments) {
        if (adapter.getTabPosition(tabId) >= 0) {
            selectPage(adapter.getTabPosition(tabId), arguments);
        }
    }

    private void setCurrentPage2(int position) {
        viewPager.setCurrentItem(position, false);
    }

    private void setCurrentTabById(String tabId) {
        int position = adapter.getTabPosition(tabId);
        viewPager.setCurrentItem(position, false);
    }

    private void updateArgumentsAt(int position, Bundle arguments) {
        adapter.updateArguments(position, arguments);
    }


    private void updateArgumentsById(String tabId, Bundle arguments) {
        int position = adapter.getTabPosition(tabId);
        if (position >= 0) {
            adapter.updateArguments(position, arguments);
        }
    }

    private int getCurrentItem() {
        return viewPager != null ? viewPager.getCurrentItem() : getInitialPosition();
    }

    private View getContentView() {
        return mContentView;
    }

    public final PagerSlidingTabStrip getTabStrip() {
        return tabStrip;
    }

    public final Fragment getFragment(int index) {
        return null == adapter ? null : adapter.getFragment(index);
    }

    public final Fragment getCurrentFragment() {
        return this.getFragment(this.getCurrentItem());
    }

    //ViewPager 左右各几个fragment
    private List<Fragment> getPreloadFragments() {
        List<Fragment> fragments = new ArrayList<>();
        // The result lists the current page, then, for each distance up to the offscreen limit,
        // the next page before the previous one. With current 2, limit 1 and five pages, that is
        // pages 2, 3, 1. Pages the adapter has not created appear as null.
        int currentItem = viewPager.getCurrentItem();
        fragments.add( getFragment(currentItem));

        for (int i = 1; i <= viewPager.getOffscreenPageLimit(); ++i) {
            int next = currentItem + i;
            if (next < adapter.getCount()) {
                fragments.add(getFragment(next));
            }
            int pre = currentItem - i;
            if (pre >= 0) {
                fragments.add( getFragment(pre));
            }
        }
        return fragments;
    }

    //据位置拿fragment进行比较
    private boolean isCurrentFragment(Fragment fragment) {
        // Compares with the page at the initial position, not with the pager's current page.
        return adapter.getFragment(getInitialPosition()) == fragment;
    }


    private void addTabs(List<TabDelegate> delegates) {
        adapter.addDelegates(delegates);
        if (tabStrip != null) {
            tabStrip.notifyDataSetChanged();
        }
    }

    private void setTabs(List<TabDelegate> tabs) {
        adapter.setDelegates(tabs);

        if (tabStrip != null) {
            tabStrip.notifyDataSetChanged();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Uses the same key that onViewCreated looks for in the arguments.
        outState.putInt(LAST_SELECTED_ITEM_POS, getCurrentItem());
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onViewStateRestored(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // -1 marks a missing entry. Otherwise selectPage merges the whole saved bundle into
            // that page's arguments.
            int selectedPosition = savedInstanceState.getInt(LAST_SELECTED_ITEM_POS, -1);
            if (selectedPosition != -1) {
                selectPage(selectedPosition, savedInstanceState);
            }
        }
        super.onViewStateRestored(savedInstanceState);
    }

    public boolean showWhiteProgressBar() {
        return true;
    }

    @Override
    protected final boolean shouldSkipPageTracking() {
        return true;
    }

    private static String getDefaultTabId() {
        return "";
    }

    public boolean isTabPersistent() {
        return true;
    }

    public final boolean isPreloadEnabled() {
        return false;
    }

    public final boolean isTabStripVisible() {
        return true;
    }

    public boolean isSwipeEnabled() {
        return true;
    }


    private ViewPager.OnPageChangeListener  mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position,positionOffset,positionOffsetPixels);
            }
        }

        @Override
        public final void onPageSelected(int position) {

            // currentPage still holds the page being left, so that page hears onLoadSuccess before
            // the new page hears onLoading, and only then does currentPage move. A page that has
            // not been created is null and gets no call.
            Fragment fragment =adapter.getFragment(currentPage);
            if (fragment instanceof  LoadStateListener){
                ((LoadStateListener)fragment).onLoadSuccess();
            }
            Fragment fragment1 = adapter.getFragment(position);
            if (fragment1 instanceof  LoadStateListener){
                ((LoadStateListener)fragment1).onLoading();
            }
            if (currentPage != position) {
                currentPage = position;
            }
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
        }

        @Override
        public final void onPageScrollStateChanged(int state) {
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }
    };
}
