/*
 * Shared Runnable whose run does nothing, held as one reusable INSTANCE.
 */
package com.kwai.dracarys.detail.presenter;

final class NoOpRunnable implements Runnable {

    static final Runnable INSTANCE = new NoOpRunnable();

    private NoOpRunnable() {
    }

    @Override
    public final void run() {
    }
}
