/*
 * Links SearchFragment's tabStrip field to the R.id.tabs view and unlinks it. The constructor
 * fails when that view is missing or of the wrong type. unbind nulls both the target reference and
 * the field, so a second call throws IllegalStateException.
 */
package com.kwai.dracarys.search.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.message.widget.PagerSlidingTabStrip;

public class SearchFragment_ViewBinding implements Unbinder {
    private SearchFragment target;

    @UiThread
    public SearchFragment_ViewBinding(SearchFragment target, View source) {
        this.target = target;
        target.tabStrip = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabStrip'", PagerSlidingTabStrip.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        SearchFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tabStrip = null;
    }
}
