package com.kwai.dracarys.message.presenter;

import com.kwai.dracarys.message.ui.DetailMessageAdapter;
import com.kwai.dracarys.message.ui.MessageListFragment;

final class DeleteResultConsumer2 implements io.reactivex.functions.Consumer {
    private final PhotoInteractionNoticePresenter$1 listenerContext;

    @Override
    public final void accept(Object result) {
        PhotoInteractionNoticePresenter$1 listener = listenerContext;

        // Without a detail page list there is nothing to remove locally, and the message stays on
        // screen.
        if (listener.this$0.detailPageList != null) {
            listener.this$0.detailPageList.remove(listener.this$0.messageInfo);
            // isDetailList decides the cast. The fragment must match it, or this throws
            // ClassCastException. Either way the full remaining list is pushed.
            if (listener.this$0.isDetailList) {
                ((DetailMessageAdapter) listener.this$0.fragment).updateMessages(listener.this$0.detailPageList.getItems());
            } else {
                ((MessageListFragment) listener.this$0.fragment).updateMessages(listener.this$0.detailPageList.getItems());
            }
        }
    }

    DeleteResultConsumer2(PhotoInteractionNoticePresenter$1 listenerContext) {
        this.listenerContext = listenerContext;
    }
}
