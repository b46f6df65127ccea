/*
 * Page-load callbacks from KwaiWebViewClient: they show the progress bar at page start, hide it at
 * page finish, and show the retry view on failure or error.
 */
package com.kwai.dracarys.h5;

import com.kwai.dracarys.h5.jsinject.JsInjectHolder;
import com.kwai.dracarys.h5.webclient.KwaiWebViewClient;

final class ProgressListener implements KwaiWebViewClient.PageLoadListener {
    final KwaiWebViewFragment fragment;

    ProgressListener(KwaiWebViewFragment fragment1) {
        fragment = fragment1;
    }

    @Override
    public final void onPageStart() {
        fragment.mWebView.setProgressVisibility(0);
    }

    @Override
    public final void onPageFinish(boolean isSuccess) {
        JsInjectHolder actionBarManager = fragment.actionBarManager;
        // The values 0, 4 and 8 equal View.VISIBLE, INVISIBLE and GONE, so a successful load
        // removes the retry view from the layout.
        fragment.mWebView.setProgressVisibility(4);
        if (isSuccess) {
            fragment.mRetryView.setVisibility(8);
        } else {
            fragment.mRetryView.setVisibility(0);
        }
    }

    @Override
    public final void onPageError() {
        fragment.mRetryView.setVisibility(0);
    }
}
