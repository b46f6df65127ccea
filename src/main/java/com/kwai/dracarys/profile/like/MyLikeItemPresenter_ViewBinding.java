/*
 * Connects the presenter's cover field to the profile_photo_cover view in the item root and later
 * clears it.
 */
package com.kwai.dracarys.profile.like;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.cosmicvideo.R;
import com.velbeno.gifshow.image.KwaiImageView;

public class MyLikeItemPresenter_ViewBinding implements Unbinder {
    private MyLikeItemPresenter target;

    @UiThread
    public MyLikeItemPresenter_ViewBinding(MyLikeItemPresenter myLikeItemPresenter, View view) {
        this.target = myLikeItemPresenter;
        // The lookup fails with an exception when the id is missing or the view is not a
        // KwaiImageView.
        myLikeItemPresenter.cover = (KwaiImageView) Utils.findRequiredViewAsType(view, R.id.profile_photo_cover, "field 'cover'", KwaiImageView.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        MyLikeItemPresenter myLikeItemPresenter = this.target;
        // Because target is set to null below, a second unbind call throws here.
        if (myLikeItemPresenter == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        myLikeItemPresenter.cover = null;
    }
}
