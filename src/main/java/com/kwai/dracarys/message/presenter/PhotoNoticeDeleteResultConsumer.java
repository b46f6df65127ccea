package com.kwai.dracarys.message.presenter;

import com.kwai.dracarys.message.ui.DetailMessageAdapter;
import com.kwai.dracarys.message.ui.MessageListFragment;

final class PhotoNoticeDeleteResultConsumer implements io.reactivex.functions.Consumer {
    private final PhotoInteractionNoticePresenter listenerContext;

    @Override
    public final void accept(Object result) {
        PhotoInteractionNoticePresenter listener = listenerContext;

        // Without a detail page list there is nothing to remove locally, and the message stays on
        // screen.
        if (listener.detailPageList != null) {
            listener.detailPageList.remove(listener.messageInfo);
            // isDetailList decides the cast. The fragment must match it, or this throws
            // ClassCastException. Either way the full remaining list is pushed.
            if (listener.isDetailList) {
                ((DetailMessageAdapter) listener.fragment).updateMessages(listener.detailPageList.getItems());
            } else {
                ((MessageListFragment) listener.fragment).updateMessages(listener.detailPageList.getItems());
            }
        }
    }

    PhotoNoticeDeleteResultConsumer(PhotoInteractionNoticePresenter listenerContext) {
        this.listenerContext = listenerContext;
    }
}
