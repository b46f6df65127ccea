/*
 * Opens the current user's profile from the presenter's activity with no transition animation.
 * HomeMinePresenter hands it to LoginHelper.login so it runs after login.
 */
package com.kwai.dracarys.home.presenter;

import com.kwai.dracarys.KwaiApp;
import com.kwai.dracarys.profile.MyProfileActivity;

final class ProfileClickRunnable implements Runnable {
    private final HomeMinePresenter presenter;

    ProfileClickRunnable(HomeMinePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        // Reads the activity and the profile user at run time, and does nothing if the presenter
        // has no activity by then.
        if(this.presenter.getActivity() != null) {
            this.presenter.getActivity().startActivity(MyProfileActivity.buildIntent(this.presenter.getActivity(), KwaiApp.currentUser.getProfileUser()));
            this.presenter.getActivity().overridePendingTransition(0, 0);
        }
    }
}
