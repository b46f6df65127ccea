package com.kwai.dracarys.network.interceptor;

import com.kwai.dracarys.network.ApiRequestHelper;
import com.kwai.dracarys.network.RequestUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.Buffer;

/**
 * Follows the "rbe-ty" header: for key type k1 the body is sent encrypted and "bd_tp" carries the
 * encrypted send time. Requests without the header pass unchanged.
 */
public final class HeaderInterceptor implements Interceptor {
    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String keyType = request.header(RequestUtils.RBE_TY_HEADER);
        String timestamp = ApiRequestHelper.encryptTimestamp(keyType);
        if (timestamp == null) {
            return chain.proceed(request);
        }
        Request.Builder builder = request.newBuilder().header(RequestUtils.BD_TP, timestamp);
        RequestBody body = request.body();
        if (body != null) {
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            builder.method(request.method(),
                RequestBody.create(RequestUtils.OCTET_STREAM, ApiRequestHelper.encryptBody(keyType, buffer.readByteArray())));
        }
        return chain.proceed(builder.build());
    }
}
