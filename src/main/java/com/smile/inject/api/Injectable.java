/*
 * Receives dispatched arguments or a nullable injection, reports readiness, and resets.
 */
package com.smile.inject.api;

public interface Injectable {
    void dispatch(Object... args);

    boolean isReady();

    void accept(@javax.annotation.Nullable Object inject);

    void reset();
}
