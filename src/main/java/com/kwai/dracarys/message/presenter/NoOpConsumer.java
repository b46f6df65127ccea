/*
 * Shared consumer that ignores every value it receives; DeleteClickListener uses it as the error
 * handler for delete requests.
 */
package com.kwai.dracarys.message.presenter;

import io.reactivex.functions.Consumer;

final class NoOpConsumer implements Consumer {
    static final Consumer INSTANCE = new NoOpConsumer();

    private NoOpConsumer() {
    }

    @Override
    public final void accept(Object o) {
    }
}
