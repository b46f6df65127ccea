/*
 * An immutable error result that Gson serializes as "result" and "error_msg".
 */
package com.kwai.cosmicvideo.webview;

import com.google.gson.annotations.SerializedName;
import com.kwai.cosmicvideo.CosmicVideoApp;

import java.io.Serializable;

public final class JsErrorResult implements Serializable {
    @SerializedName("error_msg")
    public final String mErrorMsg;
    @SerializedName("result")
    public final int mResult;

    public JsErrorResult(int result, String errorMsg) {
        this.mResult = result;
        this.mErrorMsg = errorMsg;
    }

    /**
     * Looks up the message text from a string resource through the application context.
     */
    public JsErrorResult(int result, int errorMsgResId) {
        this(result, CosmicVideoApp.getAppContext().getString(errorMsgResId));
    }
}
