/*
 * Tracks each page load of the host view and serves resources from an offline package when one
 * exists. onPageStarted resets the load state, clears progress records and this host's event
 * listeners, stamps the start time, and shows or hides the progress bar according to the launch
 * model. It also loads the offline manifest on a background executor, and the request interceptors
 * load it again. They answer any URL whose host plus path is a manifest key with a stream of the
 * matching file under the app's files directory. Error callbacks mark the load as failed, which
 * stops manifest loading, shows the error view for offline launches and logs a page error event.
 * onPageFinished reports success only when no error was seen, evaluates the bridge-ready script
 * and logs a finish event with the progress records.
 */
package com.kwai.yoda.bridge;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.WorkerThread;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.kwai.middleware.azeroth.Azeroth;
import com.kwai.middleware.azeroth.async.AsyncExecutor;
import com.kwai.middleware.azeroth.util.StringUtils;
import com.kwai.yoda.YodaWebView;
import com.kwai.yoda.config.ResourceResponse;
import com.kwai.yoda.event.WebViewEventCenter;
import com.kwai.yoda.util.ConstantsHolder;
import com.kwai.yoda.util.JsonUtils;
import com.kwai.yoda.util.YodaLogger;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Map;

public final class YodaWebViewClient extends WebViewClient
{
    private YodaBaseWebView mHost;
    /**
     * True from each onPageStarted until an error callback fires; gates both onPageLoadSuccess and
     * loadOfflineManifest.
     */
    private boolean mPageLoadOk = true;
    /**
     * Maps keys made of host plus path to the content type, encoding and headers served for that
     * file; parsed from _manifest_.json, so a host h and path /js/app.js give key h/js/app.js.
     */
    private Map<String, ResourceResponse> mOfflineManifest;
    /**
     * Whether the offline directory exists; updated each time loadOfflineManifest gets past its
     * checks.
     */
    private boolean mHasOfflinePackage = false;

    public YodaWebViewClient(YodaBaseWebView host) {
        mHost = host;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (mHost == null) {
            return;
        }

        // Success is reported only if no error callback fired since onPageStarted.
        if (mPageLoadOk && mHost.getViewComponentManager() != null) {
            mHost.getViewComponentManager().onPageLoadSuccess();
        }

        mHost.setProgressVisibility(View.INVISIBLE);
        mHost.setPageLoadFinished(true);

        // The bridge-ready script is evaluated after every finish, including loads that reported
        // an error.
        mHost.evaluateJavascript(BridgeConstants.BRIDGE_READY_SCRIPT);

        PageLoadReport e = new PageLoadReport();
        e.mUrl = StringUtils.normalizeUrl(mHost.getLoadUrl());
        // Cost is milliseconds since the start time set in onPageStarted.
        e.cost = System.currentTimeMillis() - mHost.getPageStartTime();
        e.mInjected = mHost.getInjected();
        e.records = new ArrayList<>(mHost.getProgressRecords());
        Azeroth.get().getLogger().logEvent("WEB_VIEW_PAGE_FINISH", JsonUtils.toJson(e));
    }

    @Override
    public final void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(webView, request, error);
        // Subresource failures are ignored; only main-frame errors mark the load as failed.
        if (!request.isForMainFrame()) {
            return;
        }
        // Cleared before the host check, so onPageFinished will not report success for this load.
        mPageLoadOk = false;
        ((YodaWebView)webView).setProgressVisibility(View.INVISIBLE);

        if (mHost == null) {
            return;
        }

        // The error view is shown only for offline launches.
        if (mHost.getLaunchModel() != null && mHost.getLaunchModel().isOffline()) {
            mHost.getViewComponentManager().showErrorView();
        }

        PageLoadReport e = new PageLoadReport();
        e.mUrl = StringUtils.normalizeUrl(mHost.getLoadUrl());
        e.cost = System.currentTimeMillis() - mHost.getPageStartTime();
        e.mInjected = mHost.getInjected();
        e.records = new ArrayList<>(mHost.getProgressRecords());
        // This tag tells the two error callbacks apart in the logged event.
        e.onReceivedError = "@TargetApi(<23)";
        Azeroth.get().getLogger().logEvent("WEB_VIEW_PAGE_ERROR", JsonUtils.toJson(e));
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
        // This overload has no request to inspect, so every error it reports marks the load as
        // failed.
        mPageLoadOk = false;
        if (mHost == null) {
            return;
        }

        if (mHost.getLaunchModel() != null && mHost.getLaunchModel().isOffline()) {
            mHost.getViewComponentManager().showErrorView();
        }

        PageLoadReport e = new PageLoadReport();
        e.mUrl = StringUtils.normalizeUrl(mHost.getLoadUrl());
        e.cost = System.currentTimeMillis() - mHost.getPageStartTime();
        e.mInjected = mHost.getInjected();
        e.records = new ArrayList<>(mHost.getProgressRecords());
        e.onReceivedError = "@TargetApi(>=23)";
        Azeroth.get().getLogger().logEvent("WEB_VIEW_PAGE_ERROR", JsonUtils.toJson(e));
    }

    @Override
    public final void onPageStarted(WebView webView, final String url, Bitmap favicon) {
        if (mHost != null) {
            // 无论成功还是失败，都需要清空该状态
            mPageLoadOk = true;
            mHost.setPageLoadFinished(false);
            mHost.getProgressRecords().clear();
            // Listeners registered for this host are dropped at each new page start.
            WebViewEventCenter.getInstance().removeAllListeners(mHost);
            // This start time is the base for every cost value in progress records and load
            // reports.
            mHost.setPageStartTime(System.currentTimeMillis());

            // 是否显示loading
            if (mHost.getLaunchModel() != null && mHost.getLaunchModel().showProgress) {
                mHost.setProgressVisibility(View.VISIBLE);
            } else {
                mHost.setProgressVisibility(View.INVISIBLE);
            }

            // Manifest loading reads and parses a file, so it is submitted to AsyncExecutor
            // instead of running in this callback.
            AsyncExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    loadOfflineManifest();
                }
            });
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest url) {
        return super.shouldOverrideUrlLoading(webView, url);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // Loaded again here so the manifest is in place even if the background load from
        // onPageStarted has not finished; the file is re-read and re-parsed for every request.
        loadOfflineManifest();
        String url = request.getUrl().toString();
        YodaLogger.logEvent();

        if (mHasOfflinePackage && mOfflineManifest != null) {
            Uri uri = request.getUrl();
            String key = uri.getHost() + uri.getPath();
            ResourceResponse response = mOfflineManifest.get(key);
            if (response != null) {
                try {
                    // Files live at filesDir/offline dir name/key.
                    String offlineDir = mHost.getContext().getFilesDir().getAbsolutePath()
                            + File.separator
                            + mHost.getLaunchModel().getOfflineDirName();
                    File file = new File(offlineDir + File.separator + key);
                    WebResourceResponse webResourceResponse =
                            new WebResourceResponse(response.contentType, response.contentEncoding, new FileInputStream(file));
                    // Only this request-based overload copies the manifest's response headers onto
                    // the response.
                    webResourceResponse.setResponseHeaders(response.responseHeaders);
                    return webResourceResponse;
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    return super.shouldInterceptRequest(view, request);
                }
            }
            return super.shouldInterceptRequest(view, request);
        }

        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // The older string-URL overload does the same lookup as above but sets no response
        // headers.
        loadOfflineManifest();
        YodaLogger.logEvent();

        if (mHasOfflinePackage && mOfflineManifest != null) {
            Uri uri = Uri.parse(url);
            String key = uri.getHost() + uri.getPath();
            ResourceResponse response = mOfflineManifest.get(key);
            if (response != null) {
                try {
                    String offlineDir = mHost.getContext().getFilesDir().getAbsolutePath()
                            + File.separator
                            + mHost.getLaunchModel().getOfflineDirName();
                    File file = new File(offlineDir + File.separator + key);
                    WebResourceResponse webResourceResponse =
                            new WebResourceResponse(response.contentType, response.contentEncoding, new FileInputStream(file));
                    return webResourceResponse;
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    return super.shouldInterceptRequest(view, url);
                }
            }
            return super.shouldInterceptRequest(view, url);
        }

        return super.shouldInterceptRequest(view, url);
    }

    @WorkerThread
    private void loadOfflineManifest() {
        // Skipped after an error or when the launch model names no offline directory;
        // mHasOfflinePackage and mOfflineManifest then keep their earlier values.
        if (!mPageLoadOk || mHost.getLaunchModel() == null || StringUtils.isEmpty(mHost.getLaunchModel().getOfflineDirName())) {
            return;
        }

        File file = new File(mHost.getContext().getFilesDir() + File.separator +
                mHost.getLaunchModel().getOfflineDirName());
        // Whether the directory exists is all that decides if the interceptors consult the
        // manifest.
        mHasOfflinePackage = file.exists();

        if (mHasOfflinePackage) {
            String manifestJson = ConstantsHolder.readFileText(file.getAbsolutePath()
                    + File.separator + "_manifest_.json");
            // Gson parses the JSON object into the key-to-response map, replacing the whole map on
            // each load.
            mOfflineManifest = JsonUtils.getGson().fromJson(manifestJson,
                    new TypeToken<Map<String, ResourceResponse>>(){}.getType());
        }
    }
}
