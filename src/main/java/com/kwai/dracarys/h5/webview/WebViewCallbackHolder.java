/*
 * Holds one shared load listener, which KwaiWebView fetches through SingletonFactory. It defaults
 * to the no-op EMPTY_CALLBACK, and the volatile field makes a new value visible to any thread.
 */
package com.kwai.dracarys.h5.webview;

import com.kwai.dracarys.h5.webview.base.BaseWebView.WebViewListener;

public class WebViewCallbackHolder {
	public static final WebViewListener EMPTY_CALLBACK = new WebViewListener() {
		@Override
		public final void onLoadStarted() {
		}

		@Override
		public final void onLoadFinished() {
		}
	};

	volatile WebViewListener callback = EMPTY_CALLBACK;

	private void setCallback(WebViewListener callback) {
		this.callback = callback;
	}

	public final WebViewListener getCallback() {
		return this.callback;
	}
}
