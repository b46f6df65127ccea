/*
 * Subscription logic for the QQ sign-in Observable. Each subscribe opens QQSSOActivity from the
 * provider's context and passes a QqActivityResultListener bound to that subscriber's emitter.
 * Every subscriber therefore gets its own activity and its own result.
 */
package com.kwai.relation.thirdpart.sso;

import android.content.Intent;

import com.kwai.dracarys.base.activity.ActivityStarter;
import com.kwai.relation.thirdpart.activity.QQSSOActivity;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

final class QqAuthOnSubscribe implements ObservableOnSubscribe {
    private final QqSsoProvider provider;

    @Override
    public final void subscribe(ObservableEmitter e) {
        QqSsoProvider qsp = provider;

        Intent it = new Intent(qsp.context, QQSSOActivity.class);
        ActivityStarter.startForResult(qsp.context, it, new QqActivityResultListener(e));
    }

    QqAuthOnSubscribe(QqSsoProvider provider) {
        this.provider = provider;
    }
}
