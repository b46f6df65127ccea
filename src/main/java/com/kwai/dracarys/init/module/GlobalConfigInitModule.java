package com.kwai.dracarys.init.module;

import android.content.Context;

import com.kwai.dracarys.base.BaseAppContext;
import com.velbeno.utility.AppContextHolder;
import com.velbeno.utility.env.AppEnv;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

@Metadata(k = 1, mv = {1, 1, 15}, bv = {1, 0, 3}, d1 = "\0\u0018\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\u0010\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u0006H\u0016\u00a8\u0006\u0007", d2 = {"Lcom/kwai/dracarys/init/module/GlobalConfigInitModule;", "Lcom/kwai/dracarys/init/module/InitModule;", "()V", "onApplicationAttachBaseContext", "", "base", "Landroid/content/Context;", "app_productionRelease"})
public final class GlobalConfigInitModule extends InitModule {
    @Override
    public final void onApplicationAttachBaseContext(@NotNull Context context) {
        Intrinsics.checkParameterIsNotNull(context, "base");
        AppContextHolder.setDebug(AppEnv.DEBUG);
        AppContextHolder.init(context);
        AppContextHolder.setVersion(BaseAppContext.VERSION, BaseAppContext.VERSION_CODE);
    }
}
