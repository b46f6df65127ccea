/*
 * Routes a tap on the detail title's back control to onBackPressed of the presenter's activity.
 * That activity must be a VideoPlayActivity, or the cast throws ClassCastException.
 */
package com.kwai.dracarys.detail.presenter;

import android.view.View;

import com.kwai.dracarys.home.VideoPlayActivity;

final class DetailTitleBackClickListener implements View.OnClickListener {
    private final DetailTitlePresenter presenter;

    DetailTitleBackClickListener(DetailTitlePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        ((VideoPlayActivity) this.presenter.getActivity()).onBackPressed();
    }
}
