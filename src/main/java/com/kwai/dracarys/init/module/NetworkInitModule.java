/*
 * Installs an HttpConfig for MiddlewareHttp and a bridge handler for MiddlewareBridge. The config
 * computes each answer when it is called, without caching, so host and login state are read at the
 * moment they are requested.
 */
package com.kwai.dracarys.init.module;

import android.app.Application;

import com.kwai.dracarys.KwaiApp;
import com.kwai.middleware.azeroth.network.KanasManager;
import com.kwai.middleware.bridge.MiddlewareBridge;
import com.kwai.middleware.http.HttpConfig;
import com.kwai.middleware.http.MiddlewareHttp;
import com.velbeno.retrofit.interceptor.ClientInterceptor;

public final class NetworkInitModule extends InitModule {
    @Override
    public final void onApplicationCreate(Application application) {
        MiddlewareHttp.config = new HttpConfig() {
            @Override
            public final String buildBaseUrl() {
                return "https://" + KanasManager.getInstance().getHost();
            }

            @Override
            public final okhttp3.Interceptor buildInterceptor() {
                return new ClientInterceptor();
            }

            @Override
            public final String getSecurityToken() {
                // Logged-out users get an empty token rather than null.
                if (KwaiApp.currentUser.isLogin()) {
                    return KwaiApp.currentUser.getTokenSecurity();
                }
                return "";
            }

            @Override
            public final String getServiceId() {
                return "dracarys.api";
            }

            @Override
            public final String getProductName() {
                return "DRACARYS";
            }
        };
        MiddlewareBridge.handler = new MiddlewareHttp.BridgeHandler();
    }
}
