package com.kwai.dracarys.init.module;

import android.app.Application;
import android.content.Context;

import com.kwai.dracarys.KwaiApp;
import com.kwai.dracarys.user.CurrentUser;
import com.tencent.bugly.crashreport.CrashReport;
import com.velbeno.crash.CrashHelper;
import com.velbeno.utility.env.AppEnv;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

@Metadata(k = 1, mv = {1, 1, 15}, bv = {1, 0, 3}, d1 = "\0 \n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\u0010\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u0006H\u0016J\u0010\u0010\u0007\u001a\u00020\u00042\u0006\u0010\b\u001a\u00020\tH\u0016\u00a8\u0006\n", d2 = {"Lcom/kwai/dracarys/init/module/BuglyInitModule;", "Lcom/kwai/dracarys/init/module/InitModule;", "()V", "onApplicationAttachBaseContext", "", "base", "Landroid/content/Context;", "onApplicationCreate", "application", "Landroid/app/Application;", "app_productionRelease"})
public final class BuglyInitModule extends InitModule {
    @Override
    public final void onApplicationAttachBaseContext(@NotNull Context context) {
        Intrinsics.checkParameterIsNotNull(context, "base");
        if (AppEnv.CRASH_REPORT_ENABLED) {
            try {
                CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", false);
                if (CrashHelper.sUserId != null && !CrashHelper.sUserId.isEmpty()) {
                    CrashHelper.setUserId(CrashHelper.sUserId);
                }
            }
            catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    @Override
    public final void onApplicationCreate(@NotNull Application application) {
        Intrinsics.checkParameterIsNotNull(application, "application");
        CurrentUser currentUser = KwaiApp.currentUser;
        Intrinsics.checkExpressionValueIsNotNull(currentUser, "KwaiApp.currentUser");
        if (currentUser.isLogin() && AppEnv.CRASH_REPORT_ENABLED) {
            CrashHelper.setUserId(KwaiApp.currentUser.userId);
        }
    }
}
