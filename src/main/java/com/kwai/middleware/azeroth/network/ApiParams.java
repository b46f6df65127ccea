package com.kwai.middleware.azeroth.network;

import android.support.annotation.NonNull;

import java.util.Map;

/**
 * Headers sent with every middleware request.
 */
public interface ApiParams {
    @NonNull
    Map<String, String> getHeaders();
}
