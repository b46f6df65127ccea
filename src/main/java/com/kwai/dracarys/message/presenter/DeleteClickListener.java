package com.kwai.dracarys.message.presenter;

import android.view.View;

import com.kwai.dracarys.KwaiApp;

/**
 * Sends the delete request for the presenter's notice.
 */
final class DeleteClickListener implements View.OnClickListener {
    private final FollowNoticePresenter$1 listener;

    @Override
    public final void onClick(View view) {
        // The mode is 1 only with an adapter present in the follow list, else 2. Errors go to
        // NoOpConsumer, and the subscription is held by the presenter's disposables.
        this.listener.presenter.compositeDisposable.d(KwaiApp.getApiService().deleteMessage(this.listener.presenter.notice.id, (this.listener.presenter.adapter != null && this.listener.presenter.inFollowList ? 1 : 2)).subscribe(new DeleteResultConsumer(this.listener), NoOpConsumer.INSTANCE));
    }

    DeleteClickListener(FollowNoticePresenter$1 listener) {
        this.listener = listener;
    }
}
