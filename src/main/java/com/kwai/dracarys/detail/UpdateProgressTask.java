/*
 * Runnable that sets a progress dialog to a given value out of its maxValue, truncating the float
 * toward zero, so 42.9 shows as 42.
 */
package com.kwai.dracarys.detail;

import com.velbeno.gifshow.loading.ProgressDialog;

final class UpdateProgressTask implements Runnable {

    private final ProgressDialog dialog;

    private final float progress;

    UpdateProgressTask(ProgressDialog dialog, float progress) {
        this.dialog = dialog;
        this.progress = progress;
    }

    @Override
    public final void run() {
        ProgressDialog dialog = this.dialog;
        float progress = this.progress;
        // When isAdded is false the update is skipped, so an update that arrives after dismissal
        // does nothing.
        if (dialog.isAdded()) {
            dialog.update((int) progress, dialog.maxValue);
        }
    }
}
