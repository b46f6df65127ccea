package com.kwai.dracarys.passport.login.onekey;

import kotlin.Metadata;

@Metadata(k = 1, mv = {1, 1, 15}, bv = {1, 0, 3}, d1 = {"\0\"\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\u0002\b\u0002\b\u00c6\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0006\u0010\u0007\u001a\u00020\u0004J\u000e\u0010\b\u001a\u00020\t2\u0006\u0010\n\u001a\u00020\u0006R\u0010\u0010\u0003\u001a\u0004\u0018\u00010\u0004X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0006X\u0082.\u00a2\u0006\u0002\n\0\u00a8\u0006\u000b"}, d2 = {"Lcom/kwai/dracarys/passport/login/onekey/OneKeyLoginManager;", "", "()V", "apiService", "Lcom/kwai/dracarys/passport/login/onekey/PassportOneKeyLoginApiService;", "mInitConfig", "Lcom/velbeno/passport/retrofit/PassportRetrofitInitConfig;", "getApiRetrofitService", "init", "", "initConfig", "app_productionRelease"})
public final class OneKeyLoginManager {
    public static final com.kwai.dracarys.passport.login.onekey.OneKeyLoginManager INSTANCE;
    private static com.kwai.dracarys.passport.login.onekey.PassportOneKeyLoginApiService apiService;
    private static com.velbeno.passport.retrofit.PassportRetrofitInitConfig mInitConfig;

    // The service is created on first use from the config passed to init().
    @org.jetbrains.annotations.NotNull
    public static final com.kwai.dracarys.passport.login.onekey.PassportOneKeyLoginApiService getApiRetrofitService() {
        if (com.kwai.dracarys.passport.login.onekey.OneKeyLoginManager.apiService == null) {
            com.velbeno.passport.retrofit.PassportRetrofitInitConfig m = com.kwai.dracarys.passport.login.onekey.OneKeyLoginManager.mInitConfig;
            com.kwai.dracarys.passport.login.onekey.OneKeyLoginManager.apiService = com.velbeno.retrofit.RetrofitFactory.create((com.velbeno.retrofit.RetrofitClientBase)m.getRetrofitConfig(), com.kwai.dracarys.passport.login.onekey.PassportOneKeyLoginApiService.class);
        }
        return com.kwai.dracarys.passport.login.onekey.OneKeyLoginManager.apiService;
    }

    public static void setInitConfig(@org.jetbrains.annotations.NotNull
    com.velbeno.passport.retrofit.PassportRetrofitInitConfig initConfig) {
        com.kwai.dracarys.passport.login.onekey.OneKeyLoginManager.mInitConfig = initConfig;
    }

    private OneKeyLoginManager() {
        super();
    }

    static {
        INSTANCE = new com.kwai.dracarys.passport.login.onekey.OneKeyLoginManager();
    }
}
