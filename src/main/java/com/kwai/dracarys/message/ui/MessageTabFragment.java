/*
 * Builds the two-tab message screen and reports which tab is showing. onViewCreated binds a
 * MessageTabPresenter to the view and selects the starting tab from page_type. It then listens for
 * page changes, setting the analytics page and calling reportShown on the page list of the newly
 * selected tab's fragment. getTabs creates the follow tab, backed by MessageListFragment, and the
 * mine tab, backed by DetailMessageAdapter, each with its own arguments; getTabIdAt gives them the
 * ids 0 and 1.
 */
package com.kwai.dracarys.message.ui;

import android.os.Bundle;
import android.support.v4.view.KwaiViewPager;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.message.inbox.MessageListPresenter;
import com.kwai.dracarys.message.presenter.MessageTabPresenter;
import com.kwai.dracarys.message.widget.PagerSlidingTabStrip;
import com.kwai.dracarys.message.widget.TabItemView;
import com.kwai.dracarys.message.widget.tab.TabDelegate;
import com.kwai.dracarys.message.widget.tab.TabFragment;
import com.kwai.kanas.Kanas;
import com.smile.gifmaker.mvps.presenter.PresenterBase;
import com.velbeno.gifshow.recycler.fragment.RecyclerFragment;
import com.velbeno.utility.ViewUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public final class MessageTabFragment extends TabFragment {
    public static final String FOLLOW_TAB_KEY = "0";
    public static final String MY_MSG_PAGE_ARG = "is_my_msg_page";
    public static final String INIT_PAGE_TYPE_ARG = "init_page_type";
    private PresenterBase presenterHolder;
    private int type;

    /**
     * Titles for tab 0 and tab 1, in that order. getTabs reads both by index.
     */
    private String[] tabTitles = {"已关注", "我的"};
    /**
     * Stays true until the first onPageScrolled call has reported the starting page.
     */
    private boolean reportPageOnScroll = true;

    /**
     * Kept only at source level. The values match what MessageActivity.parseArgs returns for the
     * tab parameter.
     */
    @Retention(RetentionPolicy.SOURCE)

    public @interface PageType {
        public static final int TAB_FOLLOW = 0;
        public static final int TAB_MINE = 1;
        public static final int UNKNOWN = -1;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is created on this fragment's view and bound to the fragment before the
        // pager is set up.
        this.presenterHolder = new PresenterBase();
        this.presenterHolder.add(new MessageTabPresenter());
        this.presenterHolder.create(getView());
        this.presenterHolder.bind(this);
        // A missing page_type and the unknown value -1 both fall back to the follow tab, 0.
        this.type = getArguments().getInt("page_type", 0);
        if (this.type == -1) {
            this.type = 0;
        }
        // When the layout has no view pager, both the tab selection and the page reporting are
        // skipped.
        KwaiViewPager kwaiViewPager = (KwaiViewPager) view.findViewById(R.id.view_pager);
        if (kwaiViewPager != null) {
            // This is set before the listener is added, so the initial selection is never reported
            // through onPageSelected. The first onPageScrolled call reports it instead.
            kwaiViewPager.setCurrentItem(this.type);
            kwaiViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public final void onPageScrolled(int currentPosition, float positionOffset, int currentPositionOffsetPixels) {
                    // Report the initial page only once, on the first scroll callback
                    if (MessageTabFragment.this.reportPageOnScroll) {
                        reportCurrentPage(currentPosition);
                        MessageTabFragment.this.reportPageOnScroll = false;
                    }
                }

                @Override
                public final void onPageSelected(int position) {
                    // Each later selection reports its page and tells the new tab's page list that
                    // it has been shown.
                    reportCurrentPage(position);
                    resetCurrentFragment();
                }

                @Override
                public final void onPageScrollStateChanged(int state) {
                }

                private void reportCurrentPage(int index) {
                    // Position 0 is reported as NEWS and every other position as NOTIFICATIONS.
                    if (index == 0) {
                        Kanas.get().setCurrentPage("NEWS");
                    } else {
                        Kanas.get().setCurrentPage("NOTIFICATIONS");
                    }
                }

                // Requires the current fragment to be a RecyclerFragment whose page list is a
                // MessageListPresenter; otherwise a cast throws.
                private void resetCurrentFragment() {
                    ((MessageListPresenter) ((RecyclerFragment) MessageTabFragment.this.getCurrentFragment()).getPageList()).reportShown();
                }
            });
        }
    }

    @Override
    protected final String getTabIdAt(int index) {
        // Index 0 maps to FOLLOW_TAB_KEY, and every other index maps to 1.
        return index == 0 ? FOLLOW_TAB_KEY : "1";
    }

    @Override

    public final List<TabDelegate> getTabs() {
        this.tabStrip.setTabTypeface(1);
        List<TabDelegate> delegates = new ArrayList<>();
        int[] pageTypes = {0, 1};
        // Builds exactly two tabs, one for each title.
        for (int i = 0; i < 2; i++) {
            Bundle args = new Bundle();
            TabItemView tabItemView = (TabItemView) ViewUtils.inflate(getContext(), R.layout.tab_item_layout);
            tabItemView.applyHighlightStyle();
            tabItemView.setBoldText(true);
            tabItemView.init(this.tabTitles[i]);
            tabItemView.findViewById(R.id.zhanwei).setVisibility(8);
            TabDelegate delegate;
            if (i == 0) {
                // The follow tab gets is_my_msg_page false and init_page_type 0.
                // MessageListFragment reads the page type to build its page list.
                args.putBoolean(MY_MSG_PAGE_ARG, false);
                args.putInt(INIT_PAGE_TYPE_ARG, 0);
                delegate = new TabDelegate<>(new PagerSlidingTabStrip.Tab(FOLLOW_TAB_KEY, tabItemView), MessageListFragment.class, args);
            } else {
                // The mine tab gets true and 1, and its content class is DetailMessageAdapter.
                args.putBoolean(MY_MSG_PAGE_ARG, true);
                args.putInt(INIT_PAGE_TYPE_ARG, 1);
                delegate = new TabDelegate<>(new PagerSlidingTabStrip.Tab("1", tabItemView), DetailMessageAdapter.class, args);
            }
            delegates.add(delegate);
        }
        return delegates;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.layout_message_fragment;
    }
}
