/*
 * Binds DetailAvatarPresenter.mAvatarView to the avatar view inside a source view and releases it
 * on unbind. The constructor fails if the view is absent or of the wrong type. The target is
 * cleared before the field, so a repeated unbind throws IllegalStateException instead of touching
 * a released presenter.
 */
package com.kwai.dracarys.detail.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.cosmicvideo.R;
import com.velbeno.gifshow.image.KwaiImageView;

public class DetailAvatarPresenter_ViewBinding implements Unbinder {
    private DetailAvatarPresenter target;

    @UiThread
    public DetailAvatarPresenter_ViewBinding(DetailAvatarPresenter target, View source) {
        this.target = target;

        // Fails if source has no R.id.avatar or the view is not a KwaiImageView.
        target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatarView'", KwaiImageView.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        DetailAvatarPresenter target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            // Dropping the field releases the presenter's reference to the bound view.
            target.mAvatarView = null;
        }
    }
}
