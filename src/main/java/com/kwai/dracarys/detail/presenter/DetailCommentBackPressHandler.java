/*
 * Handles a back press only while the presenter's commentShowing flag is set: it closes the
 * comment and returns true. Otherwise it returns false to report that it did not handle the press.
 */
package com.kwai.dracarys.detail.presenter;

import com.velbeno.gifshow.fragment.callback.BackPressable;

final class DetailCommentBackPressHandler implements BackPressable {
    private final DetailCommentButtonPresenter presenter;

    @Override
    public final boolean onBackPressed() {
        if (presenter.commentShowing) {
            presenter.closeCommentIfShown();
            return true;
        }
        return false;
    }

    DetailCommentBackPressHandler(final DetailCommentButtonPresenter presenter) {
        this.presenter = presenter;
    }
}
