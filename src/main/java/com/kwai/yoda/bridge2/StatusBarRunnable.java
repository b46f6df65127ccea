/*
 * Carries one status-bar argument to the UI thread; run reads the owner's controller at that
 * moment and passes the text unchanged to setStatusBarColor.
 */
package com.kwai.yoda.bridge2;

final class StatusBarRunnable implements Runnable {
    private final StatusBarHandler owner;
    private final String text;

    StatusBarRunnable(StatusBarHandler owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public final void run() {
        StatusBarHandler owner = this.owner;
        String  text = this.text;
        owner.controller.getManagerProvider().getStatusBarManager().setStatusBarColor(text);
    }
}
