/*
 * Supplies the request hooks a Retrofit client calls, plus the static crypto helpers behind them.
 * processSignature replaces a request's query map with the common device parameters that
 * RequestUtils.mergeParams builds. getHeaders returns a fresh header map on each call.
 * encryptBody, buildSignature and encryptTimestamp use KSecurity, and before doing so they block
 * until SecurityInitModule reports it ready, so calling them can stall the calling thread.
 * Signatures combine the HTTP method, the sorted parameters and the PassportTicket state.
 */
package com.kwai.dracarys.network;

import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Base64;

import com.kuaishou.android.security.KSecurity;
import com.kuaishou.android.security.ku.KSException;
import com.kwai.dracarys.KwaiApp;
import com.kwai.dracarys.base.BaseAppContext;
import com.kwai.dracarys.debug.prefs.DebugPrefs;
import com.kwai.dracarys.init.module.SecurityInitModule;
import com.velbeno.passport.PassportTicket;
import com.velbeno.retrofit.RetrofitConfig;
import com.velbeno.utility.NetworkUtil;
import com.velbeno.utility.SystemUtil;
import com.velbeno.utility.LocaleUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import okhttp3.Request;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * 描述：添加签名等请求头部信息
 */

public final class ApiRequestHelper implements RetrofitConfig.Params {
    /**
     * Fallback salt for the non-k1 branch of signBody, used when the current user has no token
     * secret.
     */
    public static final String SIGN_SALT = "SIGN_SALT_PLACEHOLDER";

    /**
     * Does nothing; the cookies sent with each request come from AuthInterceptor, the cookie jar
     * DracarysHttpClient installs.
     */
    @Override
    public final void processCookies(@Nullable Map<String, String> cookies) {

    }

    /**
     * Leaves the given header map untouched; fixed headers come from getHeaders.
     */
    @Override
    public final void processHeaders(@Nullable Map<String, String> headers) {

    }

    /**
     * Computes no signature. It merges with appendQuery true, so mergeParams returns every
     * parameter in its first map and leaves the second empty. Because emptyParams() adds nothing,
     * a request's own entry replaces a built-in one of the same name; for example, a query nt=x
     * overrides the detected network type. queryPrams must be non-null and mutable, because it is
     * cleared and refilled in place.
     */
    @Override
    public final void processSignature(@Nullable Request request, @Nullable Map<String, String> queryPrams,
                        @Nullable Map<String, String> bodyParams, String bodyDigest) {
        // The common parameters go into the query; a parameter the request already has wins.
        Map<String, String> merged = RequestUtils.mergeParams(queryPrams, emptyParams(), true).first;
        // merged is a separate map built by mergeParams, so clearing queryPrams first leaves it
        // holding exactly the merged set.
        queryPrams.clear();
        queryPrams.putAll(merged);
    }

    /**
     * A new map is built on every call, so X-REQUESTID changes per request. Its value is
     * milliseconds since boot from elapsedRealtime, not wall-clock time.
     */
    @NonNull
    @Override
    public final Map<String, String> getHeaders() {
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("User-Agent", "dracarys-android");
        headerMap.put("Accept-Language", LocaleUtil.getAcceptLanguage());
        headerMap.put("X-REQUESTID", String.valueOf(SystemClock.elapsedRealtime()));
        headerMap.put("Connection", "keep-alive");
        // When the debug RBE preference is on, the request is tagged with key type k1, the type
        // for which encryptBody and encryptTimestamp do their work.
        if (DebugPrefs.debugUseRbe.get()) {
            headerMap.put(RequestUtils.RBE_TY_HEADER, RequestUtils.KEY_TYPE_K1);
        }
        return headerMap;
    }

    /**
     * Builds a fresh map of app, device and network fields. RequestUtils.mergeParams builds the
     * same keys from the same sources on its own, and that is the copy processSignature uses.
     */
    @NonNull
    private static Map<String, String> buildCommonParams() {
        Map<String, String> map = new HashMap<>();

        map.put("app", BaseAppContext.APP_NAME);
        map.put("ve", BaseAppContext.VERSION);
        map.put("fr", "ANDROID");
        map.put("md", BaseAppContext.DEVICE_MODEL);
        map.put("os", SystemUtil.getOsVersion());
        map.put("oc", BaseAppContext.MANUFACTURER);
        map.put("isp", SystemUtil.getOperatorName(KwaiApp.getAppContext()));
        map.put("lan", LocaleUtil.getAcceptLanguage());
        map.put("cc", RequestUtils.getCountryCode(KwaiApp.getAppContext()));
        map.put("did", BaseAppContext.DEVICE_ID);
        map.put("mi", SystemUtil.getMachineId(KwaiApp.getAppContext()));
        map.put("nt", NetworkUtil.getActiveNetworkTypeName(KwaiApp.getAppContext()));
        // Screen size written as width*height, e.g. 1080*1920.
        map.put("sr", KwaiApp.getScreenWidth() + "*" + KwaiApp.getScreenHeight());
        map.put("ch", BaseAppContext.CHANNEL);
        map.put("ss", getWifiSsidBase64());
        map.put("appver", BaseAppContext.VERSION);
        map.put("mod", BaseAppContext.DEVICE_MODEL);
        map.put("language", LocaleUtil.getAcceptLanguage());
        map.put("clientid", "2");
        return map;
    }

    /**
     * Returns an empty string when no Wi-Fi name is available. Surrounding double quotes are
     * stripped before encoding, so "Home" becomes Home, which encodes to SG9tZQ== followed by the
     * line break that Base64.DEFAULT appends.
     */
    private static String getWifiSsidBase64() {
        final String rawWifiName = NetworkUtil.getCurrentWifiName(KwaiApp.getAppContext());
        if (TextUtils.isEmpty(rawWifiName)) {
            return "";
        }
        String ssid = rawWifiName;
        if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return Base64.encodeToString((ssid).getBytes(), Base64.DEFAULT);
    }

    /**
     * Passed to mergeParams as commonParams; being empty, it overrides none of the built-in
     * values.
     */
    @NonNull
    private static Map<String, String> emptyParams() {
        return new HashMap<>();
    }

    /**
     * Encrypts only for key type k1; any other type, including null, returns body unchanged. If
     * atlasEncrypt throws KSException, the catch falls through to the final return, so the
     * unencrypted body comes back.
     */
    public static byte[] encryptBody(String keyType, byte[] body) {
        if (RequestUtils.KEY_TYPE_K1.equals(keyType)) {
            // Blocks until setup signals securityReady; the flag check skips the wait once setup
            // has finished.
            if (!SecurityInitModule.securityInitialized) {
                SecurityInitModule.securityReady.block();
            }
            try {
                return KSecurity.atlasEncrypt(body);
            } catch (KSException e) {
            }
        }
        return body;
    }

    /**
     * For k1, returns the SHA-256 hex of body. For any other type, returns
     * sha256Hex(sha256Hex(body) + salt), or null when body is null or empty. For example, body b
     * with salt s first gives h = sha256Hex(b), then sha256Hex(h + s).
     */
    public static String signBody(String keyType, byte[] body) {
        if (RequestUtils.KEY_TYPE_K1.equals(keyType)) {
            return DigestUtils.sha256Hex(body);
        } else {
            if (body != null && body.length > 0) {
                String salt = getSIGN_SALT();
                return DigestUtils.sha256Hex(DigestUtils.sha256Hex(body) + salt);
            }
            return null;
        }
    }

    /**
     * Uses the current user's token secret when it is non-empty, and falls back to SIGN_SALT
     * otherwise.
     */
    private static String getSIGN_SALT() {
        String salt = "";
        if (!TextUtils.isEmpty(KwaiApp.currentUser.getTokenSecurity())) {
            salt = KwaiApp.currentUser.getTokenSecurity();
        }
        if (TextUtils.isEmpty(salt)) {
            salt = SIGN_SALT;
        }
        return salt;
    }

    /**
     * Signs METHOD&k=v&...&passport with atlasSign. Null keys and keys starting with __ are
     * skipped, and null values become empty. The result is 8 passport meta bytes followed by the
     * signature's UTF-8 bytes, base64url-encoded without padding. For example, post with {b=2,
     * a=1, __t=x} signs POST&a=1&b=2&<passport>, and with no usable params it signs
     * POST&<passport>.
     */
    public static String buildSignature(String method, Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        //添加method
        sb.append(method.toUpperCase());
        //key=value排序，注意包括了params为空的情况
        List<String> paramlist = new ArrayList<>();
        if (params != null) {
            Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                if (entry.getKey() != null && !entry.getKey().startsWith("__")) {
                    paramlist.add(entry.getKey() + "=" + (entry.getValue() == null ? "" : entry.getValue()));
                }
            }
        }
        try {
            // Sorting whole key=value strings makes the order independent of HashMap iteration
            // order. If sorting throws, the error is printed and the unsorted order is used.
            Collections.sort(paramlist);
        }catch (Exception e) {
            e.printStackTrace();
        }
        if (paramlist.size() > 0) {
            sb.append("&");
            String str = TextUtils.join("&", paramlist);
            sb.append(str);
        }
        String baseString = sb.toString();
        //添加passport信息
        PassportTicket passport = PassportTicket.getInstance();
        // The passport text comes after the parameters, so it is part of what gets signed.
        baseString += "&" + passport.toString();

        if (!SecurityInitModule.securityInitialized) {
            SecurityInitModule.securityReady.block();
        }
        // Starts empty, so if signing throws the result still carries the 8 meta bytes with no
        // signature after them.
        byte[] sig = new byte[0];
        try {
            sig = KSecurity.atlasSign(baseString).getBytes("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 前8字节为passport信息，其后为签名
        byte[] meta = passport.getMetaBytes();
        // getMetaBytes must return at least 8 bytes; only the first 8 are copied.
        byte[] bb = new byte[8 + sig.length];
        System.arraycopy(meta, 0, bb, 0, 8);
        System.arraycopy(sig, 0, bb, 8, sig.length);

        String bb64 = Base64.encodeToString(bb, Base64.URL_SAFE | Base64.NO_WRAP);
        bb64 = bb64.replace('+', '-');
        bb64 = bb64.replace('/', '_');
        // Stripping = removes Base64 padding. For example, with an empty signature bb is 8 bytes,
        // which encode to 12 characters ending in one =, and 11 characters are returned.
        bb64 = bb64.replaceAll("=", "");
        return bb64;
    }

    /**
     * Only for k1: encrypts the current wall-clock time in milliseconds, written as decimal text,
     * and returns it base64url-encoded. Unlike buildSignature, the output keeps its = padding and
     * a trailing line break because NO_WRAP is not set. Any other key type, or a KSException,
     * gives null.
     */
    public static String encryptTimestamp(String keyType) {
        if (!RequestUtils.KEY_TYPE_K1.equals(keyType)) {
            return null;
        }
        if (!SecurityInitModule.securityInitialized) {
            SecurityInitModule.securityReady.block();
        }
        try {
            byte[] timestamp = KSecurity.atlasEncrypt(String.valueOf(System.currentTimeMillis()).getBytes());
            return Base64.encodeToString(timestamp, Base64.URL_SAFE);
        } catch (KSException e) {
            return null;
        }
    }

}
