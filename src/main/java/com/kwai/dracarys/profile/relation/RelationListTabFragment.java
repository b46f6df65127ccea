/*
 * Hosts a two-tab pager holding the follow list and the fans list, and reports each shown page to
 * Kanas as the current page. getTabs builds the tabs in a fixed order, each with a bold TextView
 * label and the shared TabClickListener, and gives every tab the fragment's own arguments.
 * onViewCreated wraps a RelationTabHostViewPagerPresenter in a PresenterBase and binds it with
 * this fragment under the name "FRAGMENT", which RelationTabHostBinder reads to fill the
 * presenter's tabAdapter. onDestroyView tears that presenter down again.
 */
package com.kwai.dracarys.profile.relation;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.message.widget.PagerSlidingTabStrip;
import com.kwai.dracarys.message.widget.tab.TabDelegate;
import com.kwai.dracarys.message.widget.tab.TabFragment;
import com.kwai.kanas.Kanas;
import com.smile.common.inject.param.NamedParam;
import com.smile.gifmaker.mvps.presenter.PresenterBase;
import com.velbeno.gifshow.recycler.fragment.VisibilityAwareFragment;

import java.util.ArrayList;
import java.util.List;

public final class RelationListTabFragment extends TabFragment {
    /**
     * The keys serve as both tab ids and view tags, so the two must stay distinct.
     */
    private static final String KEY_FANS = "FANS";
    private static final String KEY_FOLLOWS = "FOLLOWS";
    private PagerSlidingTabStrip.Tab fansTab;
    private PagerSlidingTabStrip.Tab followsTab;
    private RelationTabCallerContext callerContext;
    private PresenterBase viewPagerPresenter;
    // Reports the initially shown page on the first scroll callback only.
    private boolean pageChangeEnabled = true;

    static final class RelationTabCallerContext {
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.relation_list_tab_fragment_layout;
    }

    @Override
    public final List<TabDelegate> getTabs() {
        // Style 1 is Typeface.BOLD, the same style that createTab gives each label.
        getTabStrip().setTabTypeface(1);
        // List order sets tab order, with follows at index 0 and fans at index 1, and the page
        // listeners below pass these indices to getFragment.
        List<TabDelegate> arrayList = new ArrayList<>();
        this.followsTab = createTab(KEY_FOLLOWS, getString(R.string.follow));
        arrayList.add(new TabDelegate(this.followsTab, FollowListFragment.class, getArguments()));
        this.fansTab = createTab(KEY_FANS, getString(R.string.fans));
        arrayList.add(new TabDelegate(this.fansTab, FansListFragment.class, getArguments()));
        return arrayList;
    }

    private PagerSlidingTabStrip.Tab createTab(String str, CharSequence charSequence) {
        TextView textView = new TextView(getContext());
        textView.setText(charSequence);
        textView.setTypeface(Typeface.defaultFromStyle(1));
        textView.setTag(str);
        PagerSlidingTabStrip.Tab tab = new PagerSlidingTabStrip.Tab(str, textView);
        tab.onClickListener = TabClickListener.INSTANCE;
        return tab;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // A new caller context is made for each created view, so a recreated view never shares the
        // previous one.
        this.callerContext = new RelationTabCallerContext();
        this.viewPagerPresenter = new PresenterBase();
        this.viewPagerPresenter.add(new RelationTabHostViewPagerPresenter());
        // create must run on the view before bind, and bind supplies this fragment named
        // "FRAGMENT" and the caller context as injection sources.
        this.viewPagerPresenter.create(view);
        this.viewPagerPresenter.bind(this, new NamedParam("FRAGMENT", this), this.callerContext);
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public final void onPageSelected(int i) {
                // The cast requires every tab fragment to be a VisibilityAwareFragment, or a
                // ClassCastException is thrown inside the callback.
                Kanas.get().setCurrentPage(((VisibilityAwareFragment) RelationListTabFragment.this.getFragment(i)).getPageCode());
            }

            @Override
            public final void onPageScrolled(int i, float f, int i2) {
                // The flag is cleared after one report and never set back for this fragment
                // instance, so later scrolls leave reporting to onPageSelected.
                if (RelationListTabFragment.this.pageChangeEnabled) {
                    Kanas.get().setCurrentPage(((VisibilityAwareFragment) RelationListTabFragment.this.getFragment(i)).getPageCode());
                    RelationListTabFragment.this.pageChangeEnabled = false;
                }
            }

            @Override
            public final void onPageScrollStateChanged(int i) {
            }
        });
    }

    private void reportPageShow(int i) {
        Kanas.get().setCurrentPage(((VisibilityAwareFragment) getFragment(i)).getPageCode());
    }

    private static RelationTabCallerContext createCallerContext() {
        return new RelationTabCallerContext();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Destroying the presenter here pairs with its creation in onViewCreated, so each created
        // view owns exactly one presenter.
        this.viewPagerPresenter.destroy();
    }

    static final void onTabClick() {
    }

    @Override
    public final boolean isTabPersistent() {
        return false;
    }

    public final boolean isPageSelected() {
        return false;
    }

    @Override
    public final boolean isSwipeEnabled() {
        return false;
    }
}
