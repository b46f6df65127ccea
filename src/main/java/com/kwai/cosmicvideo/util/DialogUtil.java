package com.kwai.cosmicvideo.util;

import android.view.View;

/** Layout of the bottom dialogs. */
public final class DialogUtil {
    private DialogUtil() {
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
}
