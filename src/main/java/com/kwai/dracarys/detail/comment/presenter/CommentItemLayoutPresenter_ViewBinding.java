/*
 * Looks up the required comment_frame view for CommentItemLayoutPresenter and clears it on unbind.
 */
package com.kwai.dracarys.detail.comment.presenter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.cosmicvideo.R;

public class CommentItemLayoutPresenter_ViewBinding implements Unbinder {
    private CommentItemLayoutPresenter presenter;

    @UiThread
    public CommentItemLayoutPresenter_ViewBinding(CommentItemLayoutPresenter target, View source) {
        this.presenter = target;
        // A missing view throws, naming the field in the message.
        target.mFrameView = Utils.findRequiredView(source, R.id.comment_frame, "field 'mFrameView'");
    }

    @Override
    @CallSuper
    public final void unbind() {
        // Unbinding works once; a second call throws IllegalStateException.
        CommentItemLayoutPresenter target = this.presenter;
        if (target != null) {
            this.presenter = null;
            target.mFrameView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
