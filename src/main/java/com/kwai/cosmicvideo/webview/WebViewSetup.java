package com.kwai.cosmicvideo.webview;

import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.kwai.cosmicvideo.CosmicVideoApp;

/** The web view's settings, and the account's cookies for the program's pages. */
public final class WebViewSetup {
    private WebViewSetup() {
    }

    public static void setUp(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUserAgentString(settings.getUserAgentString() + " " + CosmicVideoApp.userAgent);
    }

    /** The device id and, when logged in, the session token, as cookies of the url's site. */
    public static void setCookies(String url) {
        CookieManager manager = CookieManager.getInstance();
        manager.setCookie(url, "did=" + CosmicVideoApp.DEVICE_ID);
        if (CosmicVideoApp.currentUser != null && CosmicVideoApp.currentUser.isLogined()) {
            manager.setCookie(url, "cosmic.api_st=" + CosmicVideoApp.currentUser.getToken());
        }
    }
}
