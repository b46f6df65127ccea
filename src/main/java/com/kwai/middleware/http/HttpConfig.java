package com.kwai.middleware.http;

import okhttp3.Interceptor;

/**
 * The app's part of the middleware's HTTP requests (see {@link MiddlewareHttp}): the server, an
 * interceptor for every request, and who the requests are made for.
 */
public interface HttpConfig {
    /** The server, e.g. "https://host", without a trailing '/'. */
    String buildBaseUrl();

    Interceptor buildInterceptor();

    /** The signed-in user's security key, "" when signed out. */
    String getSecurityToken();

    /** The login service whose token names the session: the "&lt;serviceId&gt;_st" cookie. */
    String getServiceId();

    String getProductName();
}
