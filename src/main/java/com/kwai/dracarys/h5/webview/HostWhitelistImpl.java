/*
 * Decides whether a URL's host is trusted. It uses a fixed pattern of two domain suffixes, and
 * isInWhitelist also checks a list of extra hosts. Every method shown synchronizes on the
 * instance, which guards whitelist and hostList; update() empties both lists. An empty URL, or an
 * empty extracted host, yields false.
 */
package com.kwai.dracarys.h5.webview;

import android.support.annotation.GuardedBy;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.velbeno.gifshow.log.utils.ExceptionHandler;
import com.velbeno.utility.NetworkUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

public final class HostWhitelistImpl implements HostWhitelist {
    /**
     * The required dot before the suffix means a host must have at least one label ahead of it:
     * "sub.S" matches suffix S, but bare "S" does not. Because the pattern is anchored, find()
     * acts as a full match.
     */
    private static final Pattern TRUSTED_DOMAIN_PATTERN = Pattern.compile("^.*\\.(photoapp\\.example|videoapp\\.example)$");
    private static final String DOT = ".";
    @GuardedBy("this")
    private final List<String> whitelist = new ArrayList<>();
    @GuardedBy("this")
    private final List<String> hostList = new ArrayList<>();

    HostWhitelistImpl() {
    }

    private synchronized void update() {
        hostList.clear();
        whitelist.clear();
    }

    @Override
    public synchronized List<String> getWhitelist() {
        // Collections.unmodifiableList returns a live read-only view, so later changes to hostList
        // show through it.
        return Collections.unmodifiableList(this.hostList);
    }

    @Override
    public synchronized boolean isInWhitelist(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        } else {
            String host = null;

            try {
                host = NetworkUtil.getHost(url);
            } catch (Exception e) {
                // A parse failure is reported and the host is left null, which gives false below.
                ExceptionHandler.handleCaughtException(e);
            }

            if (TextUtils.isEmpty(host)) {
                return false;
            } else if (TRUSTED_DOMAIN_PATTERN.matcher(host).find()) {
                return true;
            } else {
                for (String whiteHost : this.whitelist) {
                    if (!TextUtils.isEmpty(whiteHost)) {
                        // For example, entry "b.example" becomes ".b.example". Host "a.b.example"
                        // matches by suffix, "b.example" matches by equality, and "xb.example"
                        // matches neither.
                        String dottedHost = whiteHost.startsWith(".") ? whiteHost : "." + whiteHost;
                        if (host.endsWith(dottedHost) || host.equals(whiteHost)) {
                            return true;
                        }
                    }
                }
                return false;
            }
        }
    }

    @Override
    public synchronized boolean isTrustedDomain(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        } else {
            String host = null;

            try {
                host = NetworkUtil.getHost(url);
            } catch (Exception e) {
                ExceptionHandler.handleCaughtException(e);
            }

            if (TextUtils.isEmpty(host)) {
                return false;
            } else {
                return TRUSTED_DOMAIN_PATTERN.matcher(host).find() ? true : false;
            }
        }
    }


      @Override
      public synchronized boolean isTrustedHost(String url) {
        if (TextUtils.isEmpty(url)) {
          return false;
        }
        // Unlike the two methods above, this does not catch an exception from getHost, so it
        // reaches the caller.
        String host = NetworkUtil.getHost(url);
        if (TextUtils.isEmpty(host)) {
          return false;
        }
        if (!TRUSTED_DOMAIN_PATTERN.matcher(host).find()) {
          return false;
        }
        return true;
      }
    /**
     * For example, "b.example" becomes ".b.example", and ".b.example" is returned as it is.
     */
    private static String ensureDotPrefix(@NonNull String spec) {
        return spec.startsWith(".") ? spec : "." + spec;
    }

}
