package com.kwai.dracarys.network;

import com.google.gson.Gson;
import com.kwai.dracarys.KwaiApp;
import com.kwai.dracarys.json.JsonHelper;
import com.kwai.dracarys.network.error.ErrorCallback;
import com.kwai.dracarys.network.interceptor.CacheInterceptor;
import com.kwai.dracarys.network.interceptor.HeaderInterceptor;
import com.kwai.dracarys.network.interceptor.SignInterceptor;
import com.velbeno.push.PushHttpClientFactory;
import com.velbeno.retrofit.CommonInterceptor;
import com.velbeno.retrofit.RetrofitClientBase;
import com.velbeno.retrofit.interceptor.ClientInterceptor;
import com.velbeno.retrofit.params.ExtraParamsInterceptor;
import com.velbeno.retrofit.params.ParamsInterceptor;

import d.a.aj;

import java.util.concurrent.TimeUnit;

import okhttp3.u;
import okhttp3.y;

public final class DracarysHttpClient extends RetrofitClientBase {
    private static ApiRequestHelper createSigner() {
        return new ApiRequestHelper();
    }

    private y client;
    private int cacheMode = 0;

    static {
        // Runs once when the class loads. Every throwable given to this handler goes to an
        // ErrorCallback built from the application context.
        d.a.k.a_2.D(throwable -> {
            ErrorCallback callback = new ErrorCallback(KwaiApp.appContext());
            callback.handleError(throwable);
        });
    }

    public DracarysHttpClient(aj scheduler) {
        super(scheduler, 3);
    }

    @Override
    public final String buildBaseUrl() {
        return "https://api.dracarys.example/";
    }

    @Override
    protected final u buildClientFactory() {
        return new PushHttpClientFactory();
    }

    @Override
    public final y buildClient() {
        // The client is built on first call and then reused, so every request shares the 15-second
        // settings.
        if (client != null) {
            return client;
        }
        client = buildClientBuilder(15).cTS();
        return client;
    }

    @Override
    protected final y.a_2 buildClientBuilder(int timeout) {
        // The same timeout, in seconds, is passed to all three builder settings.
        y.a_2 builder = new y.a_2()
        .ad(timeout, TimeUnit.SECONDS)
        .ae(timeout, TimeUnit.SECONDS)
        .af(timeout, TimeUnit.SECONDS);

        u messageSdkFactory = buildClientFactory();
        if (messageSdkFactory != null) {
            builder.a(messageSdkFactory);
        }

        // The chain is assembled in this order, and each step sees the request as changed by the
        // ones before it. ParamsInterceptor and SignInterceptor each get their own
        // ApiRequestHelper.
        builder.a(new ClientInterceptor())
                .a(new CommonInterceptor())
                .a(new ParamsInterceptor(createSigner()))
                .a(new SignInterceptor(createSigner()))
                .a(new ExtraParamsInterceptor())
                .a(new HeaderInterceptor())
                .a(new CacheInterceptor(cacheMode))
                .a(new AuthInterceptor());
        return builder;
    }

    @Override
    public final Gson buildGson() {
        return JsonHelper.GSON;
    }
}
