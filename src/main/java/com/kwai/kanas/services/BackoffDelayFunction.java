/*
 * Maps a retry number to a timer Observable. The timer emits once after the computed delay, and
 * that emission tells retryWhen to resubscribe.
 */
package com.kwai.kanas.services;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

final class BackoffDelayFunction implements Function {
    private final long initialDelay;
    private final long backoffBase;
    private final TimeUnit unit;
    BackoffDelayFunction(long initialDelay, long backoffBase, TimeUnit unit) {
        this.initialDelay = initialDelay;
        this.backoffBase = backoffBase;
        this.unit = unit;
    }

    @Override
    public final Object apply(Object value) {
        final long initialDelay = this.initialDelay;
        final long backoffBase = this.backoffBase;
        final TimeUnit unit = this.unit;
        Integer retries = (Integer) value;
        // The delay is initialDelay times backoffBase to the power of retries. With 2 and 2,
        // retries 1, 2 and 3 give 4, 8 and 16 units. Math.pow works in double, and its result is
        // cast to long.
        return Observable.timer(initialDelay * (long) Math.pow(backoffBase, retries.intValue()), unit);
    }
}
