/*
 * Builds its layout in code: a centred vertical LinearLayout with 20 dp padding holding a
 * ProgressBar and, under it, a TextView for the message. The static show creates, fills and shows
 * the dialog in one call and returns it so the caller can dismiss it.
 */
package com.kwai.cosmicvideo.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.kwai.cosmicvideo.util.ScreenUtils;

/** A small modal spinner with an optional message. */
public class LoadingDialog extends Dialog {
    LoadingDialog(Context context) {
        super(context);
    }

    public static LoadingDialog show(Context context, CharSequence message, boolean cancelable) {
        LoadingDialog dialog = new LoadingDialog(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = ScreenUtils.dpToPx(20.0f);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        // A null or empty message leaves only the spinner.
        if (!TextUtils.isEmpty(message)) {
            TextView text = new TextView(context);
            text.setText(message);
            layout.addView(text);
        }
        dialog.setContentView(layout);
        dialog.setCancelable(cancelable);
        dialog.show();
        return dialog;
    }
}
