/*
 * Header provider for the config request that returns the DefaultApiParams headers unchanged,
 * after a getInitParams call whose result is discarded.
 */
package com.kwai.middleware.azeroth.config;

import android.support.annotation.NonNull;

import com.kwai.middleware.azeroth.Azeroth;
import com.kwai.middleware.azeroth.network.DefaultApiParams;

import java.util.Map;

public final class CommonHeaders extends DefaultApiParams {

    @Override
    @NonNull
    public final Map<String, String> getHeaders() {
        Map<String, String> superParams = super.getHeaders();

        Azeroth.get().getInitParams();

        return superParams;
    }
}
