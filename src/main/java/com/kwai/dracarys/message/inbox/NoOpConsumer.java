/*
 * Shared consumer that discards each value by calling MessageListPresenter.noOp, which does
 * nothing.
 */
package com.kwai.dracarys.message.inbox;

import io.reactivex.functions.Consumer;

final class NoOpConsumer implements Consumer<Object> {
    static final Consumer<Object> IGNORE_CONSUMER = new NoOpConsumer();

    private NoOpConsumer() {
    }

    @Override
    public final void accept(Object o) throws Exception {
        MessageListPresenter.noOp();
    }
}
