/*
 * Rewrites URLs before they are loaded. When a web host override is configured and the URL's host
 * passes the HostWhitelist singleton, the host text is swapped for the override. Otherwise the URL
 * comes back unchanged. rewriteUrlForHost applies the same test without the null check.
 */
package com.kwai.dracarys.h5.d;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.kuaishou.android.security.KSecurity;
import com.kwai.dracarys.a.AppConfig;
import com.kwai.dracarys.h5.webview.HostWhitelist;
import com.velbeno.utility.singleton.SingletonFactory;

import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class JsUrlRewriter {
    @Nullable
    private static String atlasSign(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        } else {
            try {
                return KSecurity.atlasSign(content);
            } catch (Exception e) {
                return "";
            }
        }
    }
    public static String rewriteUrl(String url) {
        // A null URL passes straight through.
        if (url == null) {
            return url;
        } else {
            String key = url.indexOf(63) != -1?url.substring(0, url.indexOf(63)):url;
            ReportUrls.ReportUrlType type = ReportUrls.urlTypes.get(key);
            if(!TextUtils.isEmpty(AppConfig.INSTANCE.getWebUrlHost()) && SingletonFactory.get(HostWhitelist.class).isInWhitelist(url)) {
                return replaceHost(url, AppConfig.INSTANCE.getWebUrlHost());
            } else {
                return url;
            }
        }
    }

    private static String rewriteUrlForHost(String url) {
        return !TextUtils.isEmpty(AppConfig.INSTANCE.getWebUrlHost()) && SingletonFactory.get(HostWhitelist.class).isInWhitelist(url)?replaceHost(url, AppConfig.INSTANCE.getWebUrlHost()):url;
    }

    /**
     * Pattern.quote and quoteReplacement make both hosts literal, so dots in them do not act as
     * regex wildcards.
     */
    private static String replaceHost(String url, String host) {
        try {
            // A malformed URL throws here, and the catch then returns the input unchanged.
            URL parsedUrl = new URL(url);
            String originHost = parsedUrl.getHost();
            // Only the first occurrence of the host text is swapped, leaving the path and query intact.
            url = url.replaceFirst(Pattern.quote(originHost), Matcher.quoteReplacement(host));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return url;
    }
}
