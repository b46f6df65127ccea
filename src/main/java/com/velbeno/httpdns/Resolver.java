/*
 * Names each DNS resolution backend and acts as a factory for the Future that performs a lookup
 * with it. Each constant carries a short name and overrides createResolveFuture to build its own
 * future type from the client, host and timeout. LOCAL_RESOLVER builds its future without the
 * client argument. parse maps a short name back to its constant, so callers can pick backends by
 * string.
 */
package com.velbeno.httpdns;

import com.velbeno.httpdns.future.AliResolveFuture;
import com.velbeno.httpdns.future.BaiduResolveFuture;
import com.velbeno.httpdns.future.KsResolveFuture;
import com.velbeno.httpdns.future.LocalResolveFuture;
import com.velbeno.httpdns.future.TxResolveFuture;
import com.velbeno.httpdns.future.WsResolveFuture;
import com.velbeno.httpdns.future.XyResolveFuture;

import java.util.List;
import java.util.concurrent.Future;

import okhttp3.u;

public enum Resolver {
    ALI_RESOLVER("ali") {
        @Override
        public final Future<List<ResolvedIp>> createResolveFuture(u _okHttpClient, String _host, long _timeout) {
            return new AliResolveFuture(_okHttpClient, _host, _timeout);
        }
    },
    KS_RESOLVER("ks") {
        @Override
        public final Future<List<ResolvedIp>> createResolveFuture(u _okHttpClient, String _host, long _timeout) {
            return new KsResolveFuture(_okHttpClient, _host, _timeout);
        }
    },
    TX_RESOLVER("tx") {
        @Override
        public final Future<List<ResolvedIp>> createResolveFuture(u _okHttpClient, String _host, long _timeout) {
            return new TxResolveFuture(_okHttpClient, _host, _timeout);
        }
    },
    WS_RESOLVER("ws") {
        @Override
        public final Future<List<ResolvedIp>> createResolveFuture(u _okHttpClient, String _host, long _timeout) {
            return new WsResolveFuture(_okHttpClient, _host, _timeout);
        }
    },
    XY_RESOLVER("xy") {
        @Override
        public final Future<List<ResolvedIp>> createResolveFuture(u _okHttpClient, String _host, long _timeout) {
            return new XyResolveFuture(_okHttpClient, _host, _timeout);
        }
    },
    BD_RESOLVER("bd") {
        @Override
        public final Future<List<ResolvedIp>> createResolveFuture(u _okHttpClient, String _host, long _timeout) {
            return new BaiduResolveFuture(_okHttpClient, _host, _timeout);
        }
    },
    LOCAL_RESOLVER("local") {
        @Override
        public final Future<List<ResolvedIp>> createResolveFuture(u _okHttpClient, String _host, long _timeout) {
            // The client argument is ignored here, so LOCAL_RESOLVER can be given any value for
            // it.
            return new LocalResolveFuture(_host, _timeout);
        }
    };
    
    /**
     * Short name matched by parse. Values must stay distinct, because parse returns the first
     * constant whose name matches.
     */
    public final String mName;

    /**
     * Builds a new, separate Future for one host on each call, passing the timeout unchanged to
     * that future's constructor.
     */
    public abstract Future<List<ResolvedIp>> createResolveFuture(u _okHttpClient, String _host, long _timeout);

    private Resolver(String _name) {
        this.mName = _name;
    }

    /**
     * Scans the constants in a case-sensitive linear search. "ali" yields ALI_RESOLVER, while
     * "ALI" or an unknown name throws RuntimeException. A null argument matches nothing and also
     * throws.
     */
    public static Resolver parse(String resolver) {
        for (Resolver _resolver : values()) {
            if (_resolver.mName.equals(resolver)) {
                return _resolver;
            }
        }
        throw new RuntimeException("Can't parse resolver:" + resolver);
    }
}
