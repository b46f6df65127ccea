/*
 * Puts the comment panel back into its hidden state. It restores the analytics current page from
 * the optional page provider, hides the animation intercept view and zeroes the fragment view's
 * translation. It then shifts the container down by PANEL_HEIGHT and emits false on
 * commentStateSubject.
 */
package com.kwai.dracarys.detail.presenter;

import android.view.View;

import com.kwai.dracarys.detail.comment.editor.CommentPanelFragment;
import com.kwai.dracarys.analytics.KanasLogger;

final class DetailCommentHideRunnable implements Runnable {
    private final DetailCommentButtonPresenter presenter;

    @Override
    public final void run() {
        // pageInfoProvider is only injected when DETAIL_FRAGMENT is present, so it can be null
        // here.
        if (presenter.pageInfoProvider != null) {
            KanasLogger.setCurrentPage(presenter.pageInfoProvider.getPage());
        }
        presenter.commentAnimInterceptView.setVisibility(View.GONE);
        // A Fragment's getView returns null before its view exists, so the reset is skipped in
        // that case.
        if (presenter.commentFragment.getView() != null) {
            presenter.commentFragment.getView().setTranslationY(0.0f);
        }
        presenter.commentContainer.setTranslationY(CommentPanelFragment.PANEL_HEIGHT);
        presenter.commentStateSubject.onNext(false);
    }

    DetailCommentHideRunnable(final DetailCommentButtonPresenter presenter) {
        this.presenter = presenter;
    }
}
