/*
 * Forwards a click to the presenter's onAvatarClick with the User fixed at construction, so each
 * listener instance always reports the same user.
 */
package com.kwai.dracarys.detail.presenter;

import android.view.View;

import com.kwai.dracarys.user.User;

final class DetailAvatarClickListener implements View.OnClickListener {
    private final User user;
    private final DetailAvatarPresenter presenter;

    @Override
    public final void onClick(final View view) {
        presenter.onAvatarClick(user);
    }

    /**
     * Arguments come presenter first, then user; neither is checked for null here.
     */
    DetailAvatarClickListener(final DetailAvatarPresenter presenter, final User user) {
        this.presenter = presenter;
        this.user = user;
    }
}
