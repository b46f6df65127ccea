/*
 * Supplies the retry policy used by the upload chains: a retryWhen function that waits longer
 * after each failure and gives up after maxRetries. The public factory returns a
 * RetryBackoffFunction. The private methods express the same policy of zipping errors with
 * Observable.range, checking the limit and delaying with a timer.
 */
package com.kwai.kanas.services;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public final class RetryWithBackoff {

    // Retries up to maxRetries times, waiting 2 * 2^n units before the n-th retry.
    public static Function<Observable<? extends Throwable>, Observable<?>> retryWithBackoff(final int maxRetries, final TimeUnit unit) {
        // The caller chooses only the retry count and time unit; RetryBackoffFunction fixes the
        // initial delay and base. A new range is built on each apply, so every subscription counts
        // its retries from 1.
        return new RetryBackoffFunction(maxRetries, unit);
    }

    /**
     * Pairs the nth error with n. An n beyond maxRetries makes RetryCountCheck throw and end the
     * stream. Otherwise BackoffDelayFunction emits after its delay, and the source is
     * resubscribed.
     */
    private static Observable applyRetryPolicy(int maxRetries, long initialDelay, long backoffBase, TimeUnit unit, Observable<? extends Throwable> errors) {
        // The range has maxRetries + 1 items, so the error after the last allowed retry still has
        // a partner and is rejected. For example, maxRetries 2 gives 1, 2, 3.
        Observable<Integer> ranges = Observable.range(1, maxRetries + 1);
        return errors
                .zipWith(ranges, new RetryCountCheck(maxRetries))
                .flatMap(new BackoffDelayFunction(initialDelay, backoffBase, unit));
    }

    /**
     * The original throwable is wrapped as the cause, so the subscriber's error handler can still
     * reach it.
     */
    private static Integer checkRetryLimit(int maxRetries, Throwable throwable, Integer retries) throws Exception {
        if (retries > maxRetries)
            throw new Exception(throwable);
        return retries;
    }

    /**
     * For example, initialDelay 2, base 2 and retries 3 give 2 * 8 = 16 units.
     */
    private static ObservableSource backoffDelay(long initialDelay, long backoffBase, TimeUnit unit, Integer retries) {
        return Observable.timer(initialDelay * (long) Math.pow(backoffBase, retries), unit);
    }

    /**
     * Lambda form of applyRetryPolicy, with the same range, limit check and delay steps.
     */
    private static Observable applyRetryPolicyAlt(int maxRetries, long initialDelay, long backoffBase, TimeUnit unit, Observable<? extends Throwable> errors) {
        Observable<Integer> ranges = Observable.range(1, maxRetries + 1);
        return errors
                .zipWith(ranges, (throwable, retries) -> checkRetryLimitAlt(maxRetries, throwable, retries))
                .flatMap(retries -> backoffDelayAlt(initialDelay, backoffBase, unit, retries));
    }

    /**
     * Same formula as backoffDelay.
     */
    private static ObservableSource backoffDelayAlt(long initialDelay, long backoffBase, TimeUnit unit, Integer retries) {
        return Observable.timer(initialDelay * (long) Math.pow(backoffBase, retries), unit);
    }

    /**
     * Same limit rule as checkRetryLimit: numbers above maxRetries fail.
     */
    private static Integer checkRetryLimitAlt(int maxRetries, Throwable throwable, Integer retries) throws Exception {
        if (retries > maxRetries)
            throw new Exception(throwable);
        return retries;
    }
}
