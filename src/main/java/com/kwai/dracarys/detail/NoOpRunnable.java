/*
 * Shared Runnable that does nothing; its private constructor makes INSTANCE the only one.
 */
package com.kwai.dracarys.detail;

public final class NoOpRunnable implements Runnable {

    public static final NoOpRunnable INSTANCE = new NoOpRunnable();

    private NoOpRunnable() {
        // Private
    }

    @Override
    public final void run() {
        // Empty
    }
}
