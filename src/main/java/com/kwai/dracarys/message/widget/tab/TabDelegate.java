/*
 * Holds one tab of a tabbed pager: its strip tab, the fragment class to instantiate for the page,
 * and the arguments for that fragment. TabPagerAdapter reads fragmentClass and arguments directly
 * through package access when it builds pages.
 */
package com.kwai.dracarys.message.widget.tab;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.kwai.dracarys.message.widget.PagerSlidingTabStrip;

public final class TabDelegate<T extends Fragment> {

    private PagerSlidingTabStrip.Tab tab;
    Class<T> fragmentClass;
    Bundle arguments;

    public TabDelegate(PagerSlidingTabStrip.Tab tab, Class<T> fragmentClass, Bundle arguments) {
        this.tab = tab;
        this.fragmentClass = fragmentClass;
        this.arguments = arguments;
    }

    private static void reserved() {
    }

    public final PagerSlidingTabStrip.Tab getTab() {
        return this.tab;
    }

    private Class<T> getFragmentClass() {
        return this.fragmentClass;
    }

    private Bundle getArguments() {
        return this.arguments;
    }

    private void setArguments(Bundle arguments) {
        this.arguments = arguments;
    }

}
