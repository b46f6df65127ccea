/*
 * Stateless shared click listener, reached only through INSTANCE, that runs the presenter's static
 * logout-and-clear-session routine on every click.
 */
package com.kwai.dracarys.profile.presenter;

import android.view.View;

final class MoreClickListener implements View.OnClickListener {

  static final View.OnClickListener INSTANCE = new MoreClickListener();

  private MoreClickListener() {

  }

  @Override
  public final void onClick(View v) {
    MyProfileMorePresenter.logoutAndClearSession();
  }
}
