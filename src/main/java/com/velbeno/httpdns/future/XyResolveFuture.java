/*
 * Resolves a host through a fixed HTTP endpoint whose JSON reply lists addresses as plain strings,
 * and converts them to ResolvedIp entries. createRequest and parseResponse fill the
 * HttpResolveFuture hooks, reading mHost and mSource from it.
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

public final class XyResolveFuture extends HttpResolveFuture {

    /**
     * Gson mapping of the reply: a "data" object holding an "ipList" array of address strings.
     */
    static class XyDnsResult implements Serializable {
        private static final long serialVersionUID = -335733803503061138L;
        @SerializedName("data")
        public Dns mDns;

        static class Dns implements Serializable {
            private static final long serialVersionUID = 885197072954703475L;
            @SerializedName("ipList")
            public List<String> mIps;
        }
    }

    public XyResolveFuture(u _okHttpClient, String _host, long _timeoutValue) {
        super(_okHttpClient, _host, _timeoutValue);
    }

    @Override
    protected final Request createRequest() {
        HttpUrl url = HttpUrl.f("http://ipdispatch.live.xycdn.com/dnsQuery").j().a("domain", this.mHost).b();
        return new Request.Builder().url(url).a();
    }

    @Override
    protected final List<ResolvedIp> parseResponse(String responseText) {
        List<ResolvedIp> msgInfos = new ArrayList();
        XyDnsResult ret = new Gson().fromJson(responseText, XyDnsResult.class);
        if (!(ret == null || ret.mDns == null || ret.mDns.mIps == null)) {
            for (String ip : ret.mDns.mIps) {
                msgInfos.add(new ResolvedIp(this.mHost, ip, this.mSource));
            }
        }
        return msgInfos;
    }
}
