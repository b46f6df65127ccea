/*
 * makeText builds the toast's view in code: white text on a rounded GradientDrawable whose colour
 * depends on the type, centred on screen. It also keeps the requested duration as given. cancel
 * records the dismissal in mDismissed before cancelling.
 */
package com.kwai.cosmicvideo.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.kwai.cosmicvideo.util.ScreenUtils;

/** The program's toast: a rounded box whose colour tells info, notice and alert apart. */
public class CustomToast extends Toast {
    public static final int TYPE_INFO = 0;
    public static final int TYPE_NOTIFY = 1;
    public static final int TYPE_ALERT = 2;
    public int mDuration;
    public boolean mDismissed;
    public TextView mToastView;

    public CustomToast(Context context) {
        super(context);
    }

    public static CustomToast makeText(Context context, CharSequence text, int duration, int type) {
        CustomToast toast = new CustomToast(context);
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        int padding = ScreenUtils.dpToPx(12.0f);
        view.setPadding(padding, padding / 2, padding, padding / 2);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(ScreenUtils.dpToPx(4.0f));
        // TYPE_ALERT and TYPE_NOTIFY each pick their own colour; TYPE_INFO and any other value get
        // the last one.
        background.setColor(type == TYPE_ALERT ? 0xE6D0021B : type == TYPE_NOTIFY ? 0xE62F6FD6 : 0xE6333333);
        view.setBackground(background);
        toast.mToastView = view;
        toast.setView(view);
        // mDuration keeps the caller's value unchanged.
        toast.mDuration = duration;
        // Toast accepts only its two constants: LENGTH_LONG stays long and anything else shows
        // short, so a duration of 3000 shows short.
        toast.setDuration(duration == LENGTH_LONG ? LENGTH_LONG : LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        return toast;
    }

    @Override
    public void cancel() {
        // Lets other code check whether this toast was cancelled.
        mDismissed = true;
        super.cancel();
    }
}
