/*
 * String helpers: null-safe wrappers over TextUtils, UTF-8 URL encoding, and URL trimming for
 * reports.
 */
package com.kwai.middleware.azeroth.util;

import android.net.Uri;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class StringUtils {
    private StringUtils() {
    }

    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    public static boolean isEmpty(CharSequence s) {
        return TextUtils.isEmpty(s);
    }

    public static boolean equals(CharSequence a, CharSequence b) {
        return TextUtils.equals(a, b);
    }

    /**
     * URL-encodes as UTF-8; null gives "".
     */
    public static String encode(String s) {
        try {
            // URLEncoder uses form encoding, so a space becomes "+" rather than "%20".
            return s == null ? "" : URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this fallback only returns
            // the input unencoded if that fails.
            return s;
        }
    }

    /**
     * Scheme, host and path of a URL, without query and fragment, for reports.
     */
    public static String normalizeUrl(String url) {
        if (isEmpty(url)) {
            return "";
        }
        Uri uri = Uri.parse(url);
        return uri.buildUpon().clearQuery().fragment(null).build().toString();
    }
}
