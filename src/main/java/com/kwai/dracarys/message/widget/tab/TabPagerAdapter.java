/*
 * Pager adapter that builds one child fragment per TabDelegate in the host's child fragment
 * manager and tracks each by position. instantiateItem creates or reuses a fragment, and
 * destroyItem saves its state for reuse at that position. Both queue their add or remove in one
 * shared transaction, which finishUpdate commits and runs at once. setPrimaryItem shows the menu
 * and the visibility hint only on the current page, and only while the host is user-visible.
 * getItemPosition always returns POSITION_NONE, so every notifyDataSetChanged makes the pager drop
 * and recreate its pages; saveState returns null, so TabFragment stores the position itself.
 */
package com.kwai.dracarys.message.widget.tab;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.dracarys.message.widget.PagerSlidingTabStrip;
import com.velbeno.gifshow.recycler.fragment.VisibilityAwareFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 各个tab页页面管理适配器
 */
public class TabPagerAdapter extends PagerAdapter implements PagerSlidingTabStrip.Tab.TabAdapterListener {
    private static final String STATE_KEY = "states";
    private static final String FRAGMENT_KEY = "f";
    private final VisibilityAwareFragment host;
    private final FragmentManager mFragmentManager;
    private final List<TabDelegate> delegates = new ArrayList<>();//所有tab代理背后条目的列表
    private final Context mContext;
    /**
     * Keyed by pager position, not by tab; replacing the delegates drops the saved state and the
     * pages built for the old delegates.
     */
    private SparseArray<Fragment> activeFragments = new SparseArray<>();//当前已创建的各位置Fragment
    private SparseArray<Fragment.SavedState> savedStates = new SparseArray<>();//切换tab时保留tab的上次状态Fragment
    /**
     * Arguments per position. setDelegates does not clear them, so entries are overwritten only at
     * the positions the new list fills.
     */
    private SparseArray<Bundle> fragmentArgs = new SparseArray<>();
    private FragmentTransaction mCurTransaction = null;
    Fragment mCurrentPrimaryItem = null;//通过setPrimaryItem()重新设置Fragment的可见性
    private int currentPosition;


    public TabPagerAdapter(Context context, VisibilityAwareFragment host) {
        this.host = host;
        this.mFragmentManager = host.getChildFragmentManager();
        this.mContext = context;
    }

    public final Fragment getFragment(int position) {
        return this.activeFragments.get(position);
    }


    //清空后重新设置Delegates
    public final void setDelegates(List<TabDelegate> delegates) {
        this.delegates.clear();
        this.savedStates.clear();
        this.activeFragments.clear();
        this.addDelegates(delegates);
    }

    public final void addDelegates(List<TabDelegate> delegates) {
        if (delegates == null) {
            throw new RuntimeException("delegates should not be null for setFragments()");
        }
        // New delegates take positions after the existing ones: with 2 present and 3 added,
        // arguments go to positions 2, 3 and 4.
        int startIndex = this.delegates.size();
        int endIndex = startIndex + delegates.size();

        for (int i = startIndex; i < endIndex; ++i) {
            TabDelegate delegate = delegates.get(i - startIndex);
            this.fragmentArgs.put(i, delegate.arguments);
        }
        this.delegates.addAll(delegates);
        this.notifyDataSetChanged();
    }

    private void addDelegate(TabDelegate delegate) {
        List<TabDelegate> delegates = new ArrayList<>();
        delegates.add(delegate);
        this.addDelegates(delegates);
    }

    /**
     * 更新Fragment参数
     */
    public final void updateArguments(int position, Bundle arguments) {
        // A null bundle changes nothing. Otherwise keys merge into the existing bundle with the
        // new values winning: {a:1} updated with {a:2, b:3} becomes {a:2, b:3} in the same Bundle
        // object.
        if (arguments == null) {
            return;
        }
        Bundle bundle = this.fragmentArgs.get(position);
        if (bundle != null) {
            bundle.putAll(arguments);
            arguments = bundle;
        }
        this.fragmentArgs.put(position, arguments);
        this.getFragment(position);
    }


    /**
     * Return the number of views available.
     */
    @Override
    public final int getCount() {
        return delegates.size();
    }


    private Fragment createFragment(int position) {
        return Fragment.instantiate(mContext, delegates.get(position).fragmentClass.getName(), fragmentArgs.get(position));
    }


    /**
     * 初始加载Fragment到ViewPager里面去
     */
    private Fragment instantiateFragment(ViewGroup container, int position) {
        // A cached fragment is returned as it is, so only new fragments are added to the
        // transaction.
        Fragment fragment = activeFragments.get(position);
        if (fragment != null) {
            delegates.get(position);
            return fragment;
        }

        // One transaction is opened lazily and shared by all calls until finishUpdate commits it.
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }

        fragment = Fragment.instantiate(mContext, delegates.get(position).fragmentClass.getName(), fragmentArgs.get(position));
        delegates.get(position);

        // Restores the state that destroyItem saved for this position, if any.
        Fragment.SavedState savedState = savedStates.get(position);
        if (savedState != null) {
            fragment.setInitialSavedState(savedState);
        }
        // New pages start hidden; setPrimaryItem turns on only the current one.
        fragment.setMenuVisibility(false);
        fragment.setUserVisibleHint(false);

        activeFragments.put(position, fragment);
        mCurTransaction.add(container.getId(), fragment);
        return fragment;
    }


    /**
     * 销毁Fragment并保存其状态
     */
    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;

        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }

        // State is saved and the cache entry cleared only while the cache still holds this
        // fragment at that position. After setDelegates has cleared the cache, an old fragment is
        // simply removed.
        if (activeFragments.get(position) == fragment) {
            savedStates.put(position, mFragmentManager.saveFragmentInstanceState(fragment));
            activeFragments.remove(position);
        }
        mCurTransaction.remove(fragment);
    }


    /**
     * 手动设置fragment可见性
     */
    @Override
    public final void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        // Passing the same fragment again does nothing. Host visibility is reapplied only when the
        // primary page changes or after mCurrentPrimaryItem is reset.
        if (fragment != mCurrentPrimaryItem) {
            if (mCurrentPrimaryItem != null) {
                mCurrentPrimaryItem.setMenuVisibility(false);
                mCurrentPrimaryItem.setUserVisibleHint(false);
            }

            if (fragment != null) {
                if (host.userVisible) {
                    fragment.setMenuVisibility(true);
                    fragment.setUserVisibleHint(true);
                } else {
                    fragment.setMenuVisibility(false);
                    fragment.setUserVisibleHint(false);
                }
            }
            mCurrentPrimaryItem = fragment;
            currentPosition = position;
        }
    }

    @Override
    public final void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public final void startUpdate(ViewGroup container) {
    }

    private void destroy() {
        this.mCurrentPrimaryItem = null;
    }

    @Override
    public final void finishUpdate(ViewGroup container) {
        // Runs the transaction at once after committing, so the added fragments and their views
        // exist when the pager matches views to pages. An IllegalStateException from running it is
        // printed and not rethrown.
        if (this.mCurTransaction != null) {
            this.mCurTransaction.commitAllowingStateLoss();
            this.mCurTransaction = null;

            try {
                this.mFragmentManager.executePendingTransactions();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 判断View是否为该Fragment的View
     */
    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    @Override
    public final Parcelable saveState() {
        return null;
    }


    @Override
    public int getItemPosition(@NonNull Object object) {
        return -2;
    }


    @Override
    public final PagerSlidingTabStrip.Tab getDelegateTab(int position) {
        // Returns null for an empty list or an out-of-range position; getTabId turns that into "".
        if (this.delegates.isEmpty()) {
            return null;
        }
        if (position >= 0 && position < this.delegates.size()) {
            return this.delegates.get(position).getTab();
        }
        return null;
    }

    @Override
    public final PagerSlidingTabStrip.Tab getTabById(String tabId) {
        if (TextUtils.isEmpty(tabId)) {
            return null;
        }
        // The first delegate whose tab id equals tabId wins; an empty or null id never matches.
        for (TabDelegate delegate : this.delegates) {
            if (delegate != null && delegate.getTab() != null && tabId.equals(delegate.getTab().getId())) {
                return delegate.getTab();
            }
        }
        return null;
    }

    @Override
    public final int getTabPosition(String tabId) {
        // Returns -1 for an empty or null id or when nothing matches; with duplicate ids, the
        // first position is returned.
        if (this.delegates != null && !TextUtils.isEmpty(tabId)) {
            for (int i = 0; i < this.delegates.size(); ++i) {
                TabDelegate delegate = this.delegates.get(i);
                if (delegate != null && delegate.getTab() != null && tabId.equals(delegate.getTab().getId())) {
                    return i;
                }
            }

            return -1;
        } else {
            return -1;
        }
    }

    @Override
    public final String getTabId(int position) {
        PagerSlidingTabStrip.Tab tab = getDelegateTab(position);
        if (tab == null) {
            return "";
        }
        if (tab.getId() == null) {
            return "";
        }
        return tab.getId();
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        return instantiateFragment(container, position);
    }



    public interface DelegatesListener {
        void onDelegatesUpdated();
    }
}
