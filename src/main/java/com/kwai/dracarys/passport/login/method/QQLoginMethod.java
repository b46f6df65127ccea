package com.kwai.dracarys.passport.login.method;

import kotlin.Metadata;

@Metadata(k = 1, mv = {1, 1, 15}, bv = {1, 0, 3}, d1 = {"\0(\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0010\u000b\n\0\n\u0002\u0010\b\n\0\n\u0002\u0010\u000e\n\0\u0018\u00002\u00020\u0001B\u0013\u0012\f\u0010\u0002\u001a\b\u0012\u0004\u0012\u00020\u00040\u0003\u00a2\u0006\u0002\u0010\u0005J\b\u0010\u0006\u001a\u00020\u0007H\u0016J\b\u0010\b\u001a\u00020\tH\u0016J\b\u0010\n\u001a\u00020\u000bH\u0016\u00a8\u0006\f"}, d2 = {"Lcom/kwai/dracarys/passport/login/method/QQLoginMethod;", "Lcom/kwai/dracarys/passport/login/method/BaseLoginMethod;", "loginFun", "Lkotlin/Function0;", "", "(Lkotlin/jvm/functions/Function0;)V", "isAvailable", "", "methodIconRes", "", "methodName", "", "app_productionRelease"})
public final class QQLoginMethod extends com.kwai.dracarys.passport.login.method.BaseLoginMethod {
    @Override
    public final int methodIconRes() {
        return com.kwai.cosmicvideo.R.drawable.login_icon_qq;
    }

    @Override
    public final boolean isAvailable() {
        // Registers the QQ app id with the SDK before asking it about the device.
        com.tencent.tauth.Tencent.createInstance("YOUR_QQ_APP_ID", (android.content.Context)com.kwai.dracarys.KwaiApp.getAppContext());
        com.kwai.dracarys.base.BaseAppContext appEnv = com.kwai.dracarys.base.BaseAppContext.getInstance();
        return com.tencent.tauth.Tencent.isQQInstalled((android.content.Context)appEnv.getContext());
    }

    @Override
    @org.jetbrains.annotations.NotNull
    public final java.lang.String methodName() {
        return "QQ";
    }

    public QQLoginMethod(@org.jetbrains.annotations.NotNull
    kotlin.jvm.functions.Function0<kotlin.Unit> loginFun) {
        super("QQ", loginFun);
    }
}
