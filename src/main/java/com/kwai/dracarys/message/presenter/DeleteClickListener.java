/*
 * Handles a tap on delete for a follow notice by asking the API to delete the notice's message.
 * DeleteResultConsumer handles success, and NoOpConsumer swallows errors.
 */
package com.kwai.dracarys.message.presenter;

import android.view.View;

import com.kwai.dracarys.KwaiApp;

final class DeleteClickListener implements View.OnClickListener {
    private final FollowNoticePresenter presenter;

    @Override
    public final void onClick(View view) {
        // The second argument is 1 only when an adapter is set and inFollowList is true, otherwise
        // 2. The subscription goes into the presenter's disposables.
        this.presenter.disposables.add(KwaiApp.getApiService().deleteMessage(this.presenter.notice.id, (this.presenter.adapter != null && this.presenter.inFollowList ? 1 : 2)).subscribe(new DeleteResultConsumer(this.presenter), NoOpConsumer.INSTANCE));
    }

    DeleteClickListener(FollowNoticePresenter presenter) {
        this.presenter = presenter;
    }
}
