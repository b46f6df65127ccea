/*
 * zipWith combiner that passes the attempt number through while it is at most maxRetries. Above
 * that, it throws an Exception wrapping the upload error, and retryWhen ends with that error.
 */
package com.kwai.kanas.services;

import io.reactivex.functions.BiFunction;

final class RetryCountCheck implements BiFunction {
    private final int maxRetries;

    RetryCountCheck(int maxRetries) {

        this.maxRetries = maxRetries;
    }

    @Override
    public final Object apply(Object error, Object attempt) throws Exception {
        int maxRetries = this.maxRetries;
        Throwable throwable = (Throwable) error;
        Integer retries = (Integer) attempt;
        // With maxRetries 3, attempts 1 to 3 pass and attempt 4 throws.
        if (retries.intValue() > maxRetries) {
            throw new Exception(throwable);
        }
        return retries;
    }
}
