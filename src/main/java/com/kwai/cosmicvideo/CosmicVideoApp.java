/*
 * Application subclass that holds process-wide static state (version, device id, directories,
 * current user, API clients) and fans each lifecycle step out to an ordered list of init modules.
 * attachBaseContext runs every module's initContext, onCreate fills the version, ids and
 * directories and then runs init, and HomeActivity and ActivityCallbacks call back in for the
 * home, foreground and background hooks. API services are built lazily behind a lock and can be
 * dropped so they are rebuilt; their HTTP client reads the static device id, current user and user
 * agent on each request.
 */
package com.kwai.cosmicvideo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.kwai.cosmicvideo.config.ApiConfig;
import com.kwai.cosmicvideo.init.InitThreadPools;
import com.kwai.cosmicvideo.init.module.ActivityContextInitModule;
import com.kwai.cosmicvideo.init.module.AppDirInitModule;
import com.kwai.cosmicvideo.init.module.AvoidClipboardLeakInitModule;
import com.kwai.cosmicvideo.init.module.BuglyInitModule;
import com.kwai.cosmicvideo.init.module.CacheSizeCalculateInitModule;
import com.kwai.cosmicvideo.init.module.ChannelInitModule;
import com.kwai.cosmicvideo.init.module.CreateSessionIdInitModule;
import com.kwai.cosmicvideo.init.module.CurrentUserInitModule;
import com.kwai.cosmicvideo.init.module.DataBaseInitModule;
import com.kwai.cosmicvideo.init.module.DeviceInfoInitModule;
import com.kwai.cosmicvideo.init.module.DownloadManagerInitModule;
import com.kwai.cosmicvideo.init.module.HttpDnsPluginInitModule;
import com.kwai.cosmicvideo.init.module.ImageManagerInitModule;
import com.kwai.cosmicvideo.init.module.LazyLoadDexInitModule;
import com.kwai.cosmicvideo.init.module.LeakCanaryInitModule;
import com.kwai.cosmicvideo.init.module.LogManagerInitModule;
import com.kwai.cosmicvideo.init.module.NetworkTypeMonitorInitModule;
import com.kwai.cosmicvideo.init.module.SDCardStateInitModule;
import com.kwai.cosmicvideo.init.module.StartupInitModule;
import com.kwai.cosmicvideo.init.module.SystemInfoCollectorInitModule;
import com.kwai.cosmicvideo.init.module.UpdateAppVersionModule;
import com.kwai.cosmicvideo.model.CurrentUser;
import com.kwai.cosmicvideo.retrofit.service.AccountApiService;
import com.kwai.cosmicvideo.retrofit.service.ApiService;
import com.velbeno.gifshow.log.LogManager;

import com.kwai.cosmicvideo.model.SceneViewTypeAdapter;

import java.io.File;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The cosmicvideo program's Application: holds the app-wide state the init modules fill and drives
 * the modules (attach, create, home create/pause, foreground/background, app ready).
 */
public class CosmicVideoApp extends Application {
    public static final String PACKAGE_NAME = "com.kwai.cosmicvideo";
    public static final String PREFERENCE_NAME = "cosmic_video";
    public static final String appName = "cosmicvideo";
    public static final String appDirName = "CosmicVideo";
    public static final String userAgentPrefix = "CosmicVideo-android/";
    /**
     * Defaults that stay in place when the package lookup in onCreate fails.
     */
    public static String versionName = "1.0";
    public static int versionCode = 1;
    public static String DEVICE_ID;
    public static String uuid;
    public static String manufacturer = Build.MANUFACTURER;
    public static String systemVersion = "ANDROID_" + Build.VERSION.RELEASE;
    public static String channel;
    public static String deviceInfo;
    public static String deviceModel;
    public static String userAgent;
    public static long startTime;
    public static CurrentUser currentUser;
    public static File gdataDir;
    public static File videoContextDir;
    public static File cacheDir;
    public static File filesDir;
    public static File videoCacheDir;
    public static File tempDir;
    public static File downloadDir;

    /**
     * Set in attachBaseContext, so getInstance and getAppContext return null only before the
     * framework attaches the context.
     */
    private static CosmicVideoApp instance;
    /**
     * One AppStats per process, created when the class loads, so its sessionId exists before any
     * module runs.
     */
    private static final AppStats appStats = new AppStats();
    private static ApiService apiService;
    private static AccountApiService accountApiService;

    /**
     * Module order follows their needs: the current user and channel before Bugly and the log
     * manager, the dirs before the download manager and the cache size, the database and image
     * pipeline before any screen.
     */
    final List<InitThreadPools> modules = Arrays.asList(
            new LazyLoadDexInitModule(), new LogManagerInitModule(), new CurrentUserInitModule(),
            new ChannelInitModule(), new DeviceInfoInitModule(), new BuglyInitModule(),
            new ActivityContextInitModule(), new AppDirInitModule(), new DataBaseInitModule(),
            new ImageManagerInitModule(), new HttpDnsPluginInitModule(), new DownloadManagerInitModule(),
            new CacheSizeCalculateInitModule(), new NetworkTypeMonitorInitModule(), new SDCardStateInitModule(),
            new AvoidClipboardLeakInitModule(), new LeakCanaryInitModule(), new CreateSessionIdInitModule(),
            new StartupInitModule(), new SystemInfoCollectorInitModule(), new UpdateAppVersionModule());

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Assigned before the module loop, so any module that reaches getInstance or getAppContext
        // from initContext gets this object instead of null.
        instance = this;
        // Modules always run in list order, here and in every other hook.
        for (InitThreadPools module : modules) {
            module.initContext(base);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // If the lookup throws, the defaults "1.0" and 1 remain; a null versionName keeps the
        // current value while versionCode is still taken.
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            if (info.versionName != null) {
                versionName = info.versionName;
            }
            versionCode = info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A fresh random id on every process start, unlike DEVICE_ID, which comes from the system
        // setting.
        uuid = UUID.randomUUID().toString();
        // Device id is "ANDROID_" followed by the system's android_id setting; the request
        // interceptor sends it as the did cookie.
        DEVICE_ID = "ANDROID_" + android.provider.Settings.Secure.getString(getContentResolver(), "android_id");
        // Only File objects are made here; nothing creates these hidden folders on disk at this
        // point.
        tempDir = new File(getCacheDir(), ".temp");
        downloadDir = new File(getFilesDir(), ".download");
        // init runs after the version, ids and directories above are set, so modules can read
        // them.
        for (InitThreadPools module : modules) {
            module.init(this);
        }
    }

    /** Called by HomeActivity.onCreate: the home-create hooks, then the app-ready hooks. */
    public void onHomeCreate(com.kwai.cosmicvideo.activity.HomeActivity activity, android.os.Bundle savedInstanceState) {
        // Two separate passes: every module gets onHomeCreate before any module gets onAppReady.
        for (InitThreadPools module : modules) {
            module.onHomeCreate(activity, savedInstanceState);
        }
        for (InitThreadPools module : modules) {
            module.onAppReady();
        }
    }

    public void onHomePause(com.kwai.cosmicvideo.activity.HomeActivity activity) {
        for (InitThreadPools module : modules) {
            module.onHomePause(activity);
        }
    }

    /** Called by ActivityCallbacks when the first activity starts or the last one stops. */
    public void onForegroundChanged(boolean foreground) {
        // The foreground flag picks one hook, and each module receives it in list order.
        for (InitThreadPools module : modules) {
            if (foreground) {
                module.onForeground();
            } else {
                module.onBackground();
            }
        }
    }

    public static CosmicVideoApp getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    /** The screen on top, or the application when none is. */
    public static Context getCurrentContext() {
        Activity activity = getCurrentActivity();
        return activity != null ? activity : instance;
    }

    public static Activity getCurrentActivity() {
        // Null until ActivityContextInitModule has its callbacks, and whenever no live activity is
        // tracked.
        return ActivityContextInitModule.getCallbacks() == null ? null : ActivityContextInitModule.getCallbacks().getCurrentActivity();
    }

    public static LogManager getLogger() {
        return LogManagerInitModule.getLogManager();
    }

    public static AppStats getAppStats() {
        return appStats;
    }

    /**
     * Synchronized so concurrent first calls build a single client; the address is read from
     * ApiConfig only when the client is built.
     */
    public static synchronized ApiService getApiService() {
        if (apiService == null) {
            apiService = createRetrofit(ApiConfig.getApiAddress()).create(ApiService.class);
        }
        return apiService;
    }

    public static synchronized AccountApiService getAccountApiService() {
        if (accountApiService == null) {
            accountApiService = createRetrofit(ApiConfig.getLoginApiAddress()).create(AccountApiService.class);
        }
        return accountApiService;
    }

    /** Drops the clients so the next call uses the hosts ApiConfig gives now. */
    public static synchronized void resetApiService() {
        // Only clears the references; the next getApiService or getAccountApiService rebuilds its
        // client with the addresses ApiConfig returns at that point.
        apiService = null;
        accountApiService = null;
    }

    private static Retrofit createRetrofit(String baseUrl) {
        // Each Retrofit gets its own OkHttpClient, so the two services share no connection pool.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    // The device id always goes along (likes made while logged out are kept per
                    // device); the token only once logged in.
                    StringBuilder cookie = new StringBuilder("did=").append(DEVICE_ID);
                    // Cookie and agent are built on every request from the static fields, so a
                    // login or logout takes effect without rebuilding the client. Logged out the
                    // header is "did=ANDROID_x"; logged in it becomes "did=ANDROID_x;
                    // cosmic.api_st=" plus the token.
                    if (currentUser != null && currentUser.isLogined()) {
                        cookie.append("; cosmic.api_st=").append(currentUser.getToken());
                    }
                    // header() replaces any Cookie or User-Agent already on the request; with
                    // userAgent unset and the default version, the agent is
                    // "CosmicVideo-android/1.0".
                    return chain.proceed(chain.request().newBuilder().header("Cookie", cookie.toString())
                            .header("User-Agent", userAgent == null ? userAgentPrefix + versionName : userAgent).build());
                })
                .build();
        // Retrofit rejects a base URL without a trailing slash, so "x/api" becomes "x/api/"; JSON
        // is mapped with the shared SceneViewTypeAdapter.GSON.
        return new Retrofit.Builder().baseUrl(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/").client(client)
                .addConverterFactory(GsonConverterFactory.create(SceneViewTypeAdapter.GSON))
                .addCallAdapterFactory(new MainThreadCallAdapterFactory())
                .build();
    }

    /** Runs each call on the io scheduler and hands the result to the main thread. */
    static final class MainThreadCallAdapterFactory extends CallAdapter.Factory {
        /**
         * Rx adapter whose calls subscribe on the io scheduler.
         */
        private final CallAdapter.Factory delegate = RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io());

        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            // A null from the delegate means it cannot adapt this return type; returning null lets
            // Retrofit look for another factory.
            CallAdapter<Object, Object> adapter = (CallAdapter<Object, Object>) delegate.get(returnType, annotations, retrofit);
            if (adapter == null) {
                return null;
            }
            return new CallAdapter<Object, Object>() {
                @Override
                public Type responseType() {
                    return adapter.responseType();
                }

                @Override
                public Object adapt(Call<Object> call) {
                    // The cast expects service methods to return Observable; results are then
                    // delivered on the main thread.
                    return ((Observable<?>) adapter.adapt(call)).observeOn(AndroidSchedulers.mainThread());
                }
            };
        }
    }
}
