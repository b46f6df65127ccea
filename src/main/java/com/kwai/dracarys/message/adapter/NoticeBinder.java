package com.kwai.dracarys.message.adapter;

import com.smile.common.inject.binder.core.BindContext;
import com.smile.common.inject.binder.core.Binder2;
import com.smile.common.inject.binder.core.BinderFactory;
import com.smile.common.inject.binder.core.Binders;

/**
 * Injects a TabDelegate into NoticeHolder.noticeView and registers the holder itself.
 */
public final class NoticeBinder implements Binder2<NoticeAdapter.NoticeHolder> {
    private Binder2 delegate;

    @Override
    public final void bind(BindContext context, NoticeAdapter.NoticeHolder holder) {
        // The delegate injects its fields before this binder registers its accessors.
        delegate.init().bind(context, holder);

        context.put("fragment_delegate", new NoticeBinder$1(this, holder));

        // An IllegalArgumentException here is ignored, and the "fragment_delegate" accessor stays
        // registered.
        try {
            context.put(NoticeAdapter.NoticeHolder.class, new NoticeBinder$2(this, holder));
        } catch (IllegalArgumentException e) {
        }

        return;
    }

    @Override
    public final Binder2<NoticeAdapter.NoticeHolder> init() {
        // Creates the delegate once. Later calls reuse it.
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
}
