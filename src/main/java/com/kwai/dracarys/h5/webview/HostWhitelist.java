/*
 * Host-trust checks for URLs, plus read access to a host list.
 */
package com.kwai.dracarys.h5.webview;

import java.util.List;

public interface HostWhitelist {
    boolean isInWhitelist(String url);

    boolean isTrustedDomain(String url);

    boolean isTrustedHost(String url);

    List<String> getWhitelist();
}
