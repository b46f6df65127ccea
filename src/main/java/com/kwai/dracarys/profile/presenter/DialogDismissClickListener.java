package com.kwai.dracarys.profile.presenter;

import android.support.design.widget.d_2;
import android.view.View;

/**
 * Closes the given dialog and does nothing else.
 */
final class DialogDismissClickListener implements View.OnClickListener {
    private final d_2 dialog;

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }

    DialogDismissClickListener(d_2 dialog) {
        this.dialog = dialog;
    }
}
