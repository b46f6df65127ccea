/*
 * Binds the required comment_frame view into CommentClickPresenter and clears it on unbind, which
 * may be called only once.
 */
package com.kwai.dracarys.detail.comment.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.cosmicvideo.R;

public class CommentClickPresenter_ViewBinding implements Unbinder {
    private CommentClickPresenter target;

    @UiThread
    public CommentClickPresenter_ViewBinding(CommentClickPresenter commentClickPresenter, View view) {
        this.target = commentClickPresenter;
        // Fails at once if comment_frame is missing, so onBind can attach listeners without a null
        // check.
        commentClickPresenter.mFrameView = Utils.findRequiredView(view, R.id.comment_frame, "field 'mFrameView'");
    }

    @Override
    @CallSuper
    public final void unbind() {
        CommentClickPresenter commentClickPresenter = this.target;
        if (commentClickPresenter != null) {
            this.target = null;
            commentClickPresenter.mFrameView = null;
            return;
        }
        // A second unbind ends here, because target is already null.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
