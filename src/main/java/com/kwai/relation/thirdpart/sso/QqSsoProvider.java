/*
 * QQ sign-in provider. Each subscription to requestCode opens QQSSOActivity and emits the "token"
 * extra it returns, or fails with AuthException. isAvailable asks the Tencent SDK whether QQ is
 * installed. It uses the one-argument base constructor, so appId, scope and state stay null.
 */
package com.kwai.relation.thirdpart.sso;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.kwai.dracarys.base.BaseAppContext;
import com.kwai.dracarys.base.activity.ActivityStarter;
import com.kwai.relation.thirdpart.activity.QQSSOActivity;
import com.kwai.relation.thirdpart.config.QqConfig;
import com.kwai.relation.thirdpart.a.AuthException;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public final class QqSsoProvider extends SsoProvider {
    QqSsoProvider(Context context) {
        super(context);
    }

    @Override
    public final Observable<String> requestCode() {
        return Observable.create(new QqAuthOnSubscribe(this));
    }

    private void launchSso(ObservableEmitter emitter) throws Exception {
        Intent it = new Intent(context, QQSSOActivity.class);
        ActivityStarter.startForResult(context, it, new QqActivityResultListener(emitter));
    }

    /**
     * Same mapping as QqActivityResultListener: a non-null "token" under RESULT_OK is emitted, a
     * missing token gives FAIL, and any other result gives CANCEL.
     */
    private static void onActivityResult(ObservableEmitter emitter, int resultCode, Intent data) {
        String code;

        switch (resultCode) {
            case Activity.RESULT_OK:
                code = data == null ? null : data.getStringExtra("token");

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
        // An SDK instance is created with QqConfig.KEY and the stored context before the install
        // check. The check itself uses the application context instead.
        com.tencent.tauth.Tencent.createInstance(QqConfig.KEY, context);
        return com.tencent.tauth.Tencent.isQQInstalled(BaseAppContext.getInstance().getAppContext());
    }
}
