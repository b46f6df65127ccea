/*
 * Declares the web view plugin contract: an availability check, web view pre-creation, fragment
 * creation and setting a load listener.
 */
package com.kwai.dracarys.h5.webview;

import com.kwai.dracarys.h5.BaseWebViewFragment;
import com.kwai.dracarys.h5.webview.base.BaseWebView;
import com.velbeno.utility.plugin.Plugin;

public interface WebViewPlugin extends Plugin {
  boolean isAvailable();

  // 预创建 WebView
  void createWebView();

  BaseWebViewFragment createFragment();

  void setListener(BaseWebView.WebViewListener listener);
}
