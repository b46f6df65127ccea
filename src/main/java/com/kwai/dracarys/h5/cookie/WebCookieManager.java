/*
 * Writes the app's user, auth and extra parameters as cookies into the WebView CookieManager for
 * fixed report hosts and every whitelisted host, and expires those cookies on hosts that have left
 * the cached whitelist. syncCookies is the entry point: for a url outside the whitelist it only
 * runs the expiry pass. Otherwise it enables cookies and either syncs at once or waits up to two
 * seconds for the background sync held in syncFuture, resyncing if the wait fails. syncAllDomains
 * checks the probe domain, writes per-host cookies through setCookiesForHost, then persists the
 * store. Expiry strings are cached in static fields.
 */
package com.kwai.dracarys.h5.cookie;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.kwai.async.KwaiExecutor;
import com.kwai.dracarys.DetailConfig;
import com.kwai.dracarys.KwaiApp;
import com.kwai.dracarys.cache.CacheTypes;
import com.kwai.dracarys.h5.webview.HostWhitelist;
import com.velbeno.utility.AppContextHolder;
import com.velbeno.utility.NetworkUtil;
import com.velbeno.utility.LocaleUSUtil;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.singleton.SingletonFactory;

import io.reactivex.Observable;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/** 同步 cookie
 */
public final class WebCookieManager {
  /** 用来检查已有 cookie 的域名 */
  private static final String  DOMAIN = "m.app.example";

  /**
   * Set by the failed-wait branches and by scheduleSync. Once set it stays non-null, so later
   * syncCookies calls wait on it instead of syncing directly.
   */
  private static Future syncFuture;

  /**
   * Expiry ten seconds before the first use, computed once and reused. Because it stays in the
   * past, cookies written with it are deleted by the WebView.
   */
  private static String expireGmt;

  /** 用来判断当前域名是否是一个顶级域名 */
  private static final String DOMAIN_SUFFIX_REGEX
      = "\\.(?:com\\.cn|cn|com|net|edu\\..*|org)";

  /**
   * One year after the first buildLongCookie call, cached for the life of the process, so the
   * absolute expiry date never moves after that.
   */
  private static String expireGmtLong;

  /**
   * Static-only helper; no instances.
   */
  private WebCookieManager() {
  }

  /** 同步 cookie */
  public static void syncCookies(final WebView webView, final String url) {
    // Pages outside the whitelist get no new cookies. Only the pass that expires cookies on hosts
    // dropped from the whitelist runs, and that pass also updates the cached host list.
    if (!SingletonFactory.get(HostWhitelist.class).isInWhitelist(url)) {
      syncCookiesForDomains();
      return;
    }
    try {
      final Context context = webView.getContext();
      // createInstance must run before CookieSyncManager.getInstance() is used by the pre-Lollipop
      // sync in syncAllDomains.
      CookieSyncManager.createInstance(context);
      final CookieManager cookieManager = CookieManager.getInstance();
      cookieManager.setAcceptCookie(true);
        // Third-party cookie acceptance is a per-WebView setting that exists only from Lollipop
        // on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        }
      // With no pending background sync, cookies are written synchronously on the calling thread.
      if (syncFuture == null) {
        syncAllDomains();
      } else {
          try {
              // Blocks the caller for at most two seconds. A timeout, interruption or failed task
              // lands in the catch, which syncs inline and then starts another background sync
              // that replaces syncFuture.
              syncFuture.get(2, TimeUnit.SECONDS);
          } catch (Exception e) {
              e.printStackTrace();
              syncAllDomains();
              syncFuture = KwaiExecutor.submit(() -> {
                  CookieSyncManager.createInstance(AppContextHolder.appContext);
                  syncAllDomains();
              });
          }
      }
    } catch (Throwable t) {
      // Any failure, including a null webView, is only logged, so this method never throws.
      t.printStackTrace();
    }
  }

  /**
   * Same steps as syncCookies after its whitelist check, so cookies are written for every host
   * whatever page is being loaded.
   */
  private static void syncCookiesSafe(WebView webView) {
    try {
      final Context context = webView.getContext();
      CookieSyncManager.createInstance(context);
      final CookieManager cookieManager = CookieManager.getInstance();
      cookieManager.setAcceptCookie(true);
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        cookieManager.setAcceptThirdPartyCookies(webView, true);
      }
        if (syncFuture == null) {
            syncAllDomains();
        } else {
            try {
                syncFuture.get(2, TimeUnit.SECONDS);
            } catch (Exception e) {
                e.printStackTrace();
                syncAllDomains();
                syncFuture = KwaiExecutor.submit(() -> {
                    CookieSyncManager.createInstance(AppContextHolder.appContext);
                    syncAllDomains();
                });
            }
        }
    } catch (Throwable t) {
      t.printStackTrace();
    }
  }

  /**
   * Runs on the app context, so it needs no WebView or Activity to stay alive. The returned future
   * becomes the one later callers wait on.
   */
  private static void scheduleSync() {
    syncFuture = KwaiExecutor.submit(() -> {
      CookieSyncManager.createInstance(AppContextHolder.appContext);
      syncAllDomains();
    });
  }

  /**
   * Waits up to two seconds for the pending sync; if that fails, syncs again.
   */
  private static void waitForSync() {
    // Requires syncFuture to be set. On a null field, get throws a NullPointerException, which the
    // catch turns into an inline sync plus a new background sync.
    try {
      syncFuture.get(2, TimeUnit.SECONDS);
    } catch (Exception e) {
      e.printStackTrace();
      syncAllDomains();
      syncFuture = KwaiExecutor.submit(() -> {
        CookieSyncManager.createInstance(AppContextHolder.appContext);
        syncAllDomains();
      });
    }
  }

  /**
   * Order matters: the login check and stale-host expiry run before new cookies are written.
   * hasLoginCookie may clear every cookie, which would otherwise wipe the ones just set.
   */
  private static void syncAllDomains() {
    final CookieManager cookieManager = CookieManager.getInstance();
    boolean hasLoginCookie = true;
    final String domainCookie = cookieManager.getCookie(DOMAIN);
    // An empty cookie on the probe domain counts as logged out. Otherwise hasLoginCookie always
    // returns true, possibly after clearing everything, so the expiry pass runs only when the
    // probe domain had no cookie.
    if (TextUtils.isEmpty(domainCookie)) {
      hasLoginCookie = false;
    } else {
      hasLoginCookie = hasLoginCookie();
    }
    if (!hasLoginCookie) {
      syncCookiesForDomains();
    }

    // Report hosts are used as given, with no www normalisation.
    final ImmutableList<String> reportHosts = REPORT_HOSTS;
    Iterator iterator = reportHosts.iterator();

    while (iterator.hasNext()) {
      String s = (String) iterator.next();
      setCookiesForHost(s);
    }

    final List<String> whiteList
        = SingletonFactory.get(HostWhitelist.class).getWhitelist();
    for (String host : whiteList) {
      setCookiesForHost(toWwwHost(host));
    }

    // Persists the in-memory cookie store: CookieSyncManager.sync before Lollipop,
    // CookieManager.flush from Lollipop on.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
      CookieSyncManager.getInstance().sync();
    } else {
      CookieManager.getInstance().flush();
    }
  }

  /**
   * Cookie-name format; with the suffix used in this class it yields dracarys.api_st.
   */
  private final static String STATE_KEY_FORMAT = "%s_st";

  private static void syncCookiesForDomains() {
    final List<String> whiteList
            = SingletonFactory.get(HostWhitelist.class).getWhitelist();
    final List<String> oldWhiteList
            = (List<String>) DetailConfig.getCachedHosts(CacheTypes.STRING_LIST_TYPE);
    // On the first run there is no cache, so nothing is expired and the current list is just
    // saved.
    if (oldWhiteList != null) {
      for (String oldHost : oldWhiteList) {
        if (!whiteList.contains(oldHost)) {
          // Each cookie is overwritten with an empty value and a past expiry, which the WebView
          // treats as deletion. The key, Domain and Path must match those used when the cookie was
          // set.
          if (expireGmt == null) {
            DateFormat format
                    = new SimpleDateFormat("d MMM yyyy HH:mm:ss 'GMT'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            expireGmt = format.format(new Date(System.currentTimeMillis() - DateUtils.SECOND_IN_MILLIS * 10));
          }
          try {
            String host = toWwwHost(oldHost);
            Map<String, String> params = new HashMap<>();
            CookieParams.fillUserParams(params);
            Observable.fromIterable(params.keySet())
                    .blockingForEach(s -> CookieManager.getInstance()
                            .setCookie(host, formatCookie(s, null, host, false, expireGmt)));
            params = new HashMap<>();
            CookieParams.fillAuthParams(params);
            Observable.fromIterable(params.keySet())
                    .blockingForEach(s -> CookieManager.getInstance()
                            .setCookie(host, formatCookie(s, null, host, true, expireGmt)));
            // token and client_salt are expired by name because fillAuthParams adds them only
            // while logged in, and the user may have logged out since they were written.
            CookieManager.getInstance()
                    .setCookie(host, formatCookie("token", null, host, true, expireGmt));

            CookieManager.getInstance()
                    .setCookie(host, formatCookie("client_salt", null, host, true, expireGmt));
            // The state cookie is not in either parameter map, so it has to be expired explicitly
            // here.
            CookieManager.getInstance()
                    .setCookie(host, formatCookie(String.format(STATE_KEY_FORMAT, "dracarys.api"), null, host, true, expireGmt));

            CookieManager.getInstance()
                    .setCookie(host, formatCookie("global_id", null, host, true, expireGmt));
          } catch (Exception ignored) {
          }
        }
      }
    }
    // Saved even if some hosts failed, because each host's exceptions are swallowed inside the
    // loop.
    DetailConfig.setCachedHosts(whiteList);
  }
  /**
   * Hosts that receive cookies on every full sync, whatever the whitelist holds.
   */
  private static final ImmutableList<String> REPORT_HOSTS = ImmutableList.of(
          "www.gateway.example", "report-dev1.test.example", "report.m.zt.example"
  );

  /**
   * Written with the one-year expiry alongside the user parameters.
   */
  private static final ImmutableMap<String, String> EXTRA_COOKIES = ImmutableMap.of(
      "kpn", "DRACARYS");

  /**
   * Same host loop as syncAllDomains, without the login check, the stale-host expiry or the final
   * persist.
   */
  private static void syncDomainsOnly() {
    final ImmutableList<String> reportHosts = REPORT_HOSTS;
    Iterator iterator = reportHosts.iterator();

    while (iterator.hasNext()) {
      String s = (String) iterator.next();
      setCookiesForHost(s);
    }

    final List<String> whiteList
        = SingletonFactory.get(HostWhitelist.class).getWhitelist();
    for (String host : whiteList) {
      setCookiesForHost(toWwwHost(host));
    }
  }

  /**
   * A host without a subdomain gets the www prefix.
   *
   * @param host the host to convert to www prefix
   *
   * @return a host string that has a www prefix
   */
  @NonNull
  private static String toWwwHost(String host) {
    return !host.replaceAll(DOMAIN_SUFFIX_REGEX, "").contains(".")
        ? "www." + host
        : host;
  }

  /**
   * Same test as toWwwHost, without building the prefixed string.
   */
  private static boolean isBareDomain(String host) {
    return !host.replaceAll(DOMAIN_SUFFIX_REGEX, "").contains(".");
  }

  /**
   * Matches a word followed by '=' that appears again later in the string, e.g. 'a=1; b=2; a=3'
   * matches on 'a='.
   */
  private static final Pattern LOGIN_COOKIE_PATTERN = Pattern.compile("\\b(\\w+\\s*=).*\\b\\1");

  /**
   * If a key appears twice in the cookie of {@link #DOMAIN}, all cookies are removed.
   *
   * @return true if the domain had any cookie, false otherwise
   */
  private static boolean hasLoginCookie() {
    final CookieManager cookieManager = CookieManager.getInstance();
    final String hostCookie = cookieManager.getCookie(DOMAIN);

    if (TextUtils.isEmpty(hostCookie)) {
      return false;
    } else if (LOGIN_COOKIE_PATTERN.matcher(hostCookie).find()) {
      // removeAllCookie clears cookies for every host, not only this domain. The method still
      // returns true, so syncAllDomains skips the expiry pass and rewrites cookies for the listed
      // hosts straight away.
      cookieManager.removeAllCookie();
      return true;
    }
    return true;
  }

  /**
   * Writes the user parameters and the extra cookie with the cached one-year expiry, the auth
   * parameters as HttpOnly with a fresh one-year expiry, then global_id and, when the user has a
   * token, the state cookie. The host goes to setCookie unchanged, while formatCookie strips a
   * leading www for the Domain attribute.
   */
  private static void setCookiesForHost(String host) {
    try {
      Map<String, String> params = new HashMap<>();
      CookieParams.fillUserParams(params);
      Observable.fromIterable(params.keySet())
          .blockingForEach(s -> CookieManager.getInstance().
              setCookie(host, buildLongCookie(s, params.get(s), host)));

        // HttpOnly keeps these cookies out of document.cookie for page scripts.
        Map<String, String> authParams = new HashMap<>();
        CookieParams.fillAuthParams(authParams);
        Observable.fromIterable(authParams.keySet())
                .blockingForEach(s -> CookieManager.getInstance().
                        setCookie(host, formatCookie(s, authParams.get(s), host, true, buildFutureExpire())));

        Observable.fromIterable(EXTRA_COOKIES.keySet())
                .blockingForEach(s -> CookieManager.getInstance()
                        .setCookie(host, buildLongCookie(s, EXTRA_COOKIES.get(s), host)));


        // Overwrites the global_id cookie already written from the user parameters.
        CookieManager.getInstance()
                .setCookie(host, buildLongCookie("global_id", DetailConfig.getGlobalId(), host));

        // Written only when the current user has a token object; otherwise any earlier state
        // cookie is left as it was.
        if (KwaiApp.currentUser != null && KwaiApp.currentUser.token != null) {

            CookieManager.getInstance()
                    .setCookie(host, formatCookie(String.format(STATE_KEY_FORMAT, "dracarys.api"), KwaiApp.currentUser.token.getToken(), host, true, buildFutureExpire()));
        }

        // CookieSyncManager.getInstance() needs createInstance to have run earlier in the process;
        // if it has not, the exception is caught and logged below.
        CookieSyncManager.getInstance().sync();
    } catch (Throwable t) {
      t.printStackTrace();
    }
  }

  /**
   * Expires, for one host, the same cookie set that syncCookiesForDomains clears, using the cached
   * past expiry.
   */
  private static void setCookiesForHostOnce(String host) {
    if (expireGmt == null) {
      DateFormat format
              = new SimpleDateFormat("d MMM yyyy HH:mm:ss 'GMT'", Locale.US);
      format.setTimeZone(TimeZone.getTimeZone("GMT"));
      expireGmt = format.format(new Date(System.currentTimeMillis() - DateUtils.SECOND_IN_MILLIS * 10));
    }
    try {
      host = toWwwHost(host);
      Map<String, String> params = new HashMap<>();
      CookieParams.fillUserParams(params);
      // The lambdas need an effectively final copy, because host is reassigned above.
      String finalHost = host;
      Observable.fromIterable(params.keySet())
              .blockingForEach(s -> CookieManager.getInstance()
                      .setCookie(finalHost, formatCookie(s, null, finalHost, false, expireGmt)));
      params = new HashMap<>();
      CookieParams.fillAuthParams(params);
      Observable.fromIterable(params.keySet())
              .blockingForEach(s -> CookieManager.getInstance()
                      .setCookie(finalHost, formatCookie(s, null, finalHost, true, expireGmt)));
      CookieManager.getInstance()
              .setCookie(host, formatCookie("token", null, finalHost, true, expireGmt));
      CookieManager.getInstance()
              .setCookie(host, formatCookie("client_salt", null, finalHost, true, expireGmt));
      CookieManager.getInstance()
              .setCookie(host, formatCookie(String.format(STATE_KEY_FORMAT, "dracarys.api"), null, finalHost, true, expireGmt));

      CookieManager.getInstance()
              .setCookie(host, formatCookie("global_id", null, finalHost, true, expireGmt));


    } catch (Exception ignored) {
    }
  }


  /**
   * Fills expireGmtLong lazily. A first call at time T fixes the expiry at T plus one calendar
   * year for every later cookie.
   */
  private static String buildLongCookie(String key, String value, String host)
      throws UnsupportedEncodingException {
    if (expireGmtLong == null) {
      final DateFormat format
          = new SimpleDateFormat("d MMM yyyy HH:mm:ss 'GMT'", Locale.US);
      format.setTimeZone(TimeZone.getTimeZone("GMT"));
      final Calendar calendar = Calendar.getInstance();
      calendar.add(Calendar.YEAR, 1);
      expireGmtLong = format.format(new Date(calendar.getTimeInMillis()));
    }
    return formatCookie(key, value, host, false, expireGmtLong);
  }

  private static String formatCookie(String key, String value, String host, boolean httpOnly, String expireGmt)
          throws UnsupportedEncodingException {
    return LocaleUSUtil.format(
            "%s=%s; Domain=%s; Path=/; expires=%s"
                    + (httpOnly ? ";HttpOnly" : ""),
            URLEncoder.encode(StringUtils.emptyIfNull(key), "UTF-8"),
            URLEncoder.encode(StringUtils.emptyIfNull(value), "UTF-8"),
            stripWww(host),
            expireGmt
    );
  }

  private static String stripWww(String host) {
    return host.startsWith("www.") ? host.substring(3) : host;
  }

  /**
   * Computed afresh on each call, unlike expireGmtLong, so auth cookies always run one year from
   * the moment they are written.
   */
  private static String buildFutureExpire() {
    final DateFormat format = new SimpleDateFormat("d MMM yyyy HH:mm:ss 'GMT'", Locale.US);
    format.setTimeZone(TimeZone.getTimeZone("GMT"));
    final Calendar calendar = Calendar.getInstance();
    calendar.add(Calendar.YEAR, 1);
    return format.format(new Date(calendar.getTimeInMillis()));
  }

  /**
   * A fresh expiry ten seconds in the past.
   */
  private static String buildPastExpire() {
    final DateFormat format = new SimpleDateFormat("d MMM yyyy HH:mm:ss 'GMT'", Locale.US);
    format.setTimeZone(TimeZone.getTimeZone("GMT"));
    return format.format(new Date(System.currentTimeMillis() - DateUtils.SECOND_IN_MILLIS * 10));
  }

  /** 只为白名单内 url 的 host 写入 cookie */
  @Deprecated
  public static void syncHostCookies(String url) {
    // A null or empty url, or one with no parsable host, writes nothing.
    if (TextUtils.isEmpty(url)) {
      return;
    }

    String host = NetworkUtil.getHost(url);
    if (TextUtils.isEmpty(host)) {
      return;
    }

    if (SingletonFactory.get(HostWhitelist.class).isInWhitelist(url)) {
      // Uses the raw host without www normalisation, so example.com gets the Domain example.com
      // rather than .example.com.
      setCookiesForHost(host);
    }
  }

  /**
   * Builds a 'k=v;' string from the same parameters as setCookiesForHost, without attributes.
   * HashMap iteration decides the pair order, and a failure part-way returns only the pairs
   * appended so far.
   */
  private static String buildCookieHeader() {
    StringBuilder builder = new StringBuilder();
    try {
      Map<String, String> params = new HashMap<>();
      CookieParams.fillUserParams(params);
      Observable.fromIterable(params.keySet())
              .blockingForEach(s -> builder.append(encodePair(s, params.get(s)) + ";"));
      Map<String, String> authParams = new HashMap<>();
      CookieParams.fillAuthParams(authParams);
      Observable.fromIterable(authParams.keySet())
              .blockingForEach(s -> builder.append(encodePair(s, authParams.get(s)) + ";"));
      Observable.fromIterable(EXTRA_COOKIES.keySet())
              .blockingForEach(s -> builder.append(encodePair(s, EXTRA_COOKIES.get(s)) + ";"));
        if (KwaiApp.currentUser != null && KwaiApp.currentUser.token != null) {
            builder.append(encodePair(String.format(STATE_KEY_FORMAT, "dracarys.api"), KwaiApp.currentUser.token.getToken()) + ";");
        }
        builder.append(encodePair("global_id", DetailConfig.getGlobalId()) + ";");
    } catch (Throwable t) {
      t.printStackTrace();
    }
    return builder.toString();
  }

  /**
   * Both parts are URL-encoded, so ';' or '=' inside a value stays inside its pair, e.g. key a
   * with value x;y gives a=x%3By.
   */
  private static String encodePair(String key, String value) throws UnsupportedEncodingException {
    return LocaleUSUtil.format("%s=%s",
        URLEncoder.encode(StringUtils.emptyIfNull(key), "UTF-8"),
        URLEncoder.encode(StringUtils.emptyIfNull(value), "UTF-8"));
  }
}
