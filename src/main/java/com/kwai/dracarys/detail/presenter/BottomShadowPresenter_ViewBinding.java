/*
 * Connects BottomShadowPresenter's mBottomShadow field to the bottom_shadow view inside a source
 * view and clears it on unbind. The constructor fails if that view is missing. Only one unbind is
 * allowed: a second call finds target null and throws.
 */
package com.kwai.dracarys.detail.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.cosmicvideo.R;

public class BottomShadowPresenter_ViewBinding implements Unbinder {
    private BottomShadowPresenter target;

    @UiThread
    public BottomShadowPresenter_ViewBinding(BottomShadowPresenter target, View source) {
        this.target = target;

        target.mBottomShadow = Utils.findRequiredView(source, R.id.bottom_shadow, "field 'mBottomShadow'");
    }

    @Override
    @CallSuper
    public final void unbind() {
        BottomShadowPresenter target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The target is cleared before its field, so any repeated unbind takes the throwing
            // branch above.
            this.target = null;

            target.mBottomShadow = null;
        }
    }
}
