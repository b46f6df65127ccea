/*
 * Binds the TextureView field of a TextureViewPresenter with ButterKnife: the constructor looks up
 * the required texture_view in the source view, and unbind sets the field to null.
 */
package com.kwai.dracarys.detail.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.TextureView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.cosmicvideo.R;

public class TextureViewPresenter_ViewBinding implements Unbinder {
    private TextureViewPresenter target;

    @UiThread
    public TextureViewPresenter_ViewBinding(TextureViewPresenter target, View source) {
        this.target = target;

        target.mTextureView = Utils.findRequiredViewAsType(source, R.id.texture_view, "field 'mTextureView'", TextureView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TextureViewPresenter target = this.target;
        // The first unbind drops the target reference, so any later call throws instead of
        // clearing the field twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextureView = null;
    }
}
