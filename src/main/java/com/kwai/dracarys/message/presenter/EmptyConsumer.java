package com.kwai.dracarys.message.presenter;

final class EmptyConsumer implements d.a.f.g_2 {
    /**
     * One shared instance; the private constructor allows no others. accept discards its argument.
     */
    static final d.a.f.g_2 EMPTY_CONSUMER = new EmptyConsumer();

    private EmptyConsumer() {
    }

    @Override
    public final void accept(Object object) {
    }
}
