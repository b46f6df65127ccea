/*
 * Binds the presenter's like container and mask view from the source hierarchy by id, and clears
 * both fields on unbind.
 */
package com.kwai.dracarys.detail.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.detail.DetailMaskView;

public class DetailLikePresenter_ViewBinding implements Unbinder {
    private DetailLikePresenter target;

    @UiThread
    public DetailLikePresenter_ViewBinding(DetailLikePresenter fragment, View source) {
        this.target = fragment;
        // Butter Knife's required lookup fails when no view with this id exists or the view has
        // another type.
        fragment.mLikeImageContainer = Utils.findRequiredViewAsType(source, R.id.like_container, "field 'mLikeImageContainer'", RelativeLayout.class);
        fragment.mMaskView = Utils.findRequiredViewAsType(source, R.id.mask, "field 'mMaskView'", DetailMaskView.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        DetailLikePresenter fragment = this.target;
        // A second unbind throws, since target is nulled by the first.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        fragment.mLikeImageContainer = null;
        fragment.mMaskView = null;
    }
}
