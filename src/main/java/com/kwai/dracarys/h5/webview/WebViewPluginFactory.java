/*
 * Supplies WebViewPluginImpl objects for the WebViewPlugin interface: registerPlugin links this
 * factory to that interface in PluginConfig, and newInstance returns a new implementation on every
 * call.
 */
package com.kwai.dracarys.h5.webview;

import com.smile.common.singleton.factory.InstanceFactory;
import com.velbeno.utility.plugin.PluginConfig;

public final class WebViewPluginFactory implements InstanceFactory {
  private static WebViewPluginImpl createPluginInstance() {
    return new WebViewPluginImpl();
  }

  private static void registerPlugin() {
    PluginConfig.register(WebViewPlugin.class, new WebViewPluginFactory(), 1);
  }

  @Override
  public final Object newInstance() {
    return new WebViewPluginImpl();
  }
}
