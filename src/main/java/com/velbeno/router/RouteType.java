/*
 * Two route kinds, each holding a host list, a list of hosts that get a separate SSL socket
 * factory, and a position counter, all guarded by the enum constant's monitor. config replaces the
 * lists from the caller. flush writes them to preferences. reload reads them back. getHost always
 * answers the fixed host from getDefaultHost, whatever the lists hold.
 */
package com.velbeno.router;

import android.text.TextUtils;

import com.velbeno.router.ssl.SslSocketFactories;
import com.velbeno.utility.preference.PreferenceHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLSocketFactory;

public enum RouteType {
    API("api", false),
    LOGIN("loginapi", false);

    private static final String KEY_HOSTS = "hosts";
    private static final String KEY_SSL_HOSTS = "ssl_hosts";
    private static final String KEY_POSITION = "position";

    public final String mName;
    public final boolean isHttps;
    private final List<String> mHosts;
    private final List<String> mSslHosts;
    private int mPosition;

    private RouteType(String name, boolean isHttps) {
        mName = name;
        this.isHttps = isHttps;
        mHosts = new ArrayList<>();
        mSslHosts = new ArrayList<>();
    }


    /**
     * Resets the position to zero because it indexes into lists that are being replaced.
     */
    final synchronized void config(List<String> hosts, List<String> sslHosts) {
        mPosition = 0;
        mHosts.clear();
        mSslHosts.clear();
        mHosts.addAll(hosts);
        mSslHosts.addAll(sslHosts);
    }

    final synchronized String getHost() {
        return getDefaultHost();
    }


    final synchronized int getHostCount() {
        return mHosts.size();
    }

    /**
     * Advances the position only when the reported host equals getHost's result, so reports about
     * any other host leave the position unchanged.
     */
    final synchronized void switchHost(String currentHost) {
        String currentBestHost = getHost();
        if (currentBestHost.equals(currentHost)) {
            mPosition++;
        }
    }

    /**
     * Hosts listed in the SSL host list get sslHostFactory; every other host, including null, gets
     * defaultHostFactory.
     */
    public final synchronized SSLSocketFactory getSslFactory(String host) {
        return mSslHosts.contains(host) ? SslSocketFactories.sslHostFactory() : SslSocketFactories.defaultHostFactory();
    }

    public final String getDefaultHost() {
        return "api.videohost.example";
    }

    /**
     * Keys use the constant's name() rather than mName, e.g. "hosts_API" and "position_LOGIN";
     * lists are stored comma-joined, so a host containing a comma would split on reload.
     */
    final synchronized void flush(PreferenceHelper SharedPreferences) {
        // 存
        SharedPreferences.editor().putString(KEY_HOSTS + "_" + name(), TextUtils.join(",", mHosts))
                .putString(KEY_SSL_HOSTS + "_" + name(), TextUtils.join(",", mSslHosts))
                .putInt(KEY_POSITION + "_" + name(), mPosition)
                .apply();
    }

    /**
     * The lists are cleared first, so a missing key leaves them empty rather than keeping stale
     * entries.
     */
    final synchronized boolean reload(PreferenceHelper SharedPreferences) {
        // 取
        mHosts.clear();
        mSslHosts.clear();
        mHosts.addAll(Arrays.asList(TextUtils.split(SharedPreferences.getString(KEY_HOSTS + "_" + name(), ""), ",")));
        mSslHosts.addAll(Arrays.asList(TextUtils.split(SharedPreferences.getString(KEY_SSL_HOSTS + "_" + name(), ""), ",")));
        mPosition = SharedPreferences.getInt(KEY_POSITION + "_" + name(), 0);
        // True means no hosts were stored for this route, since splitting the "" default yields no
        // elements.
        return mHosts.isEmpty();
    }

    /**
     * Matches on mName ("api", "loginapi"), not on the constant name; returns null for any other
     * string, including null.
     */
    public static RouteType nameOf(String routeType) {
        for (RouteType type : values()) {
            if (type.mName.equals(routeType)) {
                return type;
            }
        }
        return null;
    }
}
