package com.kwai.middleware.azeroth.network;

import android.support.annotation.NonNull;

import com.kwai.middleware.azeroth.Azeroth;
import com.kwai.middleware.azeroth.config.AppInfo;
import com.kwai.middleware.azeroth.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The app and device identity from Azeroth's common params, as request headers.
 */
public class DefaultApiParams implements ApiParams {

    @Override
    @NonNull
    public Map<String, String> getHeaders() {
        AppInfo info = Azeroth.get().getCommonParams();
        Map<String, String> headers = new HashMap<>();
        headers.put("kpn", StringUtils.nullToEmpty(info.getProductName()));
        headers.put("appver", StringUtils.nullToEmpty(info.getAppVersion()));
        headers.put("did", StringUtils.nullToEmpty(info.getDeviceId()));
        headers.put("sys", StringUtils.nullToEmpty(info.getOsVersion()));
        headers.put("Accept-Language", StringUtils.nullToEmpty(info.getLanguage()));
        // The app's AppInfo hands the service token out as getAppName; it goes as the
        // "<service>_st" cookie like the app's own API calls.
        StringBuilder cookie = new StringBuilder("did=").append(StringUtils.nullToEmpty(info.getDeviceId()));
        if (info.isLogin() && !StringUtils.isEmpty(info.getAppName())) {
            cookie.append("; userId=").append(StringUtils.nullToEmpty(info.getUserId()))
                    .append("; ").append(info.getChannelName()).append("_st=").append(info.getAppName());
        }
        headers.put("Cookie", cookie.toString());
        return headers;
    }
}
