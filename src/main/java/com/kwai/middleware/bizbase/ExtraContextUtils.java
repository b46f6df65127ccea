package com.kwai.middleware.bizbase;

import android.support.annotation.Nullable;

import com.kwai.middleware.azeroth.util.JsonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The ztExtraContext parameter of middleware requests: the extra context as a JSON object.
 */
public final class ExtraContextUtils {
    private ExtraContextUtils() {
    }

    /**
     * null gives "{}".
     */
    public static String create(@Nullable Map<String, String> extraContext) {
        return JsonUtils.GSON.toJson(extraContext == null ? new HashMap<String, String>() : extraContext, Map.class);
    }
}
