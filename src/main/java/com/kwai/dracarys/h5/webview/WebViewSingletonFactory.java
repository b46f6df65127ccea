/*
 * Supplies the WebViewCallbackHolder singleton: registerSingleton links this factory to that class
 * in SingletonConfig, and newInstance builds a new holder on every call.
 */
package com.kwai.dracarys.h5.webview;

import com.smile.common.singleton.factory.InstanceFactory;
import com.velbeno.utility.singleton.SingletonConfig;

public final class WebViewSingletonFactory implements InstanceFactory {
  private static WebViewCallbackHolder createWebViewInstance() {
    return new WebViewCallbackHolder();
  }

  private static void registerSingleton() {
    SingletonConfig.register(WebViewCallbackHolder.class, new WebViewSingletonFactory());
  }

  @Override
  public final Object newInstance() {
    return new WebViewCallbackHolder();
  }
}
