package com.kwai.dracarys.message.adapter;

import com.smile.common.inject.binder.core.ValueAccessor;

/**
 * Read-only accessor that returns the holder it was built with.
 */
final class NoticeBinder$2 extends ValueAccessor<NoticeAdapter.NoticeHolder> {
    final NoticeAdapter.NoticeHolder holder;
    final NoticeBinder outer;

    NoticeBinder$2(NoticeBinder outer, NoticeAdapter.NoticeHolder holder) {
        super();
        this.outer = outer;
        this.holder = holder;
    }

    private NoticeAdapter.NoticeHolder getHolder() {
        return holder;
    }

    @Override
    public final NoticeAdapter.NoticeHolder get() {
        return holder;
    }
}
