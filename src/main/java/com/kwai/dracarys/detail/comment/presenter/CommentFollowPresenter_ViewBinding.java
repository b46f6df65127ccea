/*
 * Connects CommentFollowPresenter's three view fields to views found under a root view and clears
 * them again on unbind.
 */
package com.kwai.dracarys.detail.comment.presenter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.kwai.cosmicvideo.R;

public class CommentFollowPresenter_ViewBinding implements Unbinder {
    private CommentFollowPresenter presenter;

    @UiThread
    public CommentFollowPresenter_ViewBinding(final CommentFollowPresenter target, View source) {
        this.presenter = target;
        // Each lookup is required, so a missing id throws with the quoted field name in the
        // message; the typed lookups also check the view's class.
        target.mFollowLayout = Utils.findRequiredView(source, R.id.comment_follow_frame, "field 'mFollowLayout'");
        target.mFollowIcon = Utils.findRequiredViewAsType(source, R.id.comment_follow_icon, "field 'mFollowIcon'", LottieAnimationView.class);
        target.mNameView = Utils.findRequiredViewAsType(source, R.id.user_name_text_view, "field 'mNameView'", TextView.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        // Unbinding works once; a second call finds presenter null and throws
        // IllegalStateException.
        CommentFollowPresenter target = this.presenter;
        if (target != null) {
            this.presenter = null;
            target.mFollowLayout = null;
            target.mFollowIcon = null;
            target.mNameView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
