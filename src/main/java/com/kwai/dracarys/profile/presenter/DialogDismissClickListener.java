/*
 * Click handler that only dismisses the bottom sheet it was built with; the clicked view is
 * ignored, so one instance fits any button in that sheet.
 */
package com.kwai.dracarys.profile.presenter;

import android.support.design.widget.BottomSheetDialog;
import android.view.View;

final class DialogDismissClickListener implements View.OnClickListener {
    private final BottomSheetDialog dialog;

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }

    DialogDismissClickListener(BottomSheetDialog dialog) {
        this.dialog = dialog;
    }
}
