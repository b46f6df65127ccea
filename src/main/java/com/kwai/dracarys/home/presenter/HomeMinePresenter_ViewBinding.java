/*
 * Fills HomeMinePresenter's icon field from the inflated view and clears it again on unbind.
 */
package com.kwai.dracarys.home.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.cosmicvideo.R;

public class HomeMinePresenter_ViewBinding implements Unbinder {
    private HomeMinePresenter target;

    @UiThread
    public HomeMinePresenter_ViewBinding(HomeMinePresenter target, View source) {
        this.target = target;
        // findRequiredView throws if home_mine_icon is not in source, so the layout must contain
        // it.
        target.mHomeMineIcon = Utils.findRequiredView(source, R.id.home_mine_icon, "field 'mHomeMineIcon'");
    }

    @Override
    @CallSuper
    public final void unbind() {
        HomeMinePresenter target = this.target;
        // target is nulled on the first unbind, so a second unbind throws.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;
        target.mHomeMineIcon = null;
    }
}
