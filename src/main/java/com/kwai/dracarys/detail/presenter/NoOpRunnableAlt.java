/*
 * Another shared do-nothing Runnable; its single INSTANCE has a run method with no effect.
 */
package com.kwai.dracarys.detail.presenter;

final class NoOpRunnableAlt implements Runnable {

    static final Runnable INSTANCE = new NoOpRunnableAlt();

    private NoOpRunnableAlt() {
    }

    @Override
    public final void run() {
    }
}
