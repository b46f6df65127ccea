/*
 * Asks the package manager, through reflection, for this app's package size and uses
 * CacheSizeObserver to clear the external cache directory. When the reflective call succeeds, the
 * package manager reports to the observer. When it throws, the observer is called directly with
 * null stats, so the cache is cleared on either path.
 */
package com.kwai.dracarys.init.module;

import android.content.Context;
import android.content.pm.IPackageStatsObserver;
import android.os.Build;
import android.os.Process;

import com.kwai.dracarys.KwaiApp;

import java.lang.reflect.Method;

public class CacheClearTask implements Runnable {

  private final CacheInitModule owner;

  public CacheClearTask(CacheInitModule owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    final Context context = KwaiApp.getAppContext();
    final IPackageStatsObserver.Stub observer = new CacheSizeObserver(owner);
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
        // Dividing the uid by Android's per-user range of 100000 gives the user id that the newer
        // overload takes. For example, uid 10123 gives user 0.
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
