/*
 * Passes the web engine's progress and titles to the activity. Progress reaches only a
 * KwaiWebView; any other web view is ignored.
 */
package com.kwai.cosmicvideo.webview;

import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** Shows the page's loading progress, and its title unless the page set one through the bridge. */
public class KwaiWebChromeClient extends WebChromeClient {
    private final WebViewActivity activity;

    public KwaiWebChromeClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (view instanceof KwaiWebView) {
            ((KwaiWebView) view).setProgress(newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // A KwaiWebView whose jsTitleSet is true keeps the title set through the bridge, so the
        // document title doesn't overwrite it. Empty titles and a missing action bar are skipped.
        if (!TextUtils.isEmpty(title) && activity.mActionBar != null && !(view instanceof KwaiWebView && ((KwaiWebView) view).jsTitleSet)) {
            activity.mActionBar.setTitle(title);
        }
    }
}
