/*
 * Routes each tap to the presenter's onMoreClicked, holding that presenter so every click on the
 * view reaches the same instance.
 */
package com.kwai.dracarys.detail.comment.presenter;

import android.view.View;

final class SubMoreItemFirstClickListener implements View.OnClickListener {
    private final CommentSubMoreItemPresenter presenter;

    SubMoreItemFirstClickListener(CommentSubMoreItemPresenter commentSubMoreItemPresenter) {
        this.presenter = commentSubMoreItemPresenter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.presenter.onMoreClicked();
    }
}
