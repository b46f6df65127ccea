/*
 * Adapts a view click into a call on the presenter. The View argument is not used, so several
 * views can share one instance.
 */
package com.kwai.dracarys.message.presenter;

import android.view.View;

/**
 * Forwards a click to the presenter's reportNewsClickAndPerform.
 */
final class FollowRetryClickListener implements View.OnClickListener {
    private final FollowNoticePresenter presenter;

    FollowRetryClickListener(FollowNoticePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        presenter.reportNewsClickAndPerform();
    }
}
