// Stand-in for the device fingerprint SDK (com.kuaishou.dfp, not served by any registry), written
// from the app's calls. The global id is a name-based UUID of the device's ANDROID_ID and the
// product, so it stays the same for one device and product.
package com.kuaishou.dfp;

import android.content.Context;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class KWEGIDDFP {
    private static final KWEGIDDFP INSTANCE = new KWEGIDDFP();

    public static KWEGIDDFP instance() {
        return INSTANCE;
    }

    public void getEGidByCallback(Context context, String product, ResponseDfpCallback callback) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId == null || androidId.isEmpty()) {
            callback.onFailed(-1, "no device id");
            return;
        }
        String id = UUID.nameUUIDFromBytes((androidId + ":" + product).getBytes(StandardCharsets.UTF_8)).toString();
        callback.onSuccess("DFP" + id.replace("-", ""));
    }
}
