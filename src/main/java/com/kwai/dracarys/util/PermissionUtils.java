package com.kwai.dracarys.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.kuaishou.android.toast.ToastHelper;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;

/**
 * Runtime permissions: check, ask (one answer, true when granted) and tell the user why.
 */
public final class PermissionUtils {
    private PermissionUtils() {
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static Observable<Boolean> requestPermission(Activity activity, String permission) {
        return new RxPermissions(activity).request(permission);
    }

    public static void showPermissionHint(Context context, CharSequence hint) {
        ToastHelper.show(hint);
    }
}
