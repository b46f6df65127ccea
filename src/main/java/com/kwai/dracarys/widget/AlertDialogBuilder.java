package com.kwai.dracarys.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.kwai.cosmicvideo.R;

/**
 * A confirmation in a bottom sheet: an optional title, a message, confirm and cancel. Confirm runs
 * the positive listener and closes the sheet; cancel, back or a tap outside only close it.
 */
public class AlertDialogBuilder {
    private final Context context;
    private CharSequence title;
    private CharSequence message;
    private DialogInterface.OnClickListener onConfirm;
    private View.OnClickListener onPositive;

    public AlertDialogBuilder(Context context) {
        this.context = context;
    }

    public AlertDialogBuilder setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public AlertDialogBuilder setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public AlertDialogBuilder setPositiveButton(DialogInterface.OnClickListener listener) {
        this.onConfirm = listener;
        return this;
    }

    public AlertDialogBuilder setOnConfirmListener(DialogInterface.OnClickListener listener) {
        return setPositiveButton(listener);
    }

    public AlertDialogBuilder setPositiveListener(View.OnClickListener listener) {
        this.onPositive = listener;
        return this;
    }

    public BottomSheetDialog build() {
        BottomSheetDialog dialog = new BottomSheetDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_alert_bottom, null);
        TextView titleView = view.findViewById(R.id.alert_title);
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        TextView messageView = view.findViewById(R.id.alert_message);
        messageView.setText(message);
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.alert_confirm).setOnClickListener(v -> {
            dialog.dismiss();
            if (onConfirm != null) {
                onConfirm.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
            }
            if (onPositive != null) {
                onPositive.onClick(v);
            }
        });
        view.findViewById(R.id.alert_cancel).setOnClickListener(v -> dialog.cancel());
        dialog.setContentView(view);
        dialog.setCancelable(true);
        return dialog;
    }

    public BottomSheetDialog create() {
        return build();
    }
}
