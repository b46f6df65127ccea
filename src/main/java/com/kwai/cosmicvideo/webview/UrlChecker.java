/*
 * Checks the url's host against the listed hosts; an exact match or any subdomain passes, and
 * everything else fails.
 */
package com.kwai.cosmicvideo.webview;

import android.net.Uri;
import android.text.TextUtils;

/** Pages may only act on addresses of the program's own web site. */
public final class UrlChecker {
    static final String[] HOSTS = {"video-site.example", "cosmicvideo.example"};

    private UrlChecker() {
    }

    public static boolean isValid(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        // Uri.getHost is null for urls without an authority part, so such urls fail.
        if (host == null) {
            return false;
        }
        for (String allowed : HOSTS) {
            // The leading dot means only a real subdomain matches, not a longer name that merely
            // ends with the same letters.
            if (host.equals(allowed) || host.endsWith("." + allowed)) {
                return true;
            }
        }
        return false;
    }
}
