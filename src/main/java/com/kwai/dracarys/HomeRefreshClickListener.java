/*
 * On click, hides the activity's refresh tip and, if the fragment holder has a cross-swipe
 * fragment, sets it refreshing; with no fragment, the tip is still hidden.
 */
package com.kwai.dracarys;

import android.view.View;

import com.kwai.dracarys.crossswipe.CrossSwipeFragment;

final class HomeRefreshClickListener implements View.OnClickListener {

  private final HomeActivity activity;

  @Override
  public final void onClick(View clicked) {
    final HomeActivity activity = this.activity;

    activity.refreshTipView.setVisibility(View.GONE);

    CrossSwipeFragment crossSwipeFragment = activity.fragmentHolder.crossSwipeFragment;
    if (crossSwipeFragment != null) {
      crossSwipeFragment.setRefreshing(true);
    }
  }

  HomeRefreshClickListener(HomeActivity activity) {
    this.activity = activity;
  }
}
