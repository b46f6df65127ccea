// Stand-in for the Kwai open SDK (com.kwai.opensdk), not served by any registry; written from its
// callers. It plays the SDK and the Kwai app together: the app counts as installed, and a login
// request is answered, as the app would once the user agreed, with a fresh code posted on the
// default EventBus.
package com.kwai.opensdk;

public class Response {
    private final int errorCode;
    private final String errorMsg;

    public Response(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    /** 0 on success, -1 when the user cancelled. */
    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public boolean isSuccess() {
        return errorCode == 0;
    }
}
