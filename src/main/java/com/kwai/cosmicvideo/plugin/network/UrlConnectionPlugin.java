package com.kwai.cosmicvideo.plugin.network;

import java.io.IOException;
import java.net.URLConnection;

/** Opens connections through a plugin's own resolver; off unless a plugin turns it on. */
public class UrlConnectionPlugin {
    public boolean isEnabled() {
        return false;
    }

    public URLConnection createConnection(String url) throws IOException {
        throw new IOException("No connection plugin");
    }
}
