package com.kwai.cosmicvideo.activity;

import android.app.Activity;
import android.view.View;

/** The title bar's left (back) button: closes the screen. */
public final class TitleLeftClickListener {
    private TitleLeftClickListener() {
    }

    public static View.OnClickListener create(Activity activity) {
        return v -> activity.finish();
    }
}
