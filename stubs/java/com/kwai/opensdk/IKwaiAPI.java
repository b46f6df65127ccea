// Stand-in for the Kwai open SDK (com.kwai.opensdk), not served by any registry; written from its
// callers. It plays the SDK and the Kwai app together: the app counts as installed, and a login
// request is answered, as the app would once the user agreed, with a fresh code posted on the
// default EventBus.
package com.kwai.opensdk;

import android.app.Activity;

public interface IKwaiAPI {
    boolean isKwaiAppInstalled();

    boolean isKwaiAppSupportAPI();

    /** Returns whether the request was handed to the Kwai app; the answer comes later. */
    boolean sendRequest(Activity activity, LoginRequest request);
}
