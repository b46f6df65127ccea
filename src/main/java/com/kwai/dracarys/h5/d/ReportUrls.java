package com.kwai.dracarys.h5.d;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.kwai.dracarys.a.AppConfig;
import com.velbeno.utility.env.AppEnv;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public final class ReportUrls {
    public static final String LOG_JSON_KEY = "logJSON";
    public static final String TASK_ID_KEY = "taskId";
    public static final String REPORTED_OBJECT_KEY = "reportedObject";
    /**
     * A plain HashMap with no locking; JsUrlRewriter reads it. Building the same path again
     * overwrites the earlier type for that key.
     */
    static final Map<String, ReportUrlType> urlTypes = new HashMap<>();

    private ReportUrls() {
    }

    public static String buildUrl(String url, ReportUrls.ReportUrlType type) {
        String urlPrefix = "http://";
        String urlSuffix = "/";
        String buildUrl;
        if(type == ReportUrlType.DRACARYS) {
            if(AppEnv.DEBUG) {
                buildUrl = (new StringBuilder()).append(urlPrefix).append(AppConfig.INSTANCE.getWebUrlHost()).append(urlSuffix).toString();
            } else {
                buildUrl = "http://report.m.zt.videoapp.example/";
            }
        } else {
            if(type != ReportUrlType.REPORT) {
                throw new RuntimeException((new StringBuilder("Can't support this type:")).append(type).toString());
            }

            if(AppEnv.DEBUG) {
                buildUrl = (new StringBuilder()).append(urlPrefix).append(AppConfig.INSTANCE.getReportWebUrlHost()).append(urlSuffix).toString();
            } else {
                buildUrl = "http://report.m.zt.videoapp.example/";
            }
        }

        buildUrl = (new StringBuilder()).append(buildUrl).append(url).toString();
        // indexOf(63) finds '?'. For example, base B with path "page?x=1" stores key B+"page" and
        // returns B+"page?x=1".
        url = buildUrl.indexOf(63) != -1?buildUrl.substring(0, buildUrl.indexOf(63)):buildUrl;
        urlTypes.put(url, type);
        return buildUrl;
    }
    /**
     * Skips entries whose key or value is empty, and form-encodes only the values as UTF-8; keys
     * are appended raw. For example, {a:"x y", b:""} gives "a=x+y". The order follows the map's
     * iteration, no leading '?' is added, and an entry whose encoding fails is skipped.
     */
    public static String buildQuery(@NonNull Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        boolean isFirst = true;

        for (String key : params.keySet()) {
            try {
                String value = params.get(key);
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    if (isFirst) {
                        isFirst = false;
                    } else {
                        builder.append('&');
                    }
                    String encodedValue = URLEncoder.encode(value, "utf-8");
                    builder.append(key).append('=').append(encodedValue);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return builder.toString();
    }
    public static enum ReportUrlType {
        DRACARYS,
        REPORT,
        HTTPS_PAGE
    }
}
