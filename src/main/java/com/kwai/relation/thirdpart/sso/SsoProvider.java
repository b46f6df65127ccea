/*
 * Base type for third-party sign-in. requestCode yields an Observable of a credential string, and
 * isAvailable reports whether the provider can run. Subclasses read the package-visible context to
 * launch their activities.
 */
package com.kwai.relation.thirdpart.sso;

import android.content.Context;

import io.reactivex.Observable;

public abstract class SsoProvider {
    Context context;
    String appId, scope, state;

    SsoProvider(Context context) {
        this.context = context;
    }

    SsoProvider(Context context, String appId, String scope, String state) {
        this.context = context;
        this.appId = appId;
        this.scope = scope;
        this.state = state;
    }

    public abstract Observable<String> requestCode();

    public abstract boolean isAvailable();
}
