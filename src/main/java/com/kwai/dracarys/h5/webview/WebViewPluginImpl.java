/*
 * Implements the web view plugin: it reports itself available, can build one throwaway web view,
 * creates the fragment used for web pages, and stores the load listener in a shared holder
 * singleton.
 */
package com.kwai.dracarys.h5.webview;

import android.os.Build;

import com.kwai.dracarys.KwaiApp;
import com.kwai.dracarys.h5.BaseWebViewFragment;
import com.kwai.dracarys.h5.KwaiWebViewFragment;
import com.kwai.dracarys.h5.webview.base.BaseWebView;
import com.velbeno.utility.SystemUtil;
import com.velbeno.utility.singleton.SingletonFactory;

public final class WebViewPluginImpl implements WebViewPlugin {

  WebViewPluginImpl() {
  }

  @Override
  public boolean isAvailable() {
    return true;
  }

  @Override
  public void createWebView() {
    // Below Lollipop nothing is created.
    if (SystemUtil.isApiLevelAtLeast(Build.VERSION_CODES.LOLLIPOP)) {
      // 只创建实例，不保留引用
      new KwaiWebView(KwaiApp.getAppContext());
    }
  }

  @Override
  public BaseWebViewFragment createFragment() {
    return new KwaiWebViewFragment();
  }

  @Override
  public void setListener(BaseWebView.WebViewListener listener) {
    // Each call replaces the listener in the shared holder, and passing null clears it.
    WebViewCallbackHolder holder = SingletonFactory.get(WebViewCallbackHolder.class);
    holder.callback = listener;
  }
}
