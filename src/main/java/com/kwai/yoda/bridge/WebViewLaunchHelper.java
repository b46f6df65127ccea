/*
 * Turns launch settings into web view state. applyLaunchModel stores a page model on the web view,
 * copies its display fields into a fresh mutable runtime state and loads its URL. applyQueryParams
 * parses a URL query string and hands known display keys to a PageParams builder through
 * applyQueryPair. applyLaunchParams fills the same builder from a business config's launch
 * options. setCookie writes one cookie for a URL through the platform cookie manager.
 */
package com.kwai.yoda.bridge;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.kwai.yoda.config.InitConfigResponse;
import com.kwai.yoda.config.MutablePageParams;
import com.kwai.yoda.config.PageParams;
import com.kwai.yoda.util.YodaLogger;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public final class WebViewLaunchHelper {

    /**
     * 加载launchModel
     *
     * @param webView extends {@link YodaBaseWebView}
     * @param model {@link PageParams}
     */
    public static void applyLaunchModel(YodaBaseWebView webView, @Nullable PageParams model) {
        // A missing view, model or URL leaves the view untouched and loads nothing.
        if (webView == null || model == null || TextUtils.isEmpty(model.getUrl())) {
            return;
        }

        /** 覆盖webview的launchModel **/
        webView.mLaunchModel = model;

        /** 初始化running model for webview **/
        MutablePageParams runningModel = new MutablePageParams();
        // Fields are copied one by one, so a new PageParams field reaches the runtime state only
        // if it is added here.
        runningModel.mUrl = model.getUrl();
        runningModel.mBizId = model.getBizId();
        runningModel.subtitle = model.getSubtitle();
        runningModel.mName = model.getName();
        runningModel.mTitle = model.getTitle();
        runningModel.webviewBgColor = model.getWebviewBgColor();
        runningModel.bgImage = model.getBgImage();
        runningModel.titleColor = model.getTitleColor();
        runningModel.backButtonAction = model.getBackButtonAction();
        runningModel.setTopBarPosition(model.getTopBarPosition());
        runningModel.topBarBgColor = model.getTopBarBgColor();
        runningModel.topBarBorderColor = model.getTopBarBorderColor();
        runningModel.statusBarColorType = model.getStatusBarColorType();
        runningModel.setOnSlideBack(model.getOnSlideBack());

        // The runtime state is set before loadUrl so it is in place when loading starts.
        webView.mRunTimeState = runningModel;

        /** load url **/
        webView.loadUrl(model.getUrl());
    }

    /**
     * A repeated key is applied once per occurrence, in query order.
     */
    public static void applyQueryParams(String queryParams, PageParams.Builder paramsBuilder) {
        if (TextUtils.isEmpty(queryParams)) {
            return;
        }
        // Example: "title=My%20Page&topBarPosition=fixed&debug" yields (title, My Page) and
        // (topBarPosition, fixed); debug has no '=' and is skipped.
        String[] queryArgs = queryParams.split("&");
        if (queryArgs.length > 0) {
            for (String kvArg : queryArgs) {
                if (TextUtils.isEmpty(kvArg) || !kvArg.contains("=")) {
                    continue;
                }
                try {
                    // The whole key=value text is decoded before the split, so + and %XX escapes
                    // in both key and value are resolved as UTF-8.
                    String decodeString = URLDecoder.decode(kvArg, "UTF-8");
                    String[] pair = decodeString.split("=");
                    // a pair without a value ("key=") splits into a single element
                    Pair<String, String> queryPair = new Pair<>(pair[0], pair.length > 1 ? pair[1] : null);
                    new StringBuilder("key = ").append(queryPair.first).append(", value = ")
                            .append(queryPair.second);
                    YodaLogger.logQueryParam();
                    applyQueryPair(queryPair, paramsBuilder);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static void applyQueryPair(Pair<String, String> queryPair, PageParams.Builder paramsBuilder) {
        // Guard needed because a switch on a null String throws NullPointerException.
        if (queryPair.first == null) {
            return;
        }
        // Only these eight keys are applied, matched case-sensitively; unknown keys are ignored,
        // and a null or empty value leaves the builder's current setting in place.
        switch (queryPair.first) {
            case "onSlideBack":
                if (!TextUtils.isEmpty(queryPair.second)) {
                    paramsBuilder.setOnSlideBack(queryPair.second);
                }
                break;
            case "title":
                if (!TextUtils.isEmpty(queryPair.second)) {
                    paramsBuilder.setTitle(queryPair.second);
                }
                break;
            case "titleColor":
                if (!TextUtils.isEmpty(queryPair.second)) {
                    paramsBuilder.setTitleColor(queryPair.second);
                }
                break;
            case "webviewBgColor":
                if (!TextUtils.isEmpty(queryPair.second)) {
                    paramsBuilder.setWebviewBgColor(queryPair.second);
                }
                break;
            case "statusBarColorType":
                if (!TextUtils.isEmpty(queryPair.second)) {
                    paramsBuilder.setStatusBarColorType(queryPair.second);
                }
                break;
            case "topBarBorderColor":
                if (!TextUtils.isEmpty(queryPair.second)) {
                    paramsBuilder.setTopBarBorderColor(queryPair.second);
                }
                break;
            case "topBarBgColor":
                if (!TextUtils.isEmpty(queryPair.second)) {
                    paramsBuilder.setTopBarBgColor(queryPair.second);
                }
                break;
            case "topBarPosition":
                if (!TextUtils.isEmpty(queryPair.second)) {
                    paramsBuilder.setTopBarPosition(queryPair.second);
                }
                break;
        }
    }

    private static void applyLaunchParams(@NonNull InitConfigResponse.BizConfig bizModel, @NonNull PageParams.Builder paramsBuilder) {
        // Unlike the query path, values go to the builder as found, so a key absent from
        // launchOptions passes null; hyId goes into the builder's subtitle field.
        if (bizModel.launchOptions != null) {
            paramsBuilder.setTitleColor(bizModel.launchOptions.get("titleColor"));
            paramsBuilder.setStatusBarColorType(bizModel.launchOptions.get("statusBarColorType"));
            paramsBuilder.setOnSlideBack(bizModel.launchOptions.get("onSlideBack"));
            paramsBuilder.setTitle(bizModel.launchOptions.get("title"));
            paramsBuilder.subtitle = bizModel.launchOptions.get("hyId");

            paramsBuilder.setWebviewBgColor(bizModel.launchOptions.get("webviewBgColor"));

            paramsBuilder.setTopBarBorderColor(bizModel.launchOptions.get("topBarBorderColor"));
            paramsBuilder.setTopBarBgColor(bizModel.launchOptions.get("topBarBgColor"));
            paramsBuilder.setTopBarPosition(bizModel.launchOptions.get("topBarPosition"));
        }
    }

    /**
     * Writes one cookie for loadUrl into the application's cookie store; a null view or context
     * does nothing.
     */
    private static void setCookie(YodaBaseWebView webView, String loadUrl, String cookie) {
        if (webView == null) {
            return;
        }

        Context context = webView.getContext();
        if (context != null) {
            // createInstance must run before CookieSyncManager.getInstance, which otherwise throws
            // IllegalStateException; sync then flushes the cookie to storage.
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.setCookie(loadUrl, cookie);
            CookieSyncManager.getInstance().sync();
        }
    }
}
