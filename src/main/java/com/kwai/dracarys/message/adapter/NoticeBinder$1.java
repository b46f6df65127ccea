package com.kwai.dracarys.message.adapter;

import com.kwai.dracarys.message.widget.tab.TabDelegate;
import com.smile.common.inject.binder.core.ValueAccessor;

/**
 * Accessor for the "fragment_delegate" key. Both set and get act directly on holder.noticeView.
 */
final class NoticeBinder$1 extends ValueAccessor<TabDelegate> {
    final NoticeAdapter.NoticeHolder holder;
    final NoticeBinder outer;

    NoticeBinder$1(NoticeBinder outer, NoticeAdapter.NoticeHolder holder) {
        super();
        this.outer = outer;
        this.holder = holder;
    }

    @Override
    public final void set(TabDelegate a) {
        holder.noticeView = a;
    }

    private void setNoticeView(TabDelegate a) {
        holder.noticeView = a;
    }

    private TabDelegate getNoticeView() {
        return holder.noticeView;
    }

    @Override
    public final TabDelegate get() {
        return holder.noticeView;
    }
}
