/*
 * Starts the download manager in the main process, using CosmicVideoApp.cacheDir, and then asks it
 * to resume its tasks through postToPool.
 */
package com.kwai.cosmicvideo.init.module;

import com.kwai.cosmicvideo.CosmicVideoApp;
import com.kwai.cosmicvideo.download.KwaiDownloadListener;
import com.kwai.cosmicvideo.init.InitThreadPools;
import com.velbeno.download.DownloadManager;
import com.velbeno.utility.SystemUtil;

public class DownloadManagerInitModule extends InitThreadPools {
  @Override public final void init(CosmicVideoApp context) {
    super.init(context);
    if (SystemUtil.isInMainProcess(context.getApplicationContext())) {
      // cacheDir is set by AppDirInitModule, so that module must run before this one. The resume
      // call is queued only after init has returned.
      DownloadManager.init(CosmicVideoApp.getInstance(), CosmicVideoApp.cacheDir, new KwaiDownloadListener());
      postToPool(() -> DownloadManager.getInstance().resumeTasks());
    }
  }
}
