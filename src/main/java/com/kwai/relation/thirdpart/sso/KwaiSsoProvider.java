/*
 * Kwai sign-in provider. requestCode returns an Observable that opens KwaiSSOActivity on each
 * subscription, then emits the returned authorization code or fails with AuthException.
 * isAvailable asks the Kwai open SDK whether the app is installed and supports the API. The
 * constructor fills the base appId from KwaiConfig and sets scope and state to fixed strings.
 */
package com.kwai.relation.thirdpart.sso;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.kwai.dracarys.base.BaseAppContext;
import com.kwai.dracarys.base.activity.ActivityStarter;
import com.kwai.opensdk.IKwaiAPI;
import com.kwai.opensdk.KwaiAPIFactory;
import com.kwai.relation.thirdpart.activity.KwaiSSOActivity;
import com.kwai.relation.thirdpart.config.KwaiConfig;
import com.kwai.relation.thirdpart.a.AuthException;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

final class KwaiSsoProvider extends SsoProvider {
    KwaiSsoProvider(Context context) {
        super(context, KwaiConfig.APP_ID, "user_info", "uget_state");
    }

    @Override
    public final Observable<String> requestCode() {
        return Observable.create(new KwaiAuthOnSubscribe(this));
    }

    private void launchSso(ObservableEmitter emitter) throws Exception {
        Intent it = new Intent(context, KwaiSSOActivity.class);
        ActivityStarter.startForResult(context, it, new KwaiActivityResultListener(emitter));
    }

    /**
     * Same mapping as KwaiActivityResultListener. A non-null "code" under RESULT_OK is emitted, a
     * missing code gives FAIL, and any other result gives CANCEL.
     */
    private static void onActivityResult(ObservableEmitter emitter, int resultCode, Intent data) {
        String code;

        switch (resultCode) {
            case Activity.RESULT_OK:
                code = data == null ? null : data.getStringExtra("code");

                if (code == null) {
                    emitter.onError(new AuthException(AuthException.ErrorType.FAIL));
                } else {
                    emitter.onNext(code);
                }
                break;

            default:
                emitter.onError(new AuthException(AuthException.ErrorType.CANCEL));
                break;
        }
    }

    @Override
    public final boolean isAvailable() {
        // The SDK is initialised on every call, with the application context and
        // KwaiConfig.APP_ID, before an API instance is created from it.
        KwaiAPIFactory.init(BaseAppContext.getInstance().getAppContext(), KwaiConfig.APP_ID);

        IKwaiAPI api = KwaiAPIFactory.createKwaiAPI();

        // Both checks must pass: an installed app whose version lacks API support counts as
        // unavailable.
        return api.isKwaiAppInstalled() && api.isKwaiAppSupportAPI();
    }
}
