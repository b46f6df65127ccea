// Stand-in for the Kwai open SDK (com.kwai.opensdk), not served by any registry; written from its
// callers. It plays the SDK and the Kwai app together: the app counts as installed, and a login
// request is answered, as the app would once the user agreed, with a fresh code posted on the
// default EventBus.
package com.kwai.opensdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.greenrobot.eventbus.EventBus;

import java.util.UUID;

final class KwaiAPI implements IKwaiAPI {
    private final String appId;

    KwaiAPI(String appId) {
        this.appId = appId;
    }

    @Override
    public boolean isKwaiAppInstalled() {
        return true;
    }

    @Override
    public boolean isKwaiAppSupportAPI() {
        return true;
    }

    @Override
    public boolean sendRequest(Activity activity, LoginRequest request) {
        if (appId == null || !"code".equals(request.responseType)) {
            return false;
        }
        final LoginResponse response = new LoginResponse(0, null,
                "kwai-" + UUID.randomUUID().toString().replace("-", ""), request.state);
        new Handler(Looper.getMainLooper()).post(() -> EventBus.getDefault().post(response));
        return true;
    }
}
