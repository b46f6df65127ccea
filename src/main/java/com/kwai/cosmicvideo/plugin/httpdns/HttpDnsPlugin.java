package com.kwai.cosmicvideo.plugin.httpdns;

import com.kwai.cosmicvideo.plugin.network.UrlConnectionPlugin;

/** The HTTP DNS plugin: names are resolved by the system, so it leaves connections as they are. */
public class HttpDnsPlugin extends UrlConnectionPlugin {
}
