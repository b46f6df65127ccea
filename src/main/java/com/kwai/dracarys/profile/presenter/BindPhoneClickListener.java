/*
 * Opens BindPhoneActivity on click. It uses the presenter's activity as both the Intent context
 * and the launcher.
 */
package com.kwai.dracarys.profile.presenter;

import android.content.Intent;
import android.view.View;

import com.kwai.dracarys.base.navigation.ActivityNavigator;
import com.kwai.dracarys.passport.bind.BindPhoneActivity;

final class BindPhoneClickListener implements View.OnClickListener {

  private final MyProfileMorePresenter presenter;

  BindPhoneClickListener(MyProfileMorePresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public final void onClick(View v) {
    // The activity is read from the presenter on each click, not at construction, so the listener
    // uses whatever activity the presenter holds at that moment.
    ActivityNavigator.startActivity(presenter.getActivity(), new Intent(presenter.getActivity(), BindPhoneActivity.class));
  }
}
