/*
 * Click handler that forwards every tap to the presenter's requestPick, whichever view was
 * clicked.
 */
package com.kwai.dracarys.detail.presenter;

import android.view.View;

final class PickClickListener implements View.OnClickListener {
    private final PickPresenter presenter;

    PickClickListener(PickPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        this.presenter.requestPick();
    }
}
