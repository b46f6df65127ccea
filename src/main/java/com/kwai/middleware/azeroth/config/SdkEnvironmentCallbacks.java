/*
 * ApiCallbacks for the config API: a fixed pair of hosts, release mode as the inverse of Azeroth's
 * debug mode, always enabled, and plain DefaultApiParams.
 */
package com.kwai.middleware.azeroth.config;

import com.kwai.middleware.azeroth.Azeroth;
import com.kwai.middleware.azeroth.network.ApiCallbacks;
import com.kwai.middleware.azeroth.network.ApiParams;
import com.kwai.middleware.azeroth.network.DefaultApiParams;
import com.kwai.middleware.azeroth.util.CollectionUtils;

import java.util.List;

public final class SdkEnvironmentCallbacks implements ApiCallbacks {
    final SdkEnvironment environment;

    public SdkEnvironmentCallbacks(SdkEnvironment environment) {
        this.environment = environment;
    }

    @Override
    public final List getHosts() {
        Azeroth.get().getCommonParams();

        // Hosts are returned in this listed order, and a new list is built on each call.
        return CollectionUtils.asList(new String[]{"config-a.example", "config-b.example"});
    }

    @Override
    public final boolean isReleaseMode() {
        // ensureCommonParams runs before the debug flag is read.
        Azeroth.get().ensureCommonParams();

        return !Azeroth.get().isDebugMode();
    }

    @Override
    public final boolean isEnabled() {
        return true;
    }

    @Override
    public final void onInit() {
    }

    @Override
    public final ApiParams createApiParams() {
        // Each call returns a new params object with no CommonHeaders involved, unlike the direct
        // fetch in ConfigFetchTask.
        return new DefaultApiParams();
    }
}
