package com.kwai.cosmicvideo.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.kwai.cosmicvideo.model.Action;

/** Opens an action's address with the app that takes it. */
public final class ActionUtils {
    private ActionUtils() {
    }

    public static void execute(Activity activity, Action action) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(action.mUrl)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
