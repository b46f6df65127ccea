package com.velbeno.gifshow.dialog;

import android.app.Dialog;
import android.view.View;

import com.kuaishou.android.widget.R;

final class ListDialogBuilder$1 implements View.OnClickListener {
    final ListDialogBuilder builder;
    final Dialog dialog;

    ListDialogBuilder$1(ListDialogBuilder builder, Dialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // dismiss() does not call the OnCancelListener, so cancel is reported here: to
        // cancelListener if set, otherwise to itemClickListener with R.string.cancel as the which
        // value.
        this.dialog.dismiss();
        if (this.builder.cancelListener != null) {
            this.builder.cancelListener.onCancel(this.dialog);
        } else if (this.builder.itemClickListener != null) {
            this.builder.itemClickListener.onClick(this.dialog, R.string.cancel);
        }
    }
}
