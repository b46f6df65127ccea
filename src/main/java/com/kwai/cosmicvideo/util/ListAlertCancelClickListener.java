package com.kwai.cosmicvideo.util;

import android.app.Dialog;
import android.view.View;

/** The cancel row: cancels the dialog, which tells the builder's cancel listener. */
public class ListAlertCancelClickListener implements View.OnClickListener {
    private final ListAlertDialogBuilder builder;
    private final Dialog dialog;

    public ListAlertCancelClickListener(ListAlertDialogBuilder builder, Dialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
