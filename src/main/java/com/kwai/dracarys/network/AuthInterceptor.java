package com.kwai.dracarys.network;

import com.kwai.dracarys.KwaiApp;
import com.kwai.dracarys.base.BaseAppContext;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Builds three cookies for every request, each scoped to the value httpUrl.host() returns.
 */
public final class AuthInterceptor implements CookieJar {
    @Override
    public List<Cookie> loadForRequest(@org.jetbrains.annotations.NotNull HttpUrl httpUrl) {
        List<Cookie> cookies = new ArrayList<>();
        cookies.add(buildParam("dracarys.api_st", KwaiApp.currentUser.getToken(), httpUrl.host()));
        cookies.add(buildParam("userId", KwaiApp.currentUser.getTokenUser(), httpUrl.host()));
        cookies.add(buildParam("did", BaseAppContext.DEVICE_ID, httpUrl.host()));
        return cookies;
    }

    private static Cookie buildParam(String key, String value, String domain) {
        return new Cookie.Builder()
            .domain(domain)
            .name(key)
            .value(value)
            .build();
    }

    /**
     * Left empty on purpose. loadForRequest() rebuilds the cookies from the session each time, so a token
     * change applies to the next request.
     */
    @Override
    public final void saveFromResponse(HttpUrl url, List<Cookie> cookies) {

    }
}
