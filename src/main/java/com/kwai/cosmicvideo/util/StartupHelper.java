package com.kwai.cosmicvideo.util;

import com.kwai.cosmicvideo.CosmicVideoApp;

/** Run on the calling thread before each startup task: makes sure the clients exist. */
public final class StartupHelper {
    private StartupHelper() {
    }

    public static void prepare() {
        CosmicVideoApp.getApiService();
    }
}
