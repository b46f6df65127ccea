/*
 * Opens the message screen from the presenter's activity with no transition animation. It passes 1
 * when the presenter has an unread notification and 0 otherwise.
 */
package com.kwai.dracarys.home.presenter;

import com.kwai.dracarys.message.ui.MessageActivity;

final class MessageClickRunnable implements Runnable {
    private final HomeMsgPresenter presenter;

    MessageClickRunnable(HomeMsgPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        // hasUnreadNotify is read when the runnable runs, not when it is created.
        MessageActivity.startMessageActivity(this.presenter.getActivity(), this.presenter.hasUnreadNotify ? 1 : 0);
        this.presenter.getActivity().overridePendingTransition(0, 0);
    }
}
