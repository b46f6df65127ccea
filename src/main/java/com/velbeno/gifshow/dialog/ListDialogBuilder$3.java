package com.velbeno.gifshow.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

final class ListDialogBuilder$3 implements AdapterView.OnItemClickListener {
    final ListDialogBuilder builder;
    final Dialog dialog;

    ListDialogBuilder$3(ListDialogBuilder builder, Dialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (this.builder.itemClickListener != null) {
            int id2 = this.builder.items.get(position).lifecycle;
            Dialog dialog = this.dialog;
            if (id2 <= 0) {
                id = (long) position;
            } else {
                id = (long) id2;
            }
            this.builder.itemClickListener.onClick(dialog, (int) id);
        }
        this.dialog.dismiss();
    }
}
