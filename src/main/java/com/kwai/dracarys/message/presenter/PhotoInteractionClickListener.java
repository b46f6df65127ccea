/*
 * Forwards any click on the notice view to the presenter's reportNewsClick, whichever view was
 * clicked.
 */
package com.kwai.dracarys.message.presenter;

import android.view.View;

final class PhotoInteractionClickListener implements View.OnClickListener {
    private final PhotoInteractionNoticePresenter presenter;

    PhotoInteractionClickListener(PhotoInteractionNoticePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        presenter.reportNewsClick();
    }
}
