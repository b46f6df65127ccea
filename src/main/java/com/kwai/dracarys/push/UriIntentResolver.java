/*
 * Contract for turning URIs into Intents, looked up through the singleton registry and implemented
 * by DefaultUriIntentResolver.
 */
package com.kwai.dracarys.push;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;

public interface UriIntentResolver {
    public static final String SCHEME = "dracarys";
    /**
     * Query parameter that DefaultUriIntentResolver reads from network URLs to try an inner app
     * URI first.
     */
    public static final String NATIVE_URL_KEY = "nativeUrl";
    @Nullable Intent resolveIntent(Context context, Uri uri, boolean exported);

    @Nullable Intent resolveIntentNoExternal(Context context, Uri uri);

    Intent resolveAppIntent(Context context, Uri uri);

    /**
     * 判断 intent 是否是暴露的。
     * @param intent 需要判断的目标
     * @return true，是暴露的；false，是非暴露的
     */
    boolean isIntentExported(Intent intent);
}
