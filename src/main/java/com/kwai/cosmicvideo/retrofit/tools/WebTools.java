/*
 * Builds absolute site URLs from relative paths and can rewrite a URL to point at a configured
 * custom host. buildUrl records each built URL, minus its query, against its WebType in a static
 * map. applyCustomHost reads ApiConfig.getCustomHost() on every call and leaves the URL untouched
 * when that host is empty.
 */
package com.kwai.cosmicvideo.retrofit.tools;

import android.text.TextUtils;

import com.kwai.cosmicvideo.config.ApiConfig;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class WebTools {
    /**
     * Keyed by the built URL with any query string cut off; a later build of the same path
     * overwrites the entry.
     */
    private static Map<String, WebType> typeByUrl = new HashMap<>();

    public enum WebType {
        COSMICVIDEO;
    }

    public static String buildUrl(String path, WebType type) {
        String url;
        switch (type) {
            case COSMICVIDEO: {
                url = "http://www.video-site.example/" + path;
                // For example, the path a/b?x=1 stores a key ending in a/b, so every query on one
                // path shares a single entry.
                int indexOfQ = url.indexOf('?');
                String key = indexOfQ != -1 ? url.substring(0, indexOfQ) : url;
                typeByUrl.put(key, type);
                break;
            }
            default:
                throw new RuntimeException("Can't support this type:" + type);
        }

        return url;
    }

    public static String applyCustomHost(String oldUrl) {
        String url = oldUrl;
        if (!TextUtils.isEmpty(ApiConfig.getCustomHost())) {
            try {
                URL oldURL = new URL(url);
                String oldHost = oldURL.getHost();
                // Only the first occurrence of the host text is swapped, leaving the path and query
                // intact. Any https result is then turned into http.
                String newURL = url.replaceFirst(Pattern.quote(oldHost), Matcher.quoteReplacement(ApiConfig.getCustomHost()));
                if (newURL.startsWith("https://")) {
                    url = newURL.replaceFirst("https://", "http://");
                } else {
                    url = newURL;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return url;
    }
}
