/*
 * Exposes a NoticeHolder to a BindContext. bind first runs the delegate binder that init fetches
 * for NoticeHolder, then registers two accessors: one for the holder's noticeView under
 * fragment_delegate and one for the holder itself under its class. init has to run before bind,
 * because bind calls delegate.init() and delegate stays null until init sets it.
 */
package com.kwai.dracarys.message.adapter;

import com.kwai.dracarys.message.widget.tab.TabDelegate;
import com.smile.common.inject.binder.core.BindContext;
import com.smile.common.inject.binder.core.Binder;
import com.smile.common.inject.binder.core.BinderFactory;
import com.smile.common.inject.binder.core.Binders;
import com.smile.common.inject.binder.core.ValueAccessor;

public final class NoticeBinder implements Binder<NoticeAdapter.NoticeHolder> {
    private Binder delegate;

    @Override
    public final void bind(BindContext context, NoticeAdapter.NoticeHolder holder) {
        // The delegate's bindings are applied before this class adds its own entries.
        delegate.init().bind(context, holder);

        context.put("fragment_delegate", new NoticeViewAccessor(this, holder));

        // An IllegalArgumentException from registering the holder by class is ignored. The
        // noticeView accessor is already in place by then, so bind still completes with that
        // entry.
        try {
            context.put(NoticeAdapter.NoticeHolder.class, new HolderAccessor(this, holder));
        } catch (IllegalArgumentException e) {
        }

        return;
    }

    @Override
    public final Binder<NoticeAdapter.NoticeHolder> init() {
        // Later calls reuse the cached delegate, so the factory lookup happens only once.
        if (delegate != null) {
            return this;
        }
        delegate = BinderFactory.superBinderFor(NoticeAdapter.NoticeHolder.class);
        return this;
    }

    @Override
    public final BindContext createContext(Object source) {
        return Binders.create(this, source);
    }

    /**
     * Reads and writes holder.noticeView directly, so a value set through the context lands in the
     * shared NoticeHolder.
     */
    static final class NoticeViewAccessor extends ValueAccessor<TabDelegate> {
        final NoticeAdapter.NoticeHolder holder;
        final NoticeBinder outer;

        NoticeViewAccessor(NoticeBinder outer, NoticeAdapter.NoticeHolder holder) {
            super();
            this.outer = outer;
            this.holder = holder;
        }

        @Override
        public final void set(TabDelegate noticeView) {
            holder.noticeView = noticeView;
        }

        private void setNoticeView(TabDelegate noticeView) {
            holder.noticeView = noticeView;
        }

        private TabDelegate getNoticeView() {
            return holder.noticeView;
        }

        @Override
        public final TabDelegate get() {
            return holder.noticeView;
        }
    }

    /**
     * Overrides only get and returns the same holder on every call.
     */
    static final class HolderAccessor extends ValueAccessor<NoticeAdapter.NoticeHolder> {
        final NoticeAdapter.NoticeHolder holder;
        final NoticeBinder outer;

        HolderAccessor(NoticeBinder outer, NoticeAdapter.NoticeHolder holder) {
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
}
