/*
 * Binds the required avatar image view into CommentAvatarPresenter and releases it once on unbind.
 */
package com.kwai.dracarys.detail.comment.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.cosmicvideo.R;
import com.velbeno.gifshow.image.KwaiImageView;

public class CommentAvatarPresenter_ViewBinding implements Unbinder {
    private CommentAvatarPresenter target;

    @UiThread
    public CommentAvatarPresenter_ViewBinding(CommentAvatarPresenter commentAvatarPresenter, View view) {
        this.target = commentAvatarPresenter;
        // Throws if avatar is missing or is not a KwaiImageView, so onBind can use mAvatarView
        // without a null check.
        commentAvatarPresenter.mAvatarView = Utils.findRequiredViewAsType(view, R.id.avatar, "field 'mAvatarView'", KwaiImageView.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        CommentAvatarPresenter commentAvatarPresenter = this.target;
        if (commentAvatarPresenter != null) {
            this.target = null;
            // Nulling the field drops the presenter's reference to the view.
            commentAvatarPresenter.mAvatarView = null;
            return;
        }
        // A repeated unbind fails here, because the first call set target to null.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
