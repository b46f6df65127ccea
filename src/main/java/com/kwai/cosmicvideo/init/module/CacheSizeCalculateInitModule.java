/*
 * Queries the package's storage stats in the background and records two figures through
 * AccountUtil: the total cache size and the size of the app's own extra cache. When the system
 * query fails, the total is computed by walking the cache directories.
 */
package com.kwai.cosmicvideo.init.module;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;

import com.kwai.cosmicvideo.CosmicVideoApp;
import com.kwai.cosmicvideo.core.CacheManager;
import com.kwai.cosmicvideo.init.InitThreadPools;
import com.kwai.cosmicvideo.util.AccountUtil;
import com.kwai.cosmicvideo.util.DeviceUtil;
import com.kwai.cosmicvideo.util.ExtensionMatcher;

public class CacheSizeCalculateInitModule extends InitThreadPools {
  @Override public final void init(CosmicVideoApp init) {
    postToBackground(() -> DeviceUtil.queryPackageSize(CosmicVideoApp.getInstance(),
            new IPackageStatsObserver.Stub() {
              @Override
              public final void onGetStatsCompleted(PackageStats stats, boolean succeeded) {
                // The system's cacheSize is used only when the query succeeded and returned stats.
                // Otherwise the total is measured from the internal and external cache
                // directories.
                if (succeeded && stats != null) {
                  AccountUtil.setCacheSize(stats.cacheSize);
                } else {
                  AccountUtil.setCacheSize(ExtensionMatcher.getTotalSize(CosmicVideoApp.getInstance().getCacheDir(),
                          CosmicVideoApp.getInstance().getExternalCacheDir()));
                }

                // Extra size is the three app directories minus what CacheManager already tracks.
                // For example, 300 MB on disk with 120 MB tracked records 180 MB. These directory
                // fields come from AppDirInitModule.
                AccountUtil.setExtraCacheSize(ExtensionMatcher.getTotalSize(
                        CosmicVideoApp.cacheDir,
                        CosmicVideoApp.filesDir,
                        CosmicVideoApp.videoCacheDir) - CacheManager.getInstance().getCacheSize());
              }
            }));
  }
}
