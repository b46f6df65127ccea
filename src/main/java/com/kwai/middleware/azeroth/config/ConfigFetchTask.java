/*
 * Runnable that SdkConfigManager queues on its single-thread executor. It builds a client for the
 * "azeroth" host with CommonHeaders as its API params, requests the configs endpoint, and hands
 * the result to a ConfigRequestCallback for the same manager.
 */
package com.kwai.middleware.azeroth.config;

import com.kwai.middleware.azeroth.Azeroth;
import com.kwai.middleware.azeroth.network.MiddlewareHttpClient;

final class ConfigFetchTask implements Runnable {
    private final SdkConfigManager manager;

    ConfigFetchTask(SdkConfigManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        Azeroth.get();
        MiddlewareHttpClient.HttpClientBuilder builder = Azeroth.getHttpClientBuilder("azeroth");
        CommonHeaders apiParams = new CommonHeaders();
        // Params can only be attached before the underlying client builder exists; otherwise the
        // task ends with IllegalStateException on the executor thread.
        if (builder.clientBuilder != null) {
            throw new IllegalStateException("setAzerothApiParams can only invoked before getOkHttpClientBuilder()");
        }
        builder.apiParams = apiParams;
        builder.build().request("/rest/zt/appsupport/configs", null, ConfigResponse.class, new ConfigRequestCallback(manager));
    }
}
