/*
 * A single shared RxJava consumer that accepts any value and does nothing with it.
 */
package com.kwai.dracarys.message.presenter;

final class EmptyConsumer implements io.reactivex.functions.Consumer {
    static final io.reactivex.functions.Consumer EMPTY_CONSUMER = new EmptyConsumer();

    private EmptyConsumer() {
    }

    @Override
    public final void accept(Object object) {
    }
}
