/*
 * URL helper for comparing or logging pages without their anchor.
 */
package com.kwai.middleware.azeroth.util;

import android.net.Uri;

public final class UrlUtils {
    private UrlUtils() {
    }

    /**
     * The URL without its fragment; null gives "".
     */
    public static String formatUrl(String url) {
        if (url == null) {
            return "";
        }
        // Unlike StringUtils.normalizeUrl, the query is kept; only the fragment is dropped.
        return Uri.parse(url).buildUpon().fragment(null).build().toString();
    }
}
