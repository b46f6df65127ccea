package com.kwai.dracarys.message.adapter;

import com.smile.inject.core.field.accessor.BindContext;
import com.smile.inject.core.field.accessor.Binder;
import com.smile.inject.core.field.accessor.BinderFactory;
import com.smile.inject.core.field.accessor.Binders;

/**
 * Injects a TabDelegate into NoticeHolder.noticeView and registers the holder itself.
 */
public final class NoticeBinder implements Binder<NoticeAdapter.NoticeHolder> {
    private Binder delegate;

    @Override
    public final void inject(BindContext context, NoticeAdapter.NoticeHolder holder) {
        // The delegate injects its fields before this binder registers its accessors.
        delegate.init().inject(context, holder);

        context.register("fragment_delegate", new NoticeBinder$1(this, holder));

        // An IllegalArgumentException here is ignored, and the "fragment_delegate" accessor stays
        // registered.
        try {
            context.register(NoticeAdapter.NoticeHolder.class, new NoticeBinder$2(this, holder));
        } catch (IllegalArgumentException e) {
        }

        return;
    }

    @Override
    public final Binder<NoticeAdapter.NoticeHolder> init() {
        // Creates the delegate once. Later calls reuse it.
        if (delegate != null) {
            return this;
        }
        delegate = BinderFactory.forClass(NoticeAdapter.NoticeHolder.class);
        return this;
    }

    @Override
    public final BindContext createContext(Object source) {
        return Binders.createContext(this, source);
    }
}
