/*
 * Runs after a notice delete succeeds. It removes the notice from the presenter's page list and
 * pushes the remaining items to the owning fragment. That fragment is cast to DetailMessageAdapter
 * or MessageListFragment, depending on isDetailList.
 */
package com.kwai.dracarys.message.presenter;

import com.kwai.dracarys.message.ui.DetailMessageAdapter;
import com.kwai.dracarys.message.ui.MessageListFragment;

final class PhotoNoticeDeleteResultConsumer implements io.reactivex.functions.Consumer {
    private final PhotoInteractionNoticePresenter presenter;

    @Override
    public final void accept(Object result) {
        // Without a page list, nothing is removed and the shown list stays as it was.
        if (presenter.detailPageList != null) {
            presenter.detailPageList.remove(presenter.messageInfo);
            if (presenter.isDetailList) {
                ((DetailMessageAdapter) presenter.fragment).updateMessages(presenter.detailPageList.getItems());
            } else {
                ((MessageListFragment) presenter.fragment).updateMessages(presenter.detailPageList.getItems());
            }
        }
    }

    PhotoNoticeDeleteResultConsumer(PhotoInteractionNoticePresenter presenter) {
        this.presenter = presenter;
    }
}
