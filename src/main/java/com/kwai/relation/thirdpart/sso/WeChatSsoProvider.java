/*
 * WeChat sign-in provider. Each subscription to requestCode opens WeChatSSOActivity and emits the
 * "code" extra it returns, or fails with AuthException. isAvailable builds a WeChat API object for
 * WeChatCallbackRegistry.APP_ID and asks whether the app is installed. appId, scope and state are
 * left null by the one-argument base constructor.
 */
package com.kwai.relation.thirdpart.sso;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.kwai.dracarys.base.activity.ActivityStarter;
import com.kwai.relation.thirdpart.activity.WeChatSSOActivity;
import com.kwai.relation.thirdpart.config.WeChatCallbackRegistry;
import com.kwai.relation.thirdpart.a.AuthException;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

final class WeChatSsoProvider extends SsoProvider {
    WeChatSsoProvider(Context context) {
        super(context);
    }

    @Override
    public final Observable<String> requestCode() {
        return Observable.create(new WeChatAuthOnSubscribe(this));
    }

    private void launchSso(ObservableEmitter emitter) throws Exception {
        Intent it = new Intent(context, WeChatSSOActivity.class);
        ActivityStarter.startForResult(context, it, new WeChatActivityResultListener(emitter));
    }

    /**
     * Same mapping as WeChatActivityResultListener: a non-null "code" under RESULT_OK is emitted,
     * a missing code gives FAIL, and any other result gives CANCEL.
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
        // Availability here means installed only, and a new API object is built for every check.
        return WXAPIFactory.createWXAPI(context, WeChatCallbackRegistry.APP_ID, true).isWXAppInstalled();
    }
}
