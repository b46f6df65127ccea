/*
 * Injection binder for CommentPanelFragment. init fetches the superclass binder once, and bind
 * first runs that binder on the panel, then registers two accessors in the BindContext. The
 * accessor under COMMENT_CLICK_MORE_EVENT reads and writes the panel's detailEventSubject. The one
 * keyed by the CommentPanelFragment class returns the panel itself.
 */
package com.kwai.dracarys.detail.comment.editor;

import com.smile.common.inject.binder.core.BindContext;
import com.smile.common.inject.binder.core.Binder;
import com.smile.common.inject.binder.core.BinderFactory;
import com.smile.common.inject.binder.core.Binders;
import com.smile.common.inject.binder.core.ValueAccessor;

import io.reactivex.subjects.PublishSubject;

public final class CommentPresenter implements Binder {
    public CommentPresenter() {
    }

    @Override
    public final void bind(BindContext context, final Object target) {
        final CommentPanelFragment panel = (CommentPanelFragment) target;
        this.bindPresenter(context, panel);
        context.put("COMMENT_CLICK_MORE_EVENT", new ValueAccessor() {
            @Override
            public void set(Object v) {
                // Values written through this key must be PublishSubject instances, since set
                // casts them before storing them on the panel.
                PublishSubject subject = (PublishSubject) v;
                this.setEventSubject(subject);
            }

            private void setEventSubject(PublishSubject subject) {
                panel.detailEventSubject = subject;
            }

            private PublishSubject getEventSubject() {
                return panel.detailEventSubject;
            }

            @Override
            public Object get() {
                return this.getEventSubject();
            }
        });

        // If the context rejects this entry with IllegalArgumentException, the entry is dropped
        // and binding still completes.
        try {
            context.put(CommentPanelFragment.class, new ValueAccessor() {
                private CommentPanelFragment getPanel() {
                    return panel;
                }

                @Override
                public Object get() {
                    return this.getPanel();
                }
            });
        } catch (IllegalArgumentException ignored) {
        }
    }

    private Binder delegate;

    /**
     * Looks up the delegate only on the first call and returns this either way. bind needs it to
     * have run, because delegate stays null until then.
     */
    @Override
    public Binder<CommentPanelFragment> init() {
        if (delegate != null) {
            return this;
        } else {
            delegate = BinderFactory.superBinderFor(CommentPanelFragment.class);
            return this;
        }
    }

    private void bindPresenter(BindContext bindContext, CommentPanelFragment t) {
        delegate.init().bind(bindContext, t);
    }

    @Override
    public BindContext createContext(Object target) {
        return Binders.create(this, target);
    }
}
