/*
 * After a successful delete, removes the presenter's notice from its data list and pushes the
 * remaining items back to the adapter. Does nothing when no data list was injected.
 */
package com.kwai.dracarys.message.presenter;

import com.kwai.dracarys.message.ui.DetailMessageAdapter;
import com.kwai.dracarys.message.ui.MessageListFragment;

import io.reactivex.functions.Consumer;

final class DeleteResultConsumer implements Consumer {
    private final FollowNoticePresenter presenter;

    @Override
    public final void accept(Object o) {
        if (presenter.dataList != null) {
            presenter.dataList.remove(presenter.notice);
            // The same adapter field is cast to DetailMessageAdapter when inFollowList is set and
            // to MessageListFragment otherwise. The return keeps the second cast from running.
            if (presenter.inFollowList) {
                ((DetailMessageAdapter) presenter.adapter).updateMessages(presenter.dataList.getItems());
                return;
            }
            ((MessageListFragment) presenter.adapter).updateMessages(presenter.dataList.getItems());
        }
    }

    DeleteResultConsumer(FollowNoticePresenter presenter) {
        this.presenter = presenter;
    }
}
