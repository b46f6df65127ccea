package com.kwai.middleware.azeroth.upgrade;

import android.view.View;

/**
 * The dialog's "known" button: closes it the way back would.
 */
final class KnownButtonClickListener implements View.OnClickListener {
    private final SdkUpgradeDialogActivity activity;

    KnownButtonClickListener(SdkUpgradeDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.invokeSuperBackPressed();
    }
}
