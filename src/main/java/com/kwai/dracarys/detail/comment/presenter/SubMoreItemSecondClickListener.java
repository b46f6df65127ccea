/*
 * Passes each tap on its view straight to the presenter's onFoldClicked, without inspecting the
 * view or keeping any state of its own.
 */
package com.kwai.dracarys.detail.comment.presenter;

import android.view.View;

final class SubMoreItemSecondClickListener implements View.OnClickListener {
    private final CommentSubMoreItemPresenter presenter;

    SubMoreItemSecondClickListener(CommentSubMoreItemPresenter commentSubMoreItemPresenter) {
        this.presenter = commentSubMoreItemPresenter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.presenter.onFoldClicked();
    }
}
