/*
 * Handles a tap on the bind-phone entry. It closes the panel through the presenter, starts the
 * bind-phone screen from the presenter's activity and records a click event, always in that order.
 */
package com.kwai.dracarys.profile.presenter;

import android.content.Intent;
import android.view.View;

import com.kwai.dracarys.base.navigation.ActivityNavigator;
import com.kwai.dracarys.passport.bind.BindPhoneActivity;

final class BindPhoneAndCloseClickListener implements View.OnClickListener {
    private final MyProfileMorePresenter presenter;

    BindPhoneAndCloseClickListener(MyProfileMorePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View v) {
        presenter.notifyClose();
        ActivityNavigator.startActivity(presenter.getActivity(), new Intent(presenter.getActivity(), BindPhoneActivity.class));
        MyProfileMorePresenter.trackEvent("CLICK_BIND_PHONE");
    }
}
