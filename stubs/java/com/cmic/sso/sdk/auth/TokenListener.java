// Stand-in for the China Mobile one-key login SDK (com.cmic.sso.sdk, not served by any registry),
// written from the app's callers: the answer of an AuthnHelper request.
package com.cmic.sso.sdk.auth;

import org.json.JSONObject;

public interface TokenListener {
    void onGetTokenComplete(JSONObject result);
}
