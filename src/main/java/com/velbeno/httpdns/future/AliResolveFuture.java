/*
 * Resolves a host through a fixed HTTP endpoint and turns its JSON reply into ResolvedIp entries.
 * createRequest and parseResponse fill the hooks of HttpResolveFuture, which supplies mHost and
 * mSource. The nested classes mirror the reply's shape for Gson.
 */
package com.velbeno.httpdns.future;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.velbeno.httpdns.ResolvedIp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.u;

public final class AliResolveFuture extends HttpResolveFuture {

    /**
     * Gson mapping of the reply: a "dns" array whose entries hold an "ips" array of objects, each
     * with an "ip" string.
     */
    static class AliDnsResult implements Serializable {
        private static final long serialVersionUID = 889204483350113764L;
        @SerializedName("dns")
        public List<Dns> mDns;

        static class Dns implements Serializable {
            private static final long serialVersionUID = -8209765852007673956L;
            @SerializedName("ips")
            public List<IP> mIPs;

            static class IP implements Serializable {
                private static final long serialVersionUID = 585581692137083357L;
                @SerializedName("ip")
                public String mIP;
            }
        }
    }

    public AliResolveFuture(u _okHttpClient, String _host, long _timeoutValue) {
        super(_okHttpClient, _host, _timeoutValue);
    }

    @Override
    protected final Request createRequest() {
        HttpUrl url = HttpUrl.f("http://umc.danuoyi.alicdn.com/dns_resolve").j().a("host_key", this.mHost).b();
        return new Request.Builder().url(url).a();
    }

    @Override
    protected final List<ResolvedIp> parseResponse(String responseText) {
        List<ResolvedIp> msgInfos = new ArrayList();
        AliDnsResult ret = new Gson().fromJson(responseText, AliDnsResult.class);
        // A null parse result, a missing or empty "dns", or a missing "ips" returns an empty list
        // rather than failing. Gson returns null for empty text.
        if (!(ret == null || ret.mDns == null || ret.mDns.isEmpty() || ret.mDns.get(0).mIPs == null)) {
            for (AliDnsResult.Dns.IP i : ret.mDns.get(0).mIPs) {
                msgInfos.add(new ResolvedIp(this.mHost, i.mIP, this.mSource));
            }
        }
        return msgInfos;
    }
}
