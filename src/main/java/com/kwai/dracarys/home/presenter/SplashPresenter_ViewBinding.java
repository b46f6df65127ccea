/*
 * Fills SplashPresenter's splash frame and center logo from the inflated view, and nulls both on
 * unbind.
 */
package com.kwai.dracarys.home.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.cosmicvideo.R;

public class SplashPresenter_ViewBinding implements Unbinder {
    private SplashPresenter target;

    @UiThread
    public SplashPresenter_ViewBinding(SplashPresenter target, View source) {
        this.target = target;
        // Both ids are required, and a missing view, or a center_logo that is not an ImageView,
        // makes the constructor throw.
        target.mSplashView = Utils.findRequiredView(source, R.id.splash_frame, "field 'mSplashView'");
        target.mCenterLogo = Utils.findRequiredViewAsType(source, R.id.center_logo, "field 'mCenterLogo'", ImageView.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        SplashPresenter target = this.target;
        // The first unbind nulls target, so a repeated unbind fails with IllegalStateException.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;
        target.mSplashView = null;
        target.mCenterLogo = null;
    }
}
