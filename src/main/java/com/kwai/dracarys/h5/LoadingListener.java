/*
 * Load-start and load-finish callbacks that the fragment installs on its web view; each one only
 * reads the fragment's actionBarManager into a local and changes nothing.
 */
package com.kwai.dracarys.h5;

import com.kwai.dracarys.h5.jsinject.JsInjectHolder;
import com.kwai.dracarys.h5.webview.base.BaseWebView;

final class LoadingListener implements BaseWebView.WebViewListener {
    final KwaiWebViewFragment fragment;

    LoadingListener(KwaiWebViewFragment fragment1) {
        fragment = fragment1;
    }

    @Override
    public final void onLoadStarted() {
        JsInjectHolder actionBarManager = fragment.actionBarManager;
    }

    @Override
    public final void onLoadFinished() {
        JsInjectHolder actionBarManager = fragment.actionBarManager;
    }
}
