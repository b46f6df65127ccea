// Stand-in for the device fingerprint SDK (com.kuaishou.dfp, not served by any registry), written
// from the app's calls: the listener for the device's global id.
package com.kuaishou.dfp;

public interface ResponseDfpCallback {
    void onSuccess(String egid);

    void onFailed(int errorCode, String errorMsg);
}
