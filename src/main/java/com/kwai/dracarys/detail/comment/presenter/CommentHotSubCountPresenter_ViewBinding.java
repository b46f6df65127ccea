/*
 * Binds the more-replies TextView to CommentHotSubCountPresenter, routes clicks on it to
 * openSubComment and undoes both on unbind.
 */
package com.kwai.dracarys.detail.comment.presenter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.cosmicvideo.R;

public class CommentHotSubCountPresenter_ViewBinding implements Unbinder {
    private CommentHotSubCountPresenter presenter;
    private View clickView;

    @UiThread
    public CommentHotSubCountPresenter_ViewBinding(final CommentHotSubCountPresenter presenter, View source) {
        this.presenter = presenter;
        // The view is required, so its absence throws; the second lookup searches that view by the
        // same id, which matches the view itself, and casts it to TextView.
        View view = Utils.findRequiredView(source, R.id.sub_comment_more, "field 'mMoreTextView' and method 'openSubComment'");
        presenter.mMoreTextView = Utils.findOptionalViewAsType(view, R.id.sub_comment_more, "field 'mMoreTextView'", TextView.class);
        this.clickView = view;
        // Taps arriving in quick succession are collapsed into one openSubComment call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clicked) {
                presenter.openSubComment();
            }
        });
    }

    @Override
    @CallSuper
    public final void unbind() {
        CommentHotSubCountPresenter presenter = this.presenter;
        if (this.presenter != null) {
            this.presenter = null;
            presenter.mMoreTextView = null;
            // Removing the listener drops the anonymous class's reference to the presenter.
            this.clickView.setOnClickListener(null);
            this.clickView = null;
            return;
        }
        // A second unbind call reaches this because presenter is already null.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
