package com.kwai.dracarys.message.presenter;

import android.view.View;

import com.kwai.dracarys.KwaiApp;

/**
 * Sends the delete request for the presenter's notice.
 */
final class DeleteClickListener implements View.OnClickListener {
    private final FollowNoticePresenter listener;

    @Override
    public final void onClick(View view) {
        // The mode is 1 only with an adapter present in the follow list, else 2. Errors go to
        // NoOpConsumer, and the subscription is held by the presenter's disposables.
        this.listener.disposables.add(KwaiApp.getApiService().deleteMessage(this.listener.notice.id, (this.listener.adapter != null && this.listener.inFollowList ? 1 : 2)).subscribe(new DeleteResultConsumer(this.listener), NoOpConsumer.INSTANCE));
    }

    DeleteClickListener(FollowNoticePresenter listener) {
        this.listener = listener;
    }
}
