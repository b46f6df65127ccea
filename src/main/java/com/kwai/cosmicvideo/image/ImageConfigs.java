package com.kwai.cosmicvideo.image;

import android.util.Log;

import com.facebook.common.logging.FLogDefaultLoggingDelegate;

import okhttp3.OkHttpClient;

/** The image pipeline's logger and HTTP client. */
public final class ImageConfigs {
    private ImageConfigs() {
    }

    /** Logs the pipeline's warnings and errors only. */
    public static class ImageLogger extends FLogDefaultLoggingDelegate {
        public ImageLogger() {
            setMinimumLoggingLevel(Log.WARN);
        }
    }

    public static class ImageOkHttpClient extends OkHttpClient {
    }
}
