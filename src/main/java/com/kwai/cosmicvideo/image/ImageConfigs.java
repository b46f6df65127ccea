/*
 * Holds two pieces of image-pipeline setup: a LoggingDelegate that writes Fresco's messages to
 * Android's Log, and an OkHttpClient subclass. Every level method of ImageLogger, with or without
 * a Throwable, funnels into log, which drops the message unless its priority is at or above
 * minimumLevel. The Throwable forms append the stack trace on a new line. The minimum level is
 * mutable state on each logger instance and starts at WARN.
 */
package com.kwai.cosmicvideo.image;

import android.util.Log;

import com.facebook.common.logging.LoggingDelegate;

import okhttp3.OkHttpClient;

/** The image pipeline's logger and HTTP client. */
public final class ImageConfigs {
    /**
     * Only holds nested classes and is never instantiated.
     */
    private ImageConfigs() {
    }

    /** Passes the pipeline's messages at or above the minimum level (warnings at first) to the log. */
    public static class ImageLogger implements LoggingDelegate {
        /**
         * Android's priorities rise from VERBOSE to ASSERT, so at the default WARN the v, d and i
         * methods print nothing until setMinimumLoggingLevel lowers this.
         */
        private int minimumLevel = Log.WARN;

        @Override
        public void setMinimumLoggingLevel(int level) {
            minimumLevel = level;
        }

        @Override
        public int getMinimumLoggingLevel() {
            return minimumLevel;
        }

        @Override
        public boolean isLoggable(int level) {
            // With the minimum at WARN, for example, ERROR passes and DEBUG does not.
            return level >= minimumLevel;
        }

        @Override
        public void v(String tag, String msg) {
            log(Log.VERBOSE, tag, msg);
        }

        @Override
        public void v(String tag, String msg, Throwable tr) {
            // Text and trace travel as one message, so the filter in log judges them together.
            log(Log.VERBOSE, tag, msg + '\n' + Log.getStackTraceString(tr));
        }

        @Override
        public void d(String tag, String msg) {
            log(Log.DEBUG, tag, msg);
        }

        @Override
        public void d(String tag, String msg, Throwable tr) {
            log(Log.DEBUG, tag, msg + '\n' + Log.getStackTraceString(tr));
        }

        @Override
        public void i(String tag, String msg) {
            log(Log.INFO, tag, msg);
        }

        @Override
        public void i(String tag, String msg, Throwable tr) {
            log(Log.INFO, tag, msg + '\n' + Log.getStackTraceString(tr));
        }

        @Override
        public void w(String tag, String msg) {
            log(Log.WARN, tag, msg);
        }

        @Override
        public void w(String tag, String msg, Throwable tr) {
            log(Log.WARN, tag, msg + '\n' + Log.getStackTraceString(tr));
        }

        @Override
        public void e(String tag, String msg) {
            log(Log.ERROR, tag, msg);
        }

        @Override
        public void e(String tag, String msg, Throwable tr) {
            log(Log.ERROR, tag, msg + '\n' + Log.getStackTraceString(tr));
        }

        @Override
        public void wtf(String tag, String msg) {
            // ASSERT is the highest priority, so these pass unless the minimum is set above it.
            log(Log.ASSERT, tag, msg);
        }

        @Override
        public void wtf(String tag, String msg, Throwable tr) {
            log(Log.ASSERT, tag, msg + '\n' + Log.getStackTraceString(tr));
        }

        @Override
        public void log(int priority, String tag, String msg) {
            // The same test isLoggable exposes, applied here so that direct calls to log are
            // filtered too.
            if (isLoggable(priority)) {
                Log.println(priority, tag, msg);
            }
        }
    }

    /**
     * Declares no members, so it behaves as a default-configured OkHttpClient under its own type.
     */
    public static class ImageOkHttpClient extends OkHttpClient {
    }
}
