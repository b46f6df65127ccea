/*
 * Null check that throws a message-less NullPointerException and otherwise returns its argument,
 * so the check can wrap an assignment.
 */
package com.kwai.middleware.bizbase;

public final class BizChecks {
    private BizChecks() {
    }

    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }
}
