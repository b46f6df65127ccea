/*
 * Click handler that asks the header presenter to open profile editing, using the clicked view's
 * context as the launch context.
 */
package com.kwai.dracarys.profile.presenter;

import android.view.View;

final class ProfileHeaderClickListener implements View.OnClickListener {
    private final ProfileHeaderPresenter presenter;

    @Override
    public final void onClick(View v) {
        this.presenter.openEditProfile(v.getContext());
    }

    ProfileHeaderClickListener(ProfileHeaderPresenter presenter) {
        this.presenter = presenter;
    }
}
