/*
 * Closes the message activity when run, unless it is already finishing. MessageActivity passes it
 * to the login check as the failure path.
 */
package com.kwai.dracarys.message.ui;

final class FinishActivityRunnable implements Runnable {
    private final MessageActivity activity;

    @Override
    public final void run() {
        MessageActivity messageActivity = activity;
        if (!messageActivity.isFinishing()) {
            messageActivity.finish();
        }
    }

    FinishActivityRunnable(MessageActivity messageActivity) {
        activity = messageActivity;
    }
}
