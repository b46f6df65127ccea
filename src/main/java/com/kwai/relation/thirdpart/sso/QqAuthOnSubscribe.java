package com.kwai.relation.thirdpart.sso;

import android.content.Intent;

import com.kwai.dracarys.base.activity.ActivityStarter;
import com.kwai.relation.thirdpart.activity.QQSSOActivity;

import d.a.ad;
import d.a.ae;

final class QqAuthOnSubscribe implements ae {
    private final QqSsoProvider provider;

    @Override
    public final void a(ad e) {
        QqSsoProvider qsp = provider;

        Intent it = new Intent(qsp.context, QQSSOActivity.class);
        ActivityStarter.startForResult(qsp.context, it, new QqActivityResultListener(e));
    }

    QqAuthOnSubscribe(QqSsoProvider provider) {
        this.provider = provider;
    }
}
