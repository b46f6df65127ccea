package com.velbeno.retrofit;

import android.support.annotation.NonNull;

import java.util.Map;

import javax.annotation.Nullable;

import okhttp3.Request;

/**
 * What an app hands the client to fill each request.
 */
public interface RetrofitConfig {

    /**
     * The app's per-request parameters. {@link com.velbeno.retrofit.params.ParamsInterceptor}
     * calls it for every request; the maps are mutable and what they hold afterwards is sent.
     */
    interface Params {
        void processCookies(@Nullable Map<String, String> cookies);

        void processHeaders(@Nullable Map<String, String> headers);

        void processSignature(@Nullable Request request, @Nullable Map<String, String> queryParams,
                              @Nullable Map<String, String> bodyParams, String bodyDigest);

        @NonNull
        Map<String, String> getHeaders();
    }
}
