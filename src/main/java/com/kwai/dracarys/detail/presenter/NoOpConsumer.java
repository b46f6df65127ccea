/*
 * Shared RxJava Consumer that ignores every value it receives, for places where a callback is
 * required but no reaction is wanted.
 */
package com.kwai.dracarys.detail.presenter;

import io.reactivex.functions.Consumer;

final class NoOpConsumer implements Consumer<Object> {

    static final Consumer<Object> INSTANCE = new NoOpConsumer();

    private NoOpConsumer() {
    }

    @Override
    public final void accept(Object response) {
    }
}
