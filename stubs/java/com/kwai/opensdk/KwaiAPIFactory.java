// Stand-in for the Kwai open SDK (com.kwai.opensdk), not served by any registry; written from its
// callers. It plays the SDK and the Kwai app together: the app counts as installed, and a login
// request is answered, as the app would once the user agreed, with a fresh code posted on the
// default EventBus.
package com.kwai.opensdk;

import android.content.Context;

public final class KwaiAPIFactory {
    static Context context;
    static String appId;

    private KwaiAPIFactory() {
    }

    public static void init(Context context, String appId) {
        KwaiAPIFactory.context = context.getApplicationContext();
        KwaiAPIFactory.appId = appId;
    }

    public static IKwaiAPI createKwaiAPI() {
        if (context == null) {
            throw new IllegalStateException("KwaiAPIFactory.init() first");
        }
        return new KwaiAPI(appId);
    }
}
