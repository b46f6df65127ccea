/*
 * Receives the package stats callback and clears the external cache through CacheInitModule on
 * every call, ignoring both the stats and the success flag.
 */
package com.kwai.dracarys.init.module;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;
import android.os.RemoteException;

final class CacheSizeObserver extends IPackageStatsObserver.Stub {

  final CacheInitModule owner;

  CacheSizeObserver(CacheInitModule owner) {
    this.owner = owner;
  }

  @Override
  public final void onGetStatsCompleted(PackageStats stats, boolean succeeded)
      throws RemoteException {
    CacheInitModule.clearExternalCache();
  }
}
