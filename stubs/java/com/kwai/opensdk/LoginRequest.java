// Stand-in for the Kwai open SDK (com.kwai.opensdk), not served by any registry; written from its
// callers. It plays the SDK and the Kwai app together: the app counts as installed, and a login
// request is answered, as the app would once the user agreed, with a fresh code posted on the
// default EventBus.
package com.kwai.opensdk;

public class LoginRequest {
    public final String scope;
    public final String state;
    public final String responseType;

    public LoginRequest(String scope, String state, String responseType) {
        this.scope = scope;
        this.state = state;
        this.responseType = responseType;
    }
}
