/*
 * Looks up the two optional name TextViews for CommentAuthorPresenter and nulls them on unbind;
 * either one may be absent from the layout.
 */
package com.kwai.dracarys.detail.comment.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.cosmicvideo.R;

public class CommentAuthorPresenter_ViewBinding implements Unbinder {
    private CommentAuthorPresenter target;

    @UiThread
    public CommentAuthorPresenter_ViewBinding(CommentAuthorPresenter commentAuthorPresenter, View view) {
        this.target = commentAuthorPresenter;
        // An optional lookup leaves the field null when the id is missing, which is why onBind
        // checks each view for null; a view of the wrong type still fails the cast.
        commentAuthorPresenter.mNameView = Utils.findOptionalViewAsType(view, R.id.name, "field 'mNameView'", TextView.class);
        commentAuthorPresenter.mUserInfoNameView = Utils.findOptionalViewAsType(view, R.id.user_name_text_view, "field 'mUserInfoNameView'", TextView.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        CommentAuthorPresenter commentAuthorPresenter = this.target;
        if (commentAuthorPresenter != null) {
            this.target = null;
            commentAuthorPresenter.mNameView = null;
            commentAuthorPresenter.mUserInfoNameView = null;
            return;
        }
        // Reached on a second unbind, after target has already been cleared.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
