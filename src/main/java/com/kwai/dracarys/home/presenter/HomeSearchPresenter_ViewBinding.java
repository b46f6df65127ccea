/*
 * Assigns HomeSearchPresenter's search and message icons from the inflated view, and clears both
 * on unbind.
 */
package com.kwai.dracarys.home.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.cosmicvideo.R;

public class HomeSearchPresenter_ViewBinding implements Unbinder {
    private HomeSearchPresenter target;

    @UiThread
    public HomeSearchPresenter_ViewBinding(HomeSearchPresenter target, View source) {
        this.target = target;
        // Both lookups throw if their id is missing from source, so a partly bound presenter is
        // never returned.
        target.mHomeSearchIcon = Utils.findRequiredView(source, R.id.home_search_icon, "field 'mHomeSearchIcon'");
        target.mHomeMsgIcon = Utils.findRequiredView(source, R.id.home_msg_icon, "field 'mHomeMsgIcon'");
    }

    @Override
    @CallSuper
    public final void unbind() {
        HomeSearchPresenter target = this.target;
        // target is set to null on the first unbind, so a second call throws.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;
        target.mHomeSearchIcon = null;
        target.mHomeMsgIcon = null;
    }
}
