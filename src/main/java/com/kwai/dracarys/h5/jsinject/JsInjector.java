/*
 * Groups the host activity, its WebView and a JsInjectHolder given to the constructor. setParams
 * attaches a CloseInterceptor, which stays null until then, and injectCount is a static counter
 * shared by every instance.
 */
package com.kwai.dracarys.h5.jsinject;

import android.webkit.WebView;

import com.kwai.dracarys.h5.CloseInterceptor;
import com.velbeno.gifshow.activity.BaseActivity;

/** JS注入 */
public final class JsInjector {
  private static final String TAG = "JsInjectKwai";
  public static int injectCount = 0;

  public final BaseActivity host;
  final WebView webView;
  private JsInjectHolder holder;
  private CloseInterceptor params;
  private boolean injected;

  public JsInjector(BaseActivity host, WebView webView, JsInjectHolder holder) {
    this.host = host;
    this.webView = webView;
    this.holder = holder;
  }

  private void setParams(CloseInterceptor params) {
    this.params = params;
  }

  private static final String URL_KEY = "url";

}
