/*
 * Picks the app's data root directory and creates the working subdirectories under it, publishing
 * each one as a static field on CosmicVideoApp. The external-storage folder is preferred, and a
 * private app directory is the fallback. init wraps the work so that any error is only printed.
 * StartupInitModule calls initDirectories again when those directories have vanished.
 */
package com.kwai.cosmicvideo.init.module;

import android.content.Context;
import android.os.Environment;

import android.util.Log;
import com.kwai.cosmicvideo.CosmicVideoApp;
import com.kwai.cosmicvideo.init.InitThreadPools;
import com.kwai.cosmicvideo.util.AsyncTask;
import com.kwai.cosmicvideo.util.ExtensionMatcher;
import com.kwai.cosmicvideo.util.StorageScanTask;

import java.io.File;

public class AppDirInitModule extends InitThreadPools {

  @Override public final void init(CosmicVideoApp context) {
    try {
      initDirectories(context);
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  /**
   * The root choice runs first because videoContextDir is built under gdataDir. The cache, files
   * and video-cache folders sit under ExtensionMatcher.getAppDir instead, so the two groups may
   * live in different places.
   */
  public static void initDirectories(Context context) {
    File rootDir = null;
    if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
      File sdRoot = Environment.getExternalStorageDirectory();
      if (sdRoot != null) {
        File photoRoot = new File(sdRoot, CosmicVideoApp.appDirName);
        // A storage scan only starts when the external folder is chosen, and it runs on the
        // AsyncTask pool, so this method does not wait for it.
        if (ExtensionMatcher.isUsableDir(photoRoot)) {
          rootDir = photoRoot;
          new StorageScanTask(context, rootDir).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }
      }
    }

    // fall back to the private app directory when external storage is not usable
    if (rootDir == null) {
      rootDir = context.getDir("gdata", Context.MODE_PRIVATE);
      // A failed mkdir is only logged, so gdataDir can point at a directory that does not exist.
      if (!rootDir.isDirectory() && !rootDir.mkdir()) {
        Log.e("initdir", "gdata crate err");
      }
    }

    CosmicVideoApp.gdataDir = rootDir;
    CosmicVideoApp.videoContextDir = new File(CosmicVideoApp.gdataDir, ".video_context");
    if (!CosmicVideoApp.videoContextDir.exists()) {
      CosmicVideoApp.videoContextDir.mkdirs();
    }

    File appDir = ExtensionMatcher.getAppDir(context);
    CosmicVideoApp.cacheDir = new File(appDir, ".cache");
    CosmicVideoApp.filesDir = new File(appDir, ".files");
    CosmicVideoApp.videoCacheDir = new File(appDir, ".video_cache");
    if (!CosmicVideoApp.cacheDir.exists()) CosmicVideoApp.cacheDir.mkdirs();
    if (!CosmicVideoApp.filesDir.exists()) CosmicVideoApp.filesDir.mkdirs();
    if (!CosmicVideoApp.videoCacheDir.exists()) CosmicVideoApp.videoCacheDir.mkdirs();
    // tempDir is not assigned in this method, so it must already be set on CosmicVideoApp before
    // this runs. Otherwise exists() throws, and init's catch swallows the error.
    if (!CosmicVideoApp.tempDir.exists()) CosmicVideoApp.tempDir.mkdirs();
  }
}
