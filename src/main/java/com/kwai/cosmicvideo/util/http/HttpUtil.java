/*
 * Opens configured URL connections for simple GET fetches and classifies failures. fetchString
 * gets its connection from openConnection2, which uses the UrlConnectionPlugin's connection when
 * that plugin is enabled and a plain URL connection otherwise. The shared headers, timeouts and
 * HTTPS socket factory are then applied to it. isNetworkAvailable and isNetworkError let callers
 * tell whether a problem came from connectivity.
 */
package com.kwai.cosmicvideo.util.http;

import android.net.NetworkInfo;

import com.kwai.cosmicvideo.CosmicVideoApp;
import com.kwai.cosmicvideo.plugin.PluginManager;
import com.kwai.cosmicvideo.plugin.network.UrlConnectionPlugin;
import com.velbeno.router.ssl.SslSocketFactories;
import com.velbeno.utility.LocaleUtil;
import com.velbeno.utility.io.StreamUtil;
import com.velbeno.utility.NetworkUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * Http util for handling the common http logic
 */
public final class HttpUtil {
    // regular expression for http connection refusal and timeout exceptions
    private static final Pattern NETWORK_ERROR_PATTERN = Pattern.compile
            (".*(ECONN(RESET|REFUSED)|ETIMEDOUT|ENETUNREACH|EHOSTUNREACH).*", Pattern.CASE_INSENSITIVE);

    /**
     * Gets the response body of the http get request for the specified url in the thread
     * in which this is called.
     */
    public static String fetchString(String url) throws IOException {
        // The stream and the connection are closed in finally even if opening or reading throws.
        // With the platform HttpURLConnection, a status of 400 or above makes getInputStream
        // throw, so a body is returned only for non-error responses.
        URLConnection connection = null;
        InputStream is = null;
        try {
            connection = openConnection2(url);
            is = connection.getInputStream();
            // Reads the whole body into memory as one string, decoded as UTF-8.
            return StreamUtil.readString(is, "UTF-8");
        } finally {
            StreamUtil.closeQuietly(is);
            if (connection != null) {
                StreamUtil.closeConnection(connection);
            }
        }
    }

    private static URLConnection openConnection2(String url) throws IOException {
        URLConnection connection;
        try {
            // When the plugin is enabled it supplies the connection object itself, and the
            // settings below are applied to whichever connection results.
            UrlConnectionPlugin urlImp = PluginManager.get(UrlConnectionPlugin.class);
            if (urlImp.isEnabled()) {
                connection = urlImp.createConnection(url);
            } else {
                connection = new URL(url).openConnection();
            }
            connection.setRequestProperty("Accept-Language", LocaleUtil.getAcceptLanguage());
            // A connection attempt fails after 10 seconds, and a read fails after 60 seconds with
            // no data.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(60000);
            connection.setUseCaches(false);
            // If the custom socket factory cannot be set, the error is printed and the connection
            // keeps its default factory.
            if (connection instanceof HttpsURLConnection) {
                try {
                    ((HttpsURLConnection) connection).setSSLSocketFactory(SslSocketFactories.defaultHostFactory());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            connection.setDoInput(true);
            connection.setRequestProperty("User-Agent", "CosmicVideo-android");
            connection.setRequestProperty("Connection", "keep-alive");
        } catch (MalformedURLException e) {
            // A malformed URL is passed on to the caller as an IOException.
            throw e;
        }
        return connection;
    }

    /**
     * Tests whether has network connection.
     */
    public static boolean isNetworkAvailable() {
        NetworkInfo info = NetworkUtil.getActiveNetworkInfo(CosmicVideoApp.getAppContext());
        return info != null && info.isConnected();
    }

    /**
     * Tests whether the exception indicated a network error or a request timeout.
     */
    public static boolean isNetworkError(Throwable e) {
        // Null returns false. Only the exception itself is inspected, not its cause chain.
        if (e != null) {
            if (e instanceof IOException && (e instanceof SocketTimeoutException
                    || e instanceof ConnectTimeoutException || e instanceof SocketException
                    || e instanceof UnknownHostException)) {
                return true;
            }
            // ErrnoException is matched by its simple class name and then by its message. For
            // example, a message containing ECONNREFUSED or etimedout returns true, while one that
            // contains only ENOENT returns false.
            if (e.getClass().getSimpleName().equalsIgnoreCase("ErrnoException")) {
                return e.getMessage() != null && NETWORK_ERROR_PATTERN.matcher(e.getMessage()).find();
            }
        }
        return false;
    }

    /**
     * this class indicate some operation were cancelled by user.
     */
    public static class UserCancelledException extends IOException {
        private static final long serialVersionUID = 1;

        public UserCancelledException() {
        }

        public UserCancelledException(String message) {
            super(message);
        }
    }

}
