/*
 * Builds one name-to-value map from the query parameters and then the form fields, drops any old
 * "sig" so the signature never covers itself, and writes the new "sig" back into the URL. A body
 * that is not a form is copied into a buffer and digested instead of joining the map. The new URL
 * and any new header go out through one builder.
 */
package com.kwai.dracarys.network.interceptor;

import com.kwai.dracarys.network.ApiRequestHelper;
import com.kwai.dracarys.network.RequestUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.Buffer;

/**
 * Signs every request: "sig" in the query covers the method and all query and form parameters
 * ({@link ApiRequestHelper#buildSignature}); a body that is not a form gets its digest in the
 * "dpbs" header ({@link ApiRequestHelper#signBody}).
 */
public final class SignInterceptor implements Interceptor {
    public static final String SIG = "sig";
    private final ApiRequestHelper signer;

    public SignInterceptor(ApiRequestHelper signer) {
        this.signer = signer;
    }

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Each name keeps one value: queryParameter gives the first value of a repeated name, and
        // a form field with the same name as a query parameter overwrites it.
        Map<String, String> params = new HashMap<>();
        HttpUrl url = request.url();
        for (String name : url.queryParameterNames()) {
            params.put(name, url.queryParameter(name));
        }
        params.remove(SIG);
        RequestBody body = request.body();
        Request.Builder builder = request.newBuilder();
        if (body instanceof FormBody) {
            FormBody form = (FormBody) body;
            for (int i = 0; i < form.size(); i++) {
                params.put(form.name(i), form.value(i));
            }
        } else if (body != null) {
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            String digest = ApiRequestHelper.signBody(request.header(RequestUtils.RBE_TY_HEADER), buffer.readByteArray());
            // When signBody returns null, the request goes on without a dpbs header.
            if (digest != null) {
                builder.header(RequestUtils.DPBS, digest);
            }
        }
        String sig = ApiRequestHelper.buildSignature(request.method(), params);
        // setQueryParameter replaces an existing sig rather than adding a second one.
        return chain.proceed(builder.url(url.newBuilder().setQueryParameter(SIG, sig).build()).build());
    }
}
