/*
 * Routes clicks on the follow button to the presenter's onFollowClick; the clicked view itself is
 * not used.
 */
package com.kwai.dracarys.detail.presenter;

import android.view.View;

final class FollowButtonClickListener implements View.OnClickListener {
  private final DetailFollowButtonPresenter presenter;

  FollowButtonClickListener(DetailFollowButtonPresenter presenter) {
    this.presenter = presenter;
  }

  @Override public final void onClick(View view) {
    presenter.onFollowClick();
  }
}
