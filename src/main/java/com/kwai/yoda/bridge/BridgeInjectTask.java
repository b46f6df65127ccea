/*
 * Retries bridge script injection on the UI thread. Each run injects once and then reposts itself
 * with a delay. It stops once the chrome client reports the script injected or the retry limit is
 * passed. At that point reset cancels any pending run and zeroes the counter.
 */
package com.kwai.yoda.bridge;

import com.kwai.middleware.azeroth.util.CommonUtils;
import com.kwai.yoda.util.ConstantsHolder;
import com.kwai.yoda.util.YodaLogger;

final class BridgeInjectTask implements Runnable {

    private static final String TAG = "InjectJavaScriptBridgeTask";

    private static final int MAX_RETRY_COUNT = 5;
    private static final String RETRY_LOG_FORMAT = "injected = %b , mCurrentRetryCount = %d";

    private static final long RETRY_INTERVAL_SECONDS = 60L;

    private int retryCount;
    private YodaWebChromeClient injectionState;

    public BridgeInjectTask(YodaWebChromeClient facade) {
        this.injectionState = facade;
    }

    @Override
    public final void run() {

        ConstantsHolder.format(RETRY_LOG_FORMAT, injectionState.getInjected(), retryCount);
        YodaLogger.logInjectRetry();

        // With the limit of 5, the count reaches 6 after six injections, so the seventh run stops.
        if (injectionState.getInjected() || retryCount > MAX_RETRY_COUNT) {
            reset();
            return;
        }

        injectionState.injectScript();

        retryCount++;
        CommonUtils.postOnUiThreadWithToken(this, RETRY_INTERVAL_SECONDS);

    }

    final void reset() {
        CommonUtils.removeUiCallbacks(this);
        retryCount = 0;
    }

    private void start() {
        CommonUtils.runOnUiThread(this);
    }
}
