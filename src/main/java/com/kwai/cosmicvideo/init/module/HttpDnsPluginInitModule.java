/*
 * Registers the HttpDnsPlugin class with PluginLoader during app init. Loading and use of the
 * plugin happen in PluginLoader.
 */
package com.kwai.cosmicvideo.init.module;

import com.kwai.cosmicvideo.CosmicVideoApp;
import com.kwai.cosmicvideo.init.InitThreadPools;
import com.kwai.cosmicvideo.plugin.PluginLoader;
import com.kwai.cosmicvideo.plugin.httpdns.HttpDnsPlugin;

public class HttpDnsPluginInitModule extends InitThreadPools {
  @Override
  public final void init(CosmicVideoApp context) {
    PluginLoader.register(HttpDnsPlugin.class);
  }
}
