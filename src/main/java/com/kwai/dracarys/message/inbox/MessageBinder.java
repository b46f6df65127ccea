/*
 * Binds a MessageModel into a BindContext on top of the binding inherited from its superclass.
 * init fetches the superclass binder from BinderFactory the first time it is called and keeps it.
 * bind first runs that binder, then registers a "message" accessor and a MessageModel.class
 * accessor. createContext hands this binder and a target to Binders.
 */
package com.kwai.dracarys.message.inbox;

import com.smile.common.inject.binder.core.BindContext;
import com.smile.common.inject.binder.core.Binder;
import com.smile.common.inject.binder.core.BinderFactory;
import com.smile.common.inject.binder.core.Binders;
import com.smile.common.inject.binder.core.ValueAccessor;

public final class MessageBinder implements Binder<MessageModel> {
    /**
     * Superclass binder; it stays null until init fills it, and after that init returns early.
     */
    private Binder<MessageModel> delegate;

    @Override
    public final void bind(BindContext context, final MessageModel model) {
        // Calling init() here lets bind work even if init was never called, and the parent's
        // bindings go in before this class's keys.
        delegate.init().bind(context, model);
        // The accessor reads and writes model.message directly, so a set through the context
        // replaces the model's own field.
        context.put("message", new ValueAccessor<MessageItem>() {
            private void setMessage(MessageItem message) {
                model.message = message;
            }
            private MessageItem getMessage() {
                return model.message;
            }
            @Override
            public final void set(MessageItem o) {
                MessageItem item = o;
                this.setMessage(item);
            }

            @Override
            public final MessageItem get() {
                return this.getMessage();
            }
        });
        // An IllegalArgumentException from put is swallowed, so binding still completes when the
        // context refuses this class key.
        try {
            context.put(MessageModel.class, new ValueAccessor<MessageModel>() {
                private MessageModel getOwner() {
                    return model;
                }
                @Override
                public final MessageModel get() {
                    return this.getOwner();
                }
            });
        } catch (IllegalArgumentException e) {
            // ignored
        }
    }

    @Override
    public final Binder<MessageModel> init() {
        if (delegate != null) {
            return this;
        }
        delegate = BinderFactory.superBinderFor(MessageModel.class);
        return this;
    }

    /**
     * Runs the same steps as bind: the delegate binding, then the "message" and MessageModel.class
     * accessors.
     */
    private void bindMessage(BindContext context, final MessageModel model) {
        delegate.init().bind(context, model);
        context.put("message", new ValueAccessor<MessageItem>() {
            private void setMessage(MessageItem message) {
                model.message = message;
            }
            private MessageItem getMessage() {
                return model.message;
            }
            @Override
            public final void set(MessageItem o) {
                MessageItem item = o;
                this.setMessage(item);
            }

            @Override
            public final MessageItem get() {
                return this.getMessage();
            }
        });
        try {
            context.put(MessageModel.class, new ValueAccessor<MessageModel>() {
                private MessageModel getOwner() {
                    return model;
                }
                @Override
                public final MessageModel get() {
                    return this.getOwner();
                }
            });
        } catch (IllegalArgumentException e) {
            // ignored
        }
    }

    /**
     * Builds the context through Binders from this binder and the given target.
     */
    @Override
    public final BindContext createContext(Object target) {
        return Binders.create(this, target);
    }
}
