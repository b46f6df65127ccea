/*
 * Looks up the share icon, marquee view and player controller layout by id in the source view and
 * assigns them to the presenter. Each lookup fails with an exception naming the field if its view
 * is missing. unbind nulls all three fields.
 */
package com.kwai.dracarys.detail.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.cosmicvideo.R;

public class DetailFitFloatContentBottomMarginPresenter_ViewBinding implements Unbinder {
    private DetailFitFloatContentBottomMarginPresenter target;

    @UiThread
    public DetailFitFloatContentBottomMarginPresenter_ViewBinding(DetailFitFloatContentBottomMarginPresenter target, View source) {
        this.target = target;

        target.mShareIcon = Utils.findRequiredView(source, R.id.detail_share_icon, "field 'mShareIcon'");
        target.mMarqueeView = Utils.findRequiredView(source, R.id.marquee_view, "field 'mMarqueeView'");
        target.mPlayerController = Utils.findRequiredView(source, R.id.player_controller_layout, "field 'mPlayerController'");
    }

    @Override
    @CallSuper
    public final void unbind() {
        DetailFitFloatContentBottomMarginPresenter target = this.target;
        // target is cleared on the first unbind, so any repeat call ends here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mShareIcon = null;
        target.mMarqueeView = null;
        target.mPlayerController = null;
    }
}
