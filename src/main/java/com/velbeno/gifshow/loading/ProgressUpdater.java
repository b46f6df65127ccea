/*
 * A Runnable posted to the progress view so that a percentage computed off the view's thread is
 * applied on it. It holds the dialog plus a snapshot of the percent and label text. In run it
 * repeats setPercentAndText, reading the dialog's package-private views.
 */
package com.velbeno.gifshow.loading;

/* package */final class ProgressUpdater implements Runnable {
    private final ProgressDialog dialog;
    private final float percent;
    private final String text;

    @Override
    public final void run() {
        final ProgressDialog progressDialog = this.dialog;
        final float progressScale = this.percent;
        final String textPercent = this.text;
        try {
            // progressView may have been nulled by onDestroyView between posting and running;
            // nothing is drawn then.
            if (progressDialog.progressView != null) {
                progressDialog.progressView.setPercent(ProgressDialog.MAX_PROGRESS * progressScale);
                progressDialog.labelView.setText(textPercent);
            }
        } catch (Throwable ignored) {
        }
    }

    /* package */ProgressUpdater(ProgressDialog progressDialog, float progressScale, String textPercent) {
        this.dialog = progressDialog;
        this.percent = progressScale;
        this.text = textPercent;
    }
}
