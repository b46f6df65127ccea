package com.kwai.dracarys.passport.login.method;

import kotlin.Metadata;

@Metadata(k = 1, mv = {1, 1, 15}, bv = {1, 0, 3}, d1 = {"\0$\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0010\u000b\n\0\n\u0002\u0010\b\n\0\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\bf\u0018\u00002\u00020\u0001J\b\u0010\u0002\u001a\u00020\u0003H&J\b\u0010\u0004\u001a\u00020\u0005H'J\b\u0010\u0006\u001a\u00020\u0007H&J\b\u0010\b\u001a\u00020\u0007H&J\b\u0010\t\u001a\u00020\nH&\u00a8\u0006\u000b"}, d2 = {"Lcom/kwai/dracarys/passport/login/method/LoginMethod;", "", "isAvailable", "", "methodIconRes", "", "methodName", "", "methodType", "performLogin", "", "app_productionRelease"})
public interface LoginMethod {
    void performLogin();

    @org.jetbrains.annotations.NotNull
    java.lang.String methodType();

    @android.support.annotation.DrawableRes
    int methodIconRes();

    boolean isAvailable();

    @org.jetbrains.annotations.NotNull
    java.lang.String methodName();
}
