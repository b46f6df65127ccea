package com.kwai.dracarys.widget.guide;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A one-time guide over the detail page: its text on a dimmed screen; a tap anywhere closes it.
 */
class GuideDialog extends Dialog {
    GuideDialog(Activity activity, int textRes) {
        super(activity, android.R.style.Theme_Translucent_NoTitleBar);
        TextView text = new TextView(activity);
        text.setText(textRes);
        text.setTextColor(0xFFFFFFFF);
        text.setTextSize(18);
        text.setGravity(Gravity.CENTER);
        text.setBackgroundColor(0x99000000);
        text.setOnClickListener(v -> dismiss());
        setContentView(text);
    }
}
