/*
 * Runs startup work tied to the home screen and foreground changes. Creating home records the
 * start time. Each return to the foreground records it again and starts a StartupTask thread that
 * restores missing directories, calls the startup API and trims the cache.
 */
package com.kwai.cosmicvideo.init.module;

import android.os.Bundle;

import com.kwai.cosmicvideo.CosmicVideoApp;
import com.kwai.cosmicvideo.activity.HomeActivity;
import com.kwai.cosmicvideo.core.CacheManager;
import com.kwai.cosmicvideo.init.InitThreadPools;
import com.kwai.cosmicvideo.util.AccountUtil;
import com.kwai.cosmicvideo.util.StartupHelper;
import com.kwai.cosmicvideo.util.ThreadSchedulers;
import com.velbeno.retrofit.function.ResponseMapper;

import io.reactivex.internal.functions.Functions;

/**
 * app每次启动home页激活都会调用的一些init操作
 */
public class StartupInitModule extends InitThreadPools {
    @Override
    public final void onHomeCreate(HomeActivity activity, Bundle savedInstanceState) {
        super.onHomeCreate(activity, savedInstanceState);
        // Stores the current wall-clock time in milliseconds through AccountUtil.
        AccountUtil.setStartTime(System.currentTimeMillis());
    }

    @Override
    public final void onBackground() {
        super.onBackground();
    }

    @Override
    public final void onForeground() {
        super.onForeground();
        // Each onForeground call starts a fresh thread, so the startup request repeats on every
        // return to the foreground.
        new StartupTask().start();
        AccountUtil.setStartTime(System.currentTimeMillis());
    }

    private static class StartupTask extends Thread {
    /**
     * StartupHelper.prepare runs in the constructor, on the thread that calls onForeground, before
     * the worker thread starts.
     */
    StartupTask() {
      StartupHelper.prepare();
    }

    @Override
    public void run() {
      try {
        // If either directory is gone, for example after the user cleared storage, the whole
        // directory setup runs again before the network call.
        if (!CosmicVideoApp.cacheDir.exists() || !CosmicVideoApp.gdataDir.exists()) {
          AppDirInitModule.initDirectories(CosmicVideoApp.getInstance());
        }

        // The startup response is mapped and observed on the main thread, but both the result and
        // any error go to empty consumers and are discarded.
        CosmicVideoApp.getApiService().startup().map(new ResponseMapper<>())
                .observeOn(ThreadSchedulers.mainThread()).subscribe(Functions.emptyConsumer(), Functions.emptyConsumer());

        // The cache trim runs on this worker thread after the request is subscribed. Any throwable
        // from these steps ends the task silently.
        CacheManager.getInstance().trimCache();
      } catch (Throwable e) {
        // no-op
      }
    }
    }
}
