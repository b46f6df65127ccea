/*
 * Shows the presenter's loading view on each item (0 is View.VISIBLE) and ignores the item itself.
 */
package com.kwai.dracarys.profile.presenter;

import io.reactivex.functions.Consumer;

final class LoadingShowConsumer implements Consumer {
    private final AvatarPresenter presenter;

    @Override
    public final void accept(Object object) {
        this.presenter.mLoading.setVisibility(0);
    }

    LoadingShowConsumer(AvatarPresenter avatarPresenter) {
        this.presenter = avatarPresenter;
    }
}
