/*
 * Assembles request parameters and upload parts. mergeParams builds a fresh map of app, device and
 * network fields, lays caller overrides and request parameters over it, and splits the result into
 * a URL map and a form map. getCountryCode supplies the cc value from the network, then the SIM,
 * then the locale. The multipart helpers turn a path, File or Uri into a form-data part. File Uris
 * are read from disk and asset Uris from the app's assets when the body is written.
 */
package com.kwai.dracarys.network;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import com.kwai.dracarys.KwaiApp;
import com.kwai.dracarys.base.BaseAppContext;
import com.velbeno.utility.NetworkUtil;
import com.velbeno.utility.SystemUtil;
import com.velbeno.utility.LocaleUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okio.Okio;
import okio.Source;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public final class RequestUtils {

    public static final String BD_TP = "bd_tp";
    /**
     * Key type that turns on encryption in ApiRequestHelper.encryptBody and encryptTimestamp and
     * selects the plain-hash branch of signBody.
     */
    public static final String KEY_TYPE_K1 = "k1";
    /**
     * Header name that ApiRequestHelper.getHeaders sets, with value k1, when the debug RBE
     * preference is on.
     */
    public static final String RBE_TY_HEADER = "rbe-ty";

    public static final String DPBS = "dpbs";

    public static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    /**
     * Later putAll calls win, so precedence runs built-in fields, then commonParams, then query.
     * With appendQuery true, everything ends up in the first map and the second is empty. With
     * false, the first map holds the built-in and common fields and the second holds the query
     * plus client_salt. For example, query {nt=x, page=2} with false gives a first map with the
     * detected nt and a second map {nt=x, page=2}. query must be non-null and mutable.
     */
    public static Pair<Map<String, String>, Map<String, String>> mergeParams(Map<String, String> query, Map<String, String> commonParams, boolean appendQuery) {

        Map<String, String> head = new HashMap<>();
        head.put("app", BaseAppContext.APP_NAME);
        head.put("ve", BaseAppContext.VERSION);
        head.put("fr", "ANDROID");
        head.put("md", BaseAppContext.DEVICE_MODEL);
        head.put("os", SystemUtil.getOsVersion());
        head.put("oc", BaseAppContext.MANUFACTURER);
        head.put("isp", SystemUtil.getOperatorName(KwaiApp.getAppContext()));
        head.put("lan", LocaleUtil.getAcceptLanguage());
        head.put("cc", getCountryCode(KwaiApp.getAppContext()));
        head.put("did", BaseAppContext.DEVICE_ID);
        head.put("mi", SystemUtil.getMachineId(KwaiApp.getAppContext()));
        head.put("nt", NetworkUtil.getActiveNetworkTypeName(KwaiApp.getAppContext()));
        head.put("sr", KwaiApp.getScreenWidth() + "*" + KwaiApp.getScreenHeight());
        head.put("ch", BaseAppContext.CHANNEL);
        head.put("ss", getWifiSsidBase64());
        head.put("appver", BaseAppContext.VERSION);
        head.put("mod", BaseAppContext.DEVICE_MODEL);
        head.put("language", LocaleUtil.getAcceptLanguage());
        head.put("clientid", "2");

        // commonParams must be non-null; its entries replace built-in values with the same key.
        head.putAll(commonParams);

        Map<String, String> form = new HashMap<>();
        // 这个值是从query中得到的
        String clientSalt = query.remove("client_salt");
        // A query client_salt takes priority; otherwise one is removed from the built map, where
        // only commonParams could have put it. Whichever value is found goes into form.
        if (clientSalt == null) {
            clientSalt = head.remove("client_salt");
        }
        if (clientSalt != null) {
            form.put("client_salt", clientSalt);
        }
        // appendQuery true puts request parameters in the URL map; false puts them in the form
        // map.
        if (appendQuery) {
            head.putAll(query);
        } else {
            form.putAll(query);
        }
        // Null values become empty strings, e.g. page=null is sent as page=. Replacing the value
        // of an existing key is not a structural change, so doing it while iterating keySet does
        // not throw ConcurrentModificationException.
        fillNullValues(head, form);
        // The form contents, including any client_salt, are folded into the URL map, and form is
        // emptied.
        if (appendQuery) {
            head.putAll(form);
            form.clear();
        }
        return new Pair<>(head, form);
    }

    /**
     * Same steps as ApiRequestHelper.getWifiSsidBase64: surrounding quotes are stripped, then the
     * name is Base64-encoded with the trailing line break DEFAULT adds.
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

    private static void fillNullValues(Map<String, String> query, Map<String, String> form) {
        for (String str : query.keySet()) {
            if (query.get(str) == null) {
                query.put(str, "");
            }
        }

        for (String str : form.keySet()) {
            if (form.get(str) == null) {
                form.put(str, "");
            }
        }
    }

    private static MultipartBody.Part createUriFilePart(String name, @NonNull Uri uri) {
        String scheme = uri.getScheme();
        if (!"file".equalsIgnoreCase(scheme)) {
            return null;
        }

        String path = uri.getPath();
        if (path == null) {
            return null;
        }

        return createTypedFilePart(name, new File(path), "image/*");
    }

    private static MultipartBody.Part createPathFilePart(String name, @NonNull String path) {
        return createTypedFilePart(name, new File(path), "image/*");
    }

    private static MultipartBody.Part createImageFilePart(String name, @NonNull File file) {
        return createTypedFilePart(name, file, "image/*");
    }

    private static MultipartBody.Part createTypedFilePart(String name, @NonNull File file, String type) {
        MediaType mediaType = MediaType.parse(type);
        return createFilePartWithBody(name, file, mediaType);
    }

    /**
     * A File-backed RequestBody reads the file when the body is written, not here, so a missing
     * file fails at send time.
     */
    private static MultipartBody.Part createFilePartWithBody(
        String name, @NonNull File file, MediaType mediaType) {
        return MultipartBody.Part.createFormData(name, file.getName(), RequestBody.create(mediaType, file));
    }

    /**
     * The part's filename is the Uri's last path segment. createUriBody throws for any scheme
     * other than file or asset.
     */
    private static MultipartBody.Part createUriPart(String name, @NonNull final Uri uri, String type,
                                       final Context context) {
        String filename = uri.getLastPathSegment();
        MediaType mediaType = MediaType.parse(type);

        RequestBody body = createUriBody(mediaType, uri, context);
        return MultipartBody.Part.createFormData(name, filename, body);
    }

    /**
     * Returns the Uri text only for http or https, compared case-insensitively, and null
     * otherwise.
     */
    private static String toHttpUrlOrNull(@NonNull Uri uri) {
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return uri.toString();
        }
        return null;
    }

    private static String keyFromUri(@NonNull Uri uri) {
        String scheme = uri.getScheme();
        if ("key".equalsIgnoreCase(scheme)) {
            return uri.getHost();
        }
        return null;
    }

    private static RequestBody createUriBody(final MediaType mediaType, final Uri uri, final Context context) {
        // A null Uri, or one without a path, throws NullPointerException before the scheme is
        // checked.
        if (uri == null || uri.getPath() == null) {
            throw new NullPointerException("content == null");
        }

        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return RequestBody.create(mediaType, new File(uri.getPath()));
        } else if ("asset".equalsIgnoreCase(uri.getScheme())) {
            // The asset is opened only when writeTo runs, so each write reads a fresh stream, and
            // the finally block closes it even if copying fails.
            return new RequestBody() {
                @Override
                public MediaType contentType() {
                    return mediaType;
                }

                @Override
                public void writeTo(okio.BufferedSink sink) throws IOException {
                    Source source = null;
                    try {
                        source = Okio.source(context.getAssets().open(uri.getPath()));
                        sink.writeAll(source);
                    } finally {
                        okhttp3.internal.Util.closeQuietly(source);
                    }
                }

                @Override
                public long contentLength() {
                    // -1 marks the length as unknown, so OkHttp cannot report a total length for a
                    // body containing this part and streams it instead.
                    return -1;
                }
            };
        } else {
            throw new IllegalArgumentException("scheme not supported");
        }
    }

    /**
     * Tries the network country, then the SIM country, then the default locale's country, skipping
     * any source that is empty or throws. The telephony values are lowercase ISO codes such as us,
     * while Locale.getCountry usually gives uppercase such as US, so the case depends on which
     * source answered. The locale fallback can itself be empty.
     */
    public static String getCountryCode(Context context) {
        String countryCode;

        // If the telephony service is unavailable, phone is null; both calls then throw inside
        // their try blocks, and the locale is used.
        TelephonyManager phone = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        try {
            countryCode = phone.getNetworkCountryIso();
            if (!TextUtils.isEmpty(countryCode)) {
                return countryCode;
            }
        } catch (Exception e) {
        }
        try {
            countryCode = phone.getSimCountryIso();
            if (!TextUtils.isEmpty(countryCode)) {
                return countryCode;
            }
        } catch (Exception e) {
        }

        Locale locale = Locale.getDefault();
        countryCode = locale.getCountry();
        return countryCode;
    }
}
