package com.kwai.dracarys.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.kuaishou.android.toast.ToastHelper;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;

/** Runtime permissions: the check, the request, and the hint shown when one was refused. */
public final class PermissionUtils {
    private PermissionUtils() {
    }

    public static boolean hasPermission(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Whether the permission is granted, asking the user when it is not yet. */
    public static Observable<Boolean> requestPermission(Activity activity, String permission) {
        return new RxPermissions(activity).request(permission);
    }

    /** The answer for the permission, asking the user when it is not granted yet. */
    public static Observable<Permission> request(Activity activity, String permission) {
        return new RxPermissions(activity).requestEach(permission);
    }

    /** Tells the user why the refused permission is needed. */
    public static void showPermissionHint(Context context, CharSequence hint) {
        ToastHelper.showToastText(hint);
    }
}
