/*
 * Fallback provider for unrecognised targets. It always reports itself unavailable, and its
 * requestCode Observable fails at once with an AuthException FAIL, without starting any activity.
 */
package com.kwai.relation.thirdpart.sso;

import android.content.Context;

import com.kwai.relation.thirdpart.a.AuthException;

import io.reactivex.Observable;

final class NoopSsoProvider extends SsoProvider {
    NoopSsoProvider(Context context) {
        super(context, "", "", "");
    }

    @Override
    public final Observable<String> requestCode() {
        return Observable.error(new AuthException(AuthException.ErrorType.FAIL));
    }

    @Override
    public final boolean isAvailable() {
        return false;
    }
}
