/*
 * Binds the player controller view of a DetailPausePresenter by id and clears it on unbind.
 */
package com.kwai.dracarys.detail.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.cosmicvideo.R;

public class DetailPausePresenter_ViewBinding implements Unbinder {
    private DetailPausePresenter target;

    @UiThread
    public DetailPausePresenter_ViewBinding(DetailPausePresenter target, View source) {
        this.target = target;
        // Fails when the layout has no view with this id.
        target.mPlayerController = Utils.findRequiredView(source, R.id.player_controller_layout, "field 'mPlayerController'");
    }

    @Override
    @CallSuper
    public final void unbind() {
        DetailPausePresenter target = this.target;
        // Unbinding twice throws, because the target is nulled the first time.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mPlayerController = null;
    }
}
