package com.kwai.dracarys.network;

import com.kwai.dracarys.KwaiApp;
import com.kwai.dracarys.base.BaseAppContext;

import java.util.ArrayList;
import java.util.List;

import okhttp3.l;
import okhttp3.m;
import okhttp3.t;

/**
 * Builds three cookies for every request, each scoped to the value httpUrl.caJ() returns.
 */
public final class AuthInterceptor implements m {
    @Override
    public List<l> a(@org.d.a.d_2 t httpUrl) {
        List<l> cookies = new ArrayList<>();
        cookies.add(buildParam("dracarys.api_st", KwaiApp.session.getToken(), httpUrl.caJ()));
        cookies.add(buildParam("userId", KwaiApp.session.getTokenUser(), httpUrl.caJ()));
        cookies.add(buildParam("did", BaseAppContext.DEVICE_ID, httpUrl.caJ()));
        return cookies;
    }

    private static l buildParam(String key, String value, String domain) {
        return new l.a_2()
            .vw(domain)
            .vu(key)
            .vv(value)
            .cSF();
    }

    /**
     * Left empty on purpose. a() rebuilds the cookies from the session each time, so a token
     * change applies to the next request.
     */
    @Override
    public final void aTx() {

    }
}
