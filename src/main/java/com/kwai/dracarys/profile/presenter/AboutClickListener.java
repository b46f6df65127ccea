/*
 * Handles a tap on the about entry of the profile "more" panel. It asks the shared presenter to
 * close the panel, starts the about screen through the navigator using the presenter's activity as
 * both launcher and intent context, then records a click event.
 */
package com.kwai.dracarys.profile.presenter;

import android.content.Intent;
import android.view.View;

import com.kwai.dracarys.about.AboutActivity;
import com.kwai.dracarys.base.navigation.ActivityNavigator;

final class AboutClickListener implements View.OnClickListener {
    private final MyProfileMorePresenter presenter;

    AboutClickListener(MyProfileMorePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View v) {
        MyProfileMorePresenter myProfileMorePresenter = this.presenter;
        myProfileMorePresenter.notifyClose();
        ActivityNavigator.startActivity(myProfileMorePresenter.getActivity(), new Intent(myProfileMorePresenter.getActivity(), AboutActivity.class));
        MyProfileMorePresenter.trackEvent("CLICK_ABOUT_KWAI");
    }
}
