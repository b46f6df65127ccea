/*
 * The retryWhen handler for every upload chain. It turns the stream of upload errors into a stream
 * of delay timers, and each timer emission triggers one resubscription until the retry count is
 * exceeded.
 */
package com.kwai.kanas.services;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

final class RetryBackoffFunction implements Function {
    private final int maxRetries;
    private final long initialDelay;
    private final long backoffBase;
    private final TimeUnit unit;

    RetryBackoffFunction(int maxRetries, TimeUnit unit) {
        this.maxRetries = maxRetries;
        this.initialDelay = 2L;
        this.backoffBase = 2L;
        this.unit = unit;
    }

    @Override
    public final Object apply(Object value) {
        final int maxRetries = this.maxRetries;
        final long initialDelay = this.initialDelay;
        final long backoffBase = this.backoffBase;
        final TimeUnit unit = this.unit;
        Observable errors = (Observable) value;
        // Each error is zipped with the next number from 1 to maxRetries + 1. With maxRetries 3,
        // the fourth error meets 4, RetryCountCheck throws, and the upload ends with that error
        // instead of a timer.
        return errors.zipWith(Observable.range(1, maxRetries + 1), new RetryCountCheck(maxRetries))
                .flatMap(new BackoffDelayFunction(initialDelay, backoffBase, unit));
    }
}
