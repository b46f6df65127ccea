package com.kwai.middleware.azeroth.util;

/**
 * Outcome of one middleware request: exactly one of the two methods is called.
 */
public interface ResponseCallback<T> {
    void onSuccess(T result);

    void onFailure(Throwable throwable);
}
