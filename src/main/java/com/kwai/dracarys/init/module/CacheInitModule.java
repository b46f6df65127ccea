/*
 * Clears the app's external cache once the home activity is created, and converts the tracked
 * cache size to megabytes. onHomeActivityCreate hands a CacheClearTask to runOnMainDelayed. That
 * task's CacheSizeObserver ends in clearExternalCache, which empties getExternalCacheDirectory and
 * passes the clearDir result to CacheHelper.updateCacheSize. queryPackageSize and
 * queryPackageSizeLegacy repeat the task's reflective query with an observer bound to this module.
 */
package com.kwai.dracarys.init.module;

import android.content.Context;
import android.content.pm.IPackageStatsObserver;
import android.os.Build;
import android.os.Process;

import com.kwai.dracarys.HomeActivity;
import com.kwai.dracarys.KwaiApp;
import com.kwai.dracarys.helper.CacheHelper;
import com.velbeno.utility.io.FileUtils;

import java.io.File;
import java.lang.reflect.Method;

public final class CacheInitModule extends InitModule {

    @Override
    public final void onHomeActivityCreate(HomeActivity homeActivity) {
        runOnMainDelayed(new CacheClearTask(this));
    }

    /**
     * Matches CacheClearTask.run. On API 16 and below, the hidden getPackageSizeInfo takes the
     * package name and the observer; above that it also takes the user id, uid / 100000. Any
     * failure calls the observer with null stats, which still clears the cache.
     */
    private void queryPackageSize() {
        final Context context = KwaiApp.getAppContext();
        final IPackageStatsObserver.Stub observer = new CacheSizeObserver(this);
        final Method getPackageSizeInfoMethod;
        // getPackageSizeInfo is a hidden API, so it is called through reflection
        try {
            if (Build.VERSION.SDK_INT <= 16) {
                getPackageSizeInfoMethod =
                        context.getPackageManager().getClass().getDeclaredMethod("getPackageSizeInfo",
                                String.class, IPackageStatsObserver.class);
                getPackageSizeInfoMethod.invoke(context.getPackageManager(),
                        context.getPackageName(), observer);
            } else {
                int uid = Process.myUid();
                uid /= 100000;
                getPackageSizeInfoMethod =
                        context.getPackageManager().getClass().getDeclaredMethod("getPackageSizeInfo",
                                String.class, int.class, IPackageStatsObserver.class);
                getPackageSizeInfoMethod.invoke(context.getPackageManager(),
                        context.getPackageName(), uid, observer);
            }
        } catch (Exception e) {
            try {
                observer.onGetStatsCompleted(null, false);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    public static void clearExternalCache() {
        CacheHelper.updateCacheSize(FileUtils.clearDir(getExternalCacheDirectory()));
    }

    public static float getCacheSizeMb() {
        final float cacheSizeMb =
                (int) (CacheHelper.getCacheSize() / 1024f / 1024f * 100) / 100f;
        return cacheSizeMb;
    }

    public static File getExternalCacheDirectory() {
        // getExternalCacheDir returns null when shared storage is unavailable, and that null goes
        // straight to FileUtils.clearDir.
        return KwaiApp.getAppContext().getExternalCacheDir();
    }

    private void queryPackageSizeLegacy() {
        final Context context = KwaiApp.getAppContext();
        // Follows the same steps as queryPackageSize.
        final IPackageStatsObserver.Stub observer = new CacheSizeObserver(this);
        final Method getPackageSizeInfoMethod;
        // getPackageSizeInfo is a hidden API, so it is called through reflection
        try {
            if (Build.VERSION.SDK_INT <= 16) {
                getPackageSizeInfoMethod =
                        context.getPackageManager().getClass().getDeclaredMethod("getPackageSizeInfo",
                                String.class, IPackageStatsObserver.class);
                getPackageSizeInfoMethod.invoke(context.getPackageManager(),
                        context.getPackageName(), observer);
            } else {
                int uid = Process.myUid();
                uid /= 100000;
                getPackageSizeInfoMethod =
                        context.getPackageManager().getClass().getDeclaredMethod("getPackageSizeInfo",
                                String.class, int.class, IPackageStatsObserver.class);
                getPackageSizeInfoMethod.invoke(context.getPackageManager(),
                        context.getPackageName(), uid, observer);
            }
        } catch (Exception e) {
            try {
                observer.onGetStatsCompleted(null, false);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

}
