/*
 * Configures the app's Retrofit client: a base URL, a shared Gson instance, and an OkHttpClient
 * with 15-second timeouts and a fixed interceptor chain. OkHttp runs application interceptors in
 * the order they are added. Each request therefore passes through the push client factory, then
 * the client, common, params, signing, extra-params, header and cache interceptors, in that order,
 * while AuthInterceptor supplies cookies. A static block installs a process-wide RxJava handler
 * for errors that cannot be delivered to a subscriber.
 */
package com.kwai.dracarys.network;

import com.google.gson.Gson;
import com.kwai.dracarys.KwaiApp;
import com.kwai.dracarys.json.JsonHelper;
import com.kwai.dracarys.network.error.ErrorCallback;
import com.kwai.dracarys.network.interceptor.CacheInterceptor;
import com.kwai.dracarys.network.interceptor.HeaderInterceptor;
import com.kwai.dracarys.network.interceptor.SignInterceptor;
import com.velbeno.http.PushHttpClientFactory;
import com.velbeno.retrofit.CommonInterceptor;
import com.velbeno.retrofit.RetrofitClientBase;
import com.velbeno.retrofit.interceptor.ClientInterceptor;
import com.velbeno.retrofit.params.ExtraParamsInterceptor;
import com.velbeno.retrofit.params.ParamsInterceptor;

import io.reactivex.Scheduler;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class DracarysHttpClient extends RetrofitClientBase {
    private static ApiRequestHelper createSigner() {
        return new ApiRequestHelper();
    }

    private OkHttpClient client;
    /**
     * Read only when the builder is made, and nothing here changes it from 0, so any other mode
     * must be set before buildClient first runs.
     */
    private int cacheMode = 0;

    static {
        // Runs once, when the class loads, and replaces any global RxJava error handler installed
        // earlier.
        RxJavaPlugins.setErrorHandler(throwable -> {
            ErrorCallback callback = new ErrorCallback(KwaiApp.getAppContext());
            callback.handleError(throwable);
        });
    }

    public DracarysHttpClient(Scheduler scheduler) {
        super(scheduler, 3);
    }

    @Override
    public final String buildBaseUrl() {
        // Retrofit requires a base URL ending in /, so the trailing slash must stay.
        return "https://api.dracarys.example/";
    }

    @Override
    protected final Interceptor buildClientFactory() {
        return new PushHttpClientFactory();
    }

    @Override
    public final OkHttpClient buildClient() {
        // The client is built on the first call and cached; later calls return the same instance
        // with the same interceptors and cacheMode.
        if (client != null) {
            return client;
        }
        client = buildClientBuilder(15).build();
        return client;
    }

    @Override
    protected final OkHttpClient.Builder buildClientBuilder(int timeout) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
        .connectTimeout(timeout, TimeUnit.SECONDS)
        .readTimeout(timeout, TimeUnit.SECONDS)
        .writeTimeout(timeout, TimeUnit.SECONDS);

        Interceptor messageSdkFactory = buildClientFactory();
        if (messageSdkFactory != null) {
            builder.addInterceptor(messageSdkFactory);
        }

        // ParamsInterceptor and SignInterceptor each get their own ApiRequestHelper; it has no
        // instance fields, so the two behave alike.
        builder.addInterceptor(new ClientInterceptor())
                .addInterceptor(new CommonInterceptor())
                .addInterceptor(new ParamsInterceptor(createSigner()))
                .addInterceptor(new SignInterceptor(createSigner()))
                .addInterceptor(new ExtraParamsInterceptor())
                .addInterceptor(new HeaderInterceptor())
                .addInterceptor(new CacheInterceptor(cacheMode))
                .cookieJar(new AuthInterceptor());
        return builder;
    }

    @Override
    public final Gson buildGson() {
        return JsonHelper.GSON;
    }
}
