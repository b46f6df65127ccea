package com.kwai.dracarys.init.module;

import android.app.Application;
import android.content.Context;

import com.kwai.dracarys.KwaiApp;
import com.kwai.dracarys.manager.download.KwaiDownloadConfig;
import com.velbeno.download.DownloadConfig;
import com.velbeno.download.DownloadManager;

import kotlin.Metadata;

import org.jetbrains.annotations.Nullable;

@Metadata(k = 1, mv = {1, 1, 15}, bv = {1, 0, 3}, d1 = "\0\u0018\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\u0012\u0010\u0003\u001a\u00020\u00042\b\u0010\u0005\u001a\u0004\u0018\u00010\u0006H\u0016\u00a8\u0006\u0007", d2 = {"Lcom/kwai/dracarys/init/module/DownloadManagerInitModule;", "Lcom/kwai/dracarys/init/module/InitModule;", "()V", "onApplicationCreate", "", "application", "Landroid/app/Application;", "app_productionRelease"})
public final class DownloadManagerInitModule extends InitModule {
    @Override
    public final void onApplicationCreate(@Nullable Application application) {
        super.onApplicationCreate(application);
        if (shouldSkipInit()) {
            DownloadManager.init((Context) KwaiApp.getAppContext(), KwaiApp.DOWNLOAD_DIR, (DownloadConfig) new KwaiDownloadConfig());
        }
    }
}
