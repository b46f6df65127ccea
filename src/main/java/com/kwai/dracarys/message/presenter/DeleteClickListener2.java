package com.kwai.dracarys.message.presenter;

import android.view.View;

import com.kwai.dracarys.KwaiApp;

/**
 * Sends the delete request for the presenter's current message when the delete action is clicked.
 */
final class DeleteClickListener2 implements View.OnClickListener {
    private final PhotoInteractionNoticePresenter$1 listenerContext;

    @Override
    public final void onClick(View view) {
        // The subscription is kept in disposables. A failed delete goes to EMPTY_CONSUMER and is
        // dropped, so the list changes only on success.
        PhotoInteractionNoticePresenter$1 listener = listenerContext;

        // Detail list messages are deleted with type 1, others with type 2
        listener.this$0.disposables.add(KwaiApp.getApiService().deleteMessage(listener.this$0.messageInfo.id, (listener.this$0.fragment != null && listener.this$0.isDetailList) ? 1 : 2)
                .subscribe(new DeleteResultConsumer2(listener), EmptyConsumer.EMPTY_CONSUMER));
    }

    DeleteClickListener2(PhotoInteractionNoticePresenter$1 listenerContext) {
        this.listenerContext = listenerContext;
    }
}
