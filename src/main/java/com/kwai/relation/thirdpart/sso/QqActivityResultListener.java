/*
 * Delivers the result of the QQ sign-in activity to the Rx emitter supplied by QqAuthOnSubscribe.
 * RESULT_OK with a non-null "token" extra emits that token, even though the local variable is
 * named code. RESULT_OK with no intent, or with no such extra, fails with AuthException FAIL.
 * Every other result code fails with CANCEL.
 */
package com.kwai.relation.thirdpart.sso;

import android.app.Activity;
import android.content.Intent;

import com.kwai.relation.thirdpart.a.AuthException;
import com.velbeno.activity.result.ActivityCallback;

import io.reactivex.ObservableEmitter;

final class QqActivityResultListener implements ActivityCallback {

    private final ObservableEmitter callback;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        ObservableEmitter e = callback;
        String code;

        switch (resultCode) {
            case Activity.RESULT_OK:
                code = data == null ? null : data.getStringExtra("token");

                if (code == null) {
                    e.onError(new AuthException(AuthException.ErrorType.FAIL));
                } else {
                    e.onNext(code);
                }
                break;

            // RESULT_CANCELED and any custom result code are both reported as a cancel.
            default:
                e.onError(new AuthException(AuthException.ErrorType.CANCEL));
                break;
        }
    }

    QqActivityResultListener(ObservableEmitter callback) {
        this.callback = callback;
    }
}
