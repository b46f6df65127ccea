package com.kwai.cosmicvideo.util;

import android.app.Activity;
import android.view.View;

import com.kwai.cosmicvideo.widget.dialog.CommonDialog;

/** The program's dialogs: the alert builder and the bottom list layout. */
public final class DialogUtils {
    private DialogUtils() {
    }

    /** The list takes at most 60% of the screen's height, above the cancel row. */
    public static void adjustLayout(View dialogView, View cancelView) {
        dialogView.setMinimumWidth(ScreenUtils.getScreenWidth());
        View list = dialogView.findViewById(com.kwai.cosmicvideo.R.id.alert_dialog_list);
        if (list != null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(ScreenUtils.getScreenWidth(), View.MeasureSpec.EXACTLY), 0);
            int max = (int) (ScreenUtils.getScreenHeight() * 0.6f);
            if (list.getMeasuredHeight() > max) {
                list.getLayoutParams().height = max;
            }
        }
    }

    public static CommonDialog.DialogBuilder create(Activity activity) {
        return new CommonDialog.DialogBuilder(activity);
    }
}
