/*
 * Mirrors WebView chrome events into the host YodaBaseWebView. Page titles go to its title bar
 * manager unless the launch model already fixes a title, and file chooser requests from both the
 * legacy and the Lollipop callbacks go to the page action manager. Each progress step is recorded
 * on the host and drives injection of the JavaScript bridge: progress below 10 resets the
 * injection flags, and the first step of 10 or more checks the host's security policy. If the
 * policy allows the URL, a BridgeInjectTask is posted to the UI thread; otherwise the bridge's
 * handlers are cleared and a page error event is logged. injectScript caches the bridge script
 * text and loads it as a URL while the host is not marked injected.
 */
package com.kwai.yoda.bridge;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.kwai.middleware.azeroth.Azeroth;
import com.kwai.middleware.azeroth.util.CommonUtils;
import com.kwai.middleware.azeroth.util.StringUtils;
import com.kwai.yoda.YodaWebView;
import com.kwai.yoda.util.ConstantsHolder;
import com.kwai.yoda.util.JsonUtils;
import com.kwai.yoda.util.YodaLogger;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public final class YodaWebChromeClient extends WebChromeClient
{
    private static final String TAG        = "YodaWebChromeClient";

    private static final String LOG_FORMAT = "systemTime = %tc, newProgress = %d";

    private static final String ACCEPT_ALL   = "*/*";
    private static final String IMAGE_TYPES  = "image/.*";
    private static final String VIDEO_TYPES  = "video/.*";
    private static final String CAMERA_SOURCE = "camera";

    /**
     * Host view whose launch model, managers, progress records and injected flag this client reads
     * and writes.
     */
    YodaBaseWebView mHost;
    /**
     * Bridge script text cached by injectScript, read from assets only while it is empty.
     */
    String mInjectScript;
    /**
     * Created lazily on the first progress callback and reused afterwards; reset once per load
     * when progress reaches 100.
     */
    private BridgeInjectTask mProgressTask;
    /**
     * Set by the first progress step of 10 or more in a load, so the security check and injection
     * run once per load; cleared when progress drops below 10.
     */
    private boolean          mInjectStarted;

    /**
     * Guards the single reset of mProgressTask at progress 100; cleared together with
     * mInjectStarted below 10.
     */
    private boolean mPageLoadFinished = false;

    public YodaWebChromeClient(YodaBaseWebView host) {
        mHost = host;
    }

    @Override
    public final void onReceivedTitle(WebView webView, String title) {
        super.onReceivedTitle(webView, title);

        // A title fixed by the launch model wins, so the page's own title is ignored.
        if (mHost.mLaunchModel.getTitle() != null) {
            return;
        }

        try {
            // The title bar manager takes a JSON string, for example {"title":"Home"}.
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("title", title);
            mHost.getTitleBarManager().setTitle(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        // capture 可以为 null 字符串 或者 camera 表示是摄像
        // acceptType 的用途是过滤选择类型
        String captureSource = StringUtils.equals(CAMERA_SOURCE, capture) ? CAMERA_SOURCE : null;

        // The legacy callback takes one Uri, so the array result is reduced to its first element,
        // and a null result is passed on as null.
        dispatchFileChooser(acceptType, uris -> uploadFile.onReceiveValue(uris == null ? null : uris[0]));
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public final boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams
            fileChooserParams) {
        String accept = ACCEPT_ALL;
        String[] acceptTypes = fileChooserParams.getAcceptTypes();
        if (acceptTypes != null && acceptTypes.length > 0) {
            for (String acceptType : acceptTypes) {
                if (!StringUtils.isEmpty(acceptType)) {
                    accept = acceptType;
                    break;
                }
            }
        }

        String captureSource = fileChooserParams.isCaptureEnabled() ? CAMERA_SOURCE : null;

        dispatchFileChooser(accept, filePathCallback);
        // Returning true tells WebView that the callback is owned here and will be answered,
        // either by the page action manager or by the failure path in dispatchFileChooser.
        return true;
    }

    /**
     * Any Throwable is caught so that a failure in the page action manager never escapes the
     * WebView callback. The callback then gets no files, so the page can open a chooser again.
     */
    private void dispatchFileChooser(String acceptType, ValueCallback<Uri[]> callback) {
        try {
            mHost.getPageActionManager().openFileChooser(acceptType, callback);
        } catch (Throwable e) {
            e.printStackTrace();
            callback.onReceiveValue(null);
        }
    }

    @NonNull
    private static String firstAcceptType(String[] acceptTypes) {
        String accept = ACCEPT_ALL;
        if (acceptTypes != null && acceptTypes.length > 0) {
            for (String acceptType : acceptTypes) {
                if (!StringUtils.isEmpty(acceptType)) {
                    accept = acceptType;
                    break;
                }
            }
        }
        return accept;
    }

    @Override
    public final void onProgressChanged(WebView webView, int newProgress) {
        super.onProgressChanged(webView, newProgress);
        ConstantsHolder.format(LOG_FORMAT, new Date(), newProgress);

        YodaLogger.logEvent();

        try {
            if (mHost != null) {
                PageLoadReport.ProgressRecord progressRecord = new PageLoadReport.ProgressRecord();
                progressRecord.mProgress = newProgress;
                // Cost is milliseconds since the host's page start time, which
                // YodaWebViewClient.onPageStarted stamps.
                progressRecord.cost = System.currentTimeMillis() - mHost.getPageStartTime();
                progressRecord.mInjected = mHost.getInjected();
                mHost.appendProgressRecord(progressRecord);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mProgressTask == null) {
            mProgressTask = new BridgeInjectTask(this);
        }

        // Progress below 10 is treated as the start of a new load, so both flags are cleared and
        // the method returns before the progress bar update at the end.
        if (newProgress < 10) {
            mPageLoadFinished = false;
            mInjectStarted = false;
            return;
        }

        if (!mInjectStarted) {
            mInjectStarted = true;
            if (mHost != null) {
                // The flag is cleared first, so getInjected reports false until the new page has
                // been injected.
                mHost.setInjected(false);
            }

            // Only URLs the security policy allows get the bridge; otherwise every registered
            // global and namespace handler is dropped and the failed check is logged with the
            // progress records so far.
            if (mHost != null && mHost.mSecurityPolicyChecker.isHostAllowed(mHost.getLoadUrl())) {
                CommonUtils.runOnUiThread(mProgressTask);
            } else {
                if (mHost != null) {
                    JavascriptBridge javascriptBridge = mHost.getJavascriptBridge();
                    if (javascriptBridge.globalHandlers != null) {
                        javascriptBridge.globalHandlers.clear();
                    }

                    if (javascriptBridge.namespaceHandlers != null) {
                        javascriptBridge.namespaceHandlers.clear();
                    }

                    PageLoadReport e = new PageLoadReport();
                    e.mUrl = StringUtils.normalizeUrl(mHost.getLoadUrl());
                    e.cost = System.currentTimeMillis() - mHost.getPageStartTime();
                    e.mInjected = mHost.getInjected();
                    // A copy of the records is logged, so later progress callbacks that append to
                    // the host's list do not change the report.
                    e.records = new ArrayList<>(mHost.getProgressRecords());
                    e.securityPolicyPassed = false;
                    Azeroth.get().getLogger().logEvent("WEB_VIEW_PAGE_ERROR", JsonUtils.toJson(e));
                }
            }

        }

        // The reset runs once per load, even if progress 100 is reported more than once.
        if (newProgress == 100 && !mPageLoadFinished) {
            mPageLoadFinished = true;
            mProgressTask.reset();
        }

        ((YodaWebView) webView).setProgress(newProgress);
    }

    /**
     * False when there is no host.
     */
    public final boolean getInjected() {
        return mHost != null && mHost.getInjected();
    }

    void injectScript() {
        if (mHost == null) {
            return;
        }

        // The asset is read only while the cached script is empty, so later calls reuse it.
        if (StringUtils.isEmpty(mInjectScript)) {
            mInjectScript = ConstantsHolder
                    .readAssetText(mHost.getContext(), BridgeConstants.BRIDGE_SCRIPT_NAME);
        }

        // Skipped when the host already reports the bridge as injected; the load is posted to the
        // UI thread because WebView methods must run there.
        if (!mHost.getInjected()) {
            CommonUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The script is placed into BridgeConstants.JS_URL_FORMAT and loaded as a URL.
                    mHost.loadUrl(ConstantsHolder.format(BridgeConstants.JS_URL_FORMAT, mInjectScript));
                }
            });
        }
    }
}
