package com.kwai.dracarys.message.presenter;

import android.view.View;

import com.kwai.dracarys.KwaiApp;

/**
 * Sends the delete request for the presenter's current message when the delete action is clicked.
 */
final class PhotoNoticeDeleteClickListener implements View.OnClickListener {
    private final PhotoInteractionNoticePresenter presenter;

    @Override
    public final void onClick(View view) {
        // The subscription is kept in disposables. A failed delete goes to EMPTY_CONSUMER and is
        // dropped, so the list changes only on success.
        // Detail list messages are deleted with type 1, others with type 2
        presenter.compositeDisposable.add(KwaiApp.getApiService().deleteMessage(presenter.messageInfo.id, (presenter.fragment != null && presenter.isDetailList) ? 1 : 2)
                .subscribe(new PhotoNoticeDeleteResultConsumer(presenter), EmptyConsumer.EMPTY_CONSUMER));
    }

    PhotoNoticeDeleteClickListener(PhotoInteractionNoticePresenter presenter) {
        this.presenter = presenter;
    }
}
