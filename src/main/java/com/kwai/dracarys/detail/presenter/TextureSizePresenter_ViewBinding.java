/*
 * Assigns TextureSizePresenter's texture frame, texture view and poster fields from a source view
 * and nulls them on unbind, which may be called once; a second call throws IllegalStateException.
 */
package com.kwai.dracarys.detail.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.cosmicvideo.R;
import com.velbeno.gifshow.image.KwaiImageView;

public class TextureSizePresenter_ViewBinding implements Unbinder {
    private TextureSizePresenter target;

    @UiThread
    public TextureSizePresenter_ViewBinding(TextureSizePresenter target, View source) {
        this.target = target;

        target.mTextureFrame = Utils.findRequiredView(source, R.id.texture_view_frame, "field 'mTextureFrame'");
        target.mTextureView = Utils.findRequiredView(source, R.id.texture_view, "field 'mTextureView'");
        // Only the poster lookup checks the view's class, requiring a KwaiImageView; the frame and
        // texture view just have to exist.
        target.mPosterView = Utils.findRequiredViewAsType(source, R.id.poster, "field 'mPosterView'", KwaiImageView.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        // Clearing target before the fields means any repeated unbind hits the null check and
        // throws instead of nulling the fields twice.
        TextureSizePresenter target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextureFrame = null;
        target.mTextureView = null;
        target.mPosterView = null;
    }
}
