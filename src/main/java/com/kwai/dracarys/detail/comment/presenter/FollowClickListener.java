/*
 * Forwards a click on the follow view to the presenter's onFollowClick, ignoring which view was
 * clicked.
 */
package com.kwai.dracarys.detail.comment.presenter;

import android.view.View;

final class FollowClickListener implements View.OnClickListener {
    private final CommentFollowPresenter presenter;

    FollowClickListener(CommentFollowPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View v) {
        this.presenter.onFollowClick();
    }
}
