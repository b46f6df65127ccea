/*
 * Wires the required comment_author_tag view into CommentAuthorIconPresenter and clears it again
 * on unbind; the binding can be released only once.
 */
package com.kwai.dracarys.detail.comment.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.cosmicvideo.R;

public class CommentAuthorIconPresenter_ViewBinding implements Unbinder {
    private CommentAuthorIconPresenter target;

    @UiThread
    public CommentAuthorIconPresenter_ViewBinding(CommentAuthorIconPresenter commentAuthorIconPresenter, View view) {
        this.target = commentAuthorIconPresenter;
        // findRequiredView throws if the layout has no comment_author_tag, and the field name
        // given here appears in the error message.
        commentAuthorIconPresenter.mThanosAuthorIcon = Utils.findRequiredView(view, R.id.comment_author_tag, "field 'mThanosAuthorIcon'");
    }

    @Override
    @CallSuper
    public final void unbind() {
        CommentAuthorIconPresenter commentAuthorIconPresenter = this.target;
        if (commentAuthorIconPresenter != null) {
            this.target = null;
            commentAuthorIconPresenter.mThanosAuthorIcon = null;
            return;
        }
        // A second unbind reaches this line, because the first one set target to null.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
