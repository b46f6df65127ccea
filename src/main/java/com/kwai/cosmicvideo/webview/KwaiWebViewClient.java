/*
 * Routes the web view's link loads and hides its progress bar when a page finishes loading.
 */
package com.kwai.cosmicvideo.webview;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Web links stay in the page; other schemes go to the app that takes them. */
public class KwaiWebViewClient extends WebViewClient {
    private final WebViewActivity activity;

    public KwaiWebViewClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the web view load http and https links itself.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        try {
            // Throws when no app handles the scheme; the error is printed and the link still
            // counts as handled, so the web view never tries to load it.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Only a KwaiWebView has a progress bar to hide.
        if (view instanceof KwaiWebView) {
            ((KwaiWebView) view).setProgressVisibility(android.view.View.GONE);
        }
    }
}
