/*
 * Rx consumer that ignores the emitted item and hides the presenter's progress background and
 * text, using GONE so both views also give up their layout space.
 */
package com.kwai.dracarys.profile.presenter;

import android.view.View;

final class ProfileEventHideProgressConsumer implements io.reactivex.functions.Consumer {
    private final ProfileEventStatePresenter presenter;

    @Override
    public final void accept(Object o) {
        ProfileEventStatePresenter presenter = this.presenter;
        presenter.mProgressBackground.setVisibility(View.GONE);
        presenter.mProgressText.setVisibility(View.GONE);
    }

    ProfileEventHideProgressConsumer(ProfileEventStatePresenter presenter) {
        this.presenter = presenter;
    }
}
