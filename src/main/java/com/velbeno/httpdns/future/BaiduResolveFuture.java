/*
 * Resolves a host through a fixed-address HTTP endpoint and pulls addresses out of its JSON reply
 * by walking Gson's tree API instead of typed classes. createRequest and parseResponse fill the
 * HttpResolveFuture hooks, using its mHost and mSource fields.
 */
package com.velbeno.httpdns.future;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.velbeno.httpdns.ResolvedIp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.u;

public final class BaiduResolveFuture extends HttpResolveFuture {

    static class BaiduDnsResult implements Serializable {
        private static final long serialVersionUID = 7218883443390149185L;
        /**
         * Kept as a raw JsonObject so its nested content can be walked by hand below.
         */
        @SerializedName("data")
        public JsonObject mData;
    }

    public BaiduResolveFuture(u _okHttpClient, String _host, long _timeoutValue) {
        super(_okHttpClient, _host, _timeoutValue);
    }

    @Override
    protected final Request createRequest() {
        HttpUrl url = HttpUrl.f("http://182.61.62.41").j().a("dns", this.mHost).b();
        return new Request.Builder().url(url).a();
    }

    @Override
    protected final List<ResolvedIp> parseResponse(String responseText) {
        List<ResolvedIp> msgInfos = new ArrayList();
        JsonObject ipsJsonObject;
        BaiduDnsResult response = new Gson().fromJson(responseText, BaiduDnsResult.class);
        if (response != null && response.mData != null) {
            // The element read from the data object with the host is cast to JsonObject. Any other
            // element type there makes this cast throw ClassCastException, while null passes
            // through to the check below.
            ipsJsonObject = (JsonObject) response.mData.b(this.mHost);
            if (ipsJsonObject != null) {
                JsonElement ipsArray = ipsJsonObject.b("ips");
                // instanceof is false for null, so a missing or non-array "ips" member leaves the
                // list empty.
                if (ipsArray instanceof JsonArray) {
                    JsonArray ipsArrayJsonArray = (JsonArray) ipsArray;
                    for (int i = 0; i < ipsArrayJsonArray.a.size(); i++) {
                        // Each array element becomes one ResolvedIp, in array order, tagged with
                        // this host and mSource.
                        msgInfos.add(new ResolvedIp(this.mHost, ipsArrayJsonArray.a.get(i).b(), this.mSource));
                    }
                }
            }
        }
        return msgInfos;
    }
}
