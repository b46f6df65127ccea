package com.kwai.cosmicvideo.util;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

/** A row tapped: the dialog closes and the builder's item listener gets the row's index. */
public class ListAlertItemClickListener implements AdapterView.OnItemClickListener {
    private final ListAlertDialogBuilder builder;
    private final Dialog dialog;

    public ListAlertItemClickListener(ListAlertDialogBuilder builder, Dialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dialog.dismiss();
        if (builder.itemClickListener != null) {
            builder.itemClickListener.onClick(dialog, position);
        }
    }
}
