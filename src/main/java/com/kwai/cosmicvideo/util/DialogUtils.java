package com.kwai.cosmicvideo.util;

import android.app.Activity;

import com.kwai.cosmicvideo.widget.dialog.CommonDialog;

public final class DialogUtils {
    private DialogUtils() {
    }

    public static CommonDialog.DialogBuilder create(Activity activity) {
        return new CommonDialog.DialogBuilder(activity);
    }
}
