/*
 * Looks up the poster view for PhotoCoverPresenter and drops the reference on unbind; a second
 * unbind throws IllegalStateException.
 */
package com.kwai.dracarys.detail.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.cosmicvideo.R;
import com.velbeno.gifshow.image.KwaiImageView;

public class PhotoCoverPresenter_ViewBinding implements Unbinder {
    private PhotoCoverPresenter target;

    @UiThread
    public PhotoCoverPresenter_ViewBinding(PhotoCoverPresenter target, View source) {
        this.target = target;

        // Throws at once if R.id.poster is missing from source or is not a KwaiImageView.
        target.mPosterView = Utils.findRequiredViewAsType(source, R.id.poster, "field 'mPosterView'", KwaiImageView.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        PhotoCoverPresenter target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPosterView = null;
    }
}
