/*
 * Marks the comment panel as shown: the intercept view becomes visible, the animation intercept
 * view is hidden, and true is emitted on commentStateSubject.
 */
package com.kwai.dracarys.detail.presenter;

import android.view.View;

final class DetailCommentShowRunnable implements Runnable {
    private final DetailCommentButtonPresenter presenter;

    @Override
    public final void run() {
        presenter.commentInterceptView.setVisibility(View.VISIBLE);
        presenter.commentAnimInterceptView.setVisibility(View.GONE);
        presenter.commentStateSubject.onNext(true);
    }

    DetailCommentShowRunnable(final DetailCommentButtonPresenter presenter) {
        this.presenter = presenter;
    }
}
