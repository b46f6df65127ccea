package com.kwai.cosmicvideo.fragment;

import android.content.DialogInterface;
import android.view.View;

/** The debug dialog's OK: stores the typed hosts. */
final class ConfirmListenerFactory {
    private ConfirmListenerFactory() {
    }

    static DialogInterface.OnClickListener create(AboutUsFragment fragment, View dialogView) {
        return (dialog, which) -> AboutUsFragment.saveConfig(dialogView, dialog);
    }
}
